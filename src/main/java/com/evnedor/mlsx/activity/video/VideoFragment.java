/*
 * Lists one channel's videos with pull to refresh. lanmuID comes from the "lanmuid" argument or
 * from setLanmuID. getData sends the list request with a page size of 10 and the current row count
 * as offset, and handler applies the reply to the shared list that video_Adapter shows. The up
 * flag carries the kind of the latest request to the reply, so each reply is handled as whichever
 * request was made last. Tapping a row opens VideoMainActivity with the row's ID and name.
 */
package com.evnedor.mlsx.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.API;
import com.evnedor.base.BaseFragment;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.video.video_Adapter;
import com.evnedor.mlsx.db.video.MediaList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * One video channel's list in VideoTabActivity's pager: pull down reloads the first page, pull up
 * adds the next one (HttpService 10, which keeps the rows in the MediaList table).
 */
public class VideoFragment extends BaseFragment {
	private String lanmuID;
	private PullToRefreshListView listView;
	private ArrayList<MediaList> list = new ArrayList<MediaList>();
	private video_Adapter adapter;
	/** The last request was a pull up (its page is added, not put in place of the list). */
	private boolean up;

	public void setLanmuID(String lanmuID) {
		this.lanmuID = lanmuID;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments, when present, override a value set earlier through setLanmuID.
		if (getArguments() != null) {
			lanmuID = getArguments().getString("lanmuid");
		}
		View view = inflater.inflate(R.layout.video_fragment, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.video_list);
		adapter = new video_Adapter(getActivity(), list, getFragmentManager());
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(API.DOWN);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(API.UP);
			}
		});
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				MediaList m = (MediaList) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), VideoMainActivity.class);
				intent.putExtra("ID", m.getID());
				intent.putExtra("Title", m.getName());
				startActivity(intent);
			}
		});
		// The first load is a pull down, so it replaces the still empty list.
		getData(API.DOWN);
		return view;
	}

	private void getData(String type) {
		up = API.UP.equals(type);
		// The offset is the number of rows already shown, e.g. 20 after two pages.
		get_video_list(getActivity(), up ? API.VIDEO_LIST_SHANGLA_URL : API.VIDEO_LIST_XIALA_URL, API.STID,
				"10", list.size() + "", lanmuID, type, new Messenger(handler));
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Every reply ends the refresh spinner, whatever its code.
			listView.onRefreshComplete();
			switch (msg.what) {
			case 10000:
				// A pull down replaces the rows, and a pull up appends to them.
				if (!up) {
					list.clear();
				}
				list.addAll((ArrayList<MediaList>) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
				break;
			case 0:
				// 网络失败：列表为空时显示缓存
				if (list.isEmpty()) {
					list.addAll((ArrayList<MediaList>) msg.getData().getParcelableArrayList("list").get(0));
					adapter.notifyDataSetChanged();
				}
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			// Code 100 only shows the message and leaves the list as it is.
			case 100:
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
