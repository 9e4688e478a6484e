/*
 * onCreateView reads the type from the arguments, wires the list and the delete button, and, when
 * a stored user exists, requests that user's collects from the server. The reply arrives through
 * handler, which rebuilds itemList from news or video records and refreshes the adapter. Ticking a
 * row's toggle adds or removes its Collects in delList; the delete button works through delList,
 * then leaves edit mode. The host switches edit mode with setIsDel and reaches the delete button
 * through getDelcollects.
 */
package com.evnedor.mlsx.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evnedor.base.BaseFragment;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsDetailActivity;
import com.evnedor.mlsx.activity.video.VideoMainActivity;
import com.evnedor.mlsx.db.news.Collects;
import com.evnedor.mlsx.db.news.NewsCollects;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.video.UserCollectionVideo;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：一类收藏（"1" 新闻，"2" 视频）的列表，点一行打开新闻或视频。编辑状态（isDel 为 VISIBLE）
 * 下每行显示勾选框，点删除后勾选的收藏在服务器和本地都删除。
 */
public class CollectionManagerFragment extends BaseFragment {
	private String collectType;
	private ListView listView;
	private View delcollects;
	/**
	 * Used directly as a View visibility constant for every row's toggle, so only GONE, VISIBLE or
	 * INVISIBLE make sense here.
	 */
	private int isDel = View.GONE;
	private List<Collects> itemList = new ArrayList<Collects>();
	/**
	 * Holds the very Collects objects found in itemList, so remove(c) on either list matches the
	 * same entry.
	 */
	private List<Collects> delList = new ArrayList<Collects>();
	private CollectionAdapter adapter;
	/**
	 * Local ORM table of user collects keyed by String; rows are deleted by the item's GUID, not
	 * by its record id.
	 */
	private RuntimeExceptionDao<UserCollects, String> collects;

	/**
	 * The type travels in the arguments bundle, which the fragment keeps when it is recreated;
	 * onCreateView reads it back under the same "CollectType" key.
	 */
	public static CollectionManagerFragment newInstance(String collectType) {
		CollectionManagerFragment fragment = new CollectionManagerFragment();
		Bundle args = new Bundle();
		args.putString("CollectType", collectType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		collectType = getArguments().getString("CollectType");
		View view = inflater.inflate(R.layout.fragment_collection, container, false);
		listView = (ListView) view.findViewById(R.id.collection_lv);
		delcollects = view.findViewById(R.id.collects_delcollects);
		delcollects.setVisibility(isDel);
		adapter = new CollectionAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Type "1" opens the news detail screen; any other value, null included, opens the
				// video screen. The ID extra is the resource GUID, not the collect record id.
				Intent i = new Intent(getActivity(), "1".equals(collectType) ? NewsDetailActivity.class : VideoMainActivity.class);
				i.putExtra("ID", itemList.get(position).getGUID());
				i.putExtra("ResourceType", itemList.get(position).getResourceType());
				i.putExtra("Title", itemList.get(position).getCollect_tile());
				startActivity(i);
			}
		});
		delcollects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each ticked item gets its own delete request keyed by its record id, while the
				// local row is removed by GUID; the item leaves the list without waiting for the
				// server's reply.
				for (Collects c : delList) {
					del_user_collects(getActivity(), "http://api.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect",
							c.getId(), new Messenger(handler));
					// If the local table has not been created yet, only the server delete and the
					// list removal take place.
					if (collects.isTableExists()) {
						collects.deleteById(c.getGUID());
					}
					itemList.remove(c);
				}
				// delList is cleared after the loop, not inside it, because removing from the list
				// being iterated would throw ConcurrentModificationException.
				delList.clear();
				// setIsDel's notifyDataSetChanged is also what makes the removed rows disappear;
				// the button is hidden separately because setIsDel does not touch it.
				setIsDel(View.GONE);
				delcollects.setVisibility(View.GONE);
			}
		});
		// Assigned after the delete listener is set; the listener reads it only when clicked,
		// after onCreateView has returned.
		collects = getHelper().get_collects();
		UserInfoModel user = Assistant.getUserInfoByOrm(getActivity());
		// With no stored user no request is sent and the list stays empty.
		if (user != null) {
			get_collects_list(getActivity(), "http://api.example/interface/RegisterUserCollectAPI.ashx?action=GetCollectByUserGUID",
					collectType, "58", user.getUserGUID(), new Messenger(handler));
		}
		return view;
	}

	public int getIsDel() {
		return isDel;
	}

	/**
	 * Redraws every row so each toggle takes the new visibility; the delete button's visibility is
	 * left to the caller.
	 */
	public void setIsDel(int isDel) {
		this.isDel = isDel;
		adapter.notifyDataSetChanged();
	}

	public View getDelcollects() {
		return delcollects;
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that constructs the fragment.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:// 新闻收藏
				itemList.clear();
				// The outer list's first element is itself the record list, so get(0) throws if
				// the outer list is empty. Each news record becomes a new Collects with its record
				// ID as id and its resource GUID as GUID.
				for (NewsCollects n : (ArrayList<NewsCollects>) msg.getData().getParcelableArrayList("list").get(0)) {
					Collects c = new Collects();
					c.setId(n.getID());
					c.setGUID(n.getResourceGUID());
					c.setCollect_tile(n.getTitle());
					c.setResourceType(n.getResourceType());
					c.setTime(n.getCreateTime());
					itemList.add(c);
				}
				adapter.notifyDataSetChanged();
				break;
			case 1002:// 视频收藏
				itemList.clear();
				// Video records give ID as id, ID2 as GUID and Name as title; resource type and
				// time are never set on these rows.
				for (UserCollectionVideo n : (ArrayList<UserCollectionVideo>) msg.getData().getParcelableArrayList("list").get(0)) {
					Collects c = new Collects();
					c.setId(n.getID());
					c.setGUID(n.getID2());
					c.setCollect_tile(n.getName());
					itemList.add(c);
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private class CollectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift when rows are removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: an old row still carries its previous listener and checked state,
			// which the next lines reset.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_collects_item, null);
			}
			final Collects c = itemList.get(position);
			final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.collects_Toggle);
			// The old listener is cleared first because setChecked below fires listeners, which
			// would otherwise add the new item to, or drop it from, delList for the previous row.
			toggle.setOnCheckedChangeListener(null);
			toggle.setChecked(delList.contains(c));
			// Checked rows get collects_off and unchecked rows collects_on, the same mapping the
			// listener applies.
			toggle.setBackgroundResource(toggle.isChecked() ? R.drawable.collects_off : R.drawable.collects_on);
			toggle.setVisibility(isDel);
			toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					if (checked) {
						delList.add(c);
					} else {
						delList.remove(c);
					}
					toggle.setBackgroundResource(checked ? R.drawable.collects_off : R.drawable.collects_on);
				}
			});
			((TextView) convertView.findViewById(R.id.collects_title)).setText(c.getCollect_tile());
			((TextView) convertView.findViewById(R.id.collects_time)).setText(c.getTime());
			return convertView;
		}
	}
}
