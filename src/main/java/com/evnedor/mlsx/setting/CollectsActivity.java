/*
 * Shows the signed-in user's collected items as a list fetched from a remote service, opens a
 * tapped item in a gallery or news detail screen, and lets the user tick items and delete them.
 * onCreate resolves the user GUID, sets up the list and starts the fetch. The reply arrives on
 * hand, which turns each NewsListModel into a Collects entry in itemList and asks handler to build
 * the adapter. itemList, delList and isDel are shared by the click handlers and the adapter: the
 * more button shows the toggles, ticking fills delList, and the delete bar removes matching local
 * rows, requests remote deletion, prunes itemList and refreshes the list.
 */
package com.evnedor.mlsx.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsDetailActivity;
import com.evnedor.mlsx.db.news.Collects;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.view.XListView;
import com.evnedor.mlsx.view.tuji.ImageDetailActivity;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectsActivity extends BaseActivity implements XListView.IXListViewListener {
	private ImageButton collects_return, collects_more;
	private XListView mListView;   
	private List<Collects> itemList = new ArrayList<Collects>();
	/**
	 * Items ticked in selection mode, filled and emptied by the row toggles and emptied after each
	 * delete pass.
	 */
	private List<Collects> delList =  new ArrayList<Collects>();
	private Collects_DataAdapter mAdapter;
	private View delcollects;
	/**
	 * Holds View.GONE or View.VISIBLE and is applied both to the delete bar and to every row's
	 * toggle, so changing it and then refreshing the adapter switches selection mode on or off.
	 */
	private int isDel = View.GONE;
	SharedPreferences sp;
	String uname,userguid;
	private RuntimeExceptionDao<UserCollects, String> collects;
	private UserInfoModel user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collects);
		// Preferences give the defaults, and a user record from the ORM helper overrides them;
		// with neither, uname and userguid stay empty strings.
		sp = getSharedPreferences("UserInfo", 0);
		uname =sp.getString("username", "");
		userguid =sp.getString("userguid", "");
		user = Assistant.getUserInfoByOrm(this);
		if ( user != null) {
			uname = user.getUserName();
			userguid =user.getUserGUID();
		}
		collects = this.getHelper().get_collects();
		mListView = (XListView) findViewById(R.id.collects_lv);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		// The adapter does not exist yet; it is only created once the fetch reply reaches hand.
		getCollects();
		
		delcollects = findViewById(R.id.collects_delcollects);
		collects_return = (ImageButton) findViewById(R.id.collects_return);
		collects_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		collects_more = (ImageButton) findViewById(R.id.btn_collects_more);
		collects_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isDel = View.VISIBLE;
				delcollects.setVisibility(isDel);
				// Message 1 only refreshes an existing adapter, so before any collects have
				// arrived the toggles have no rows to appear on.
				handler.sendEmptyMessage(1);
			}
		});
		delcollects.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isDel = View.GONE;
				delcollects.setVisibility(isDel);
				if(collects.isTableExists()){
					// An item leaves itemList only when its local row is found and deleted. If the
					// table is missing or the item has no local row, it stays on screen.
					for (int i = 0;i < delList.size();i++) {
						// The user's rows are queried again on every pass of the outer loop, so
						// rows deleted in earlier passes are no longer returned.
						List<UserCollects> ucs = collects.queryForEq("UserGUID", userguid);
						for (UserCollects u : ucs) {
							Log.i("********", "********"+delList.get(i).getGUID()+"---"+delList.get(i).getCollect_tile()+"*******"+u.getCollectID()+"---"+u.getUserName());
							if (u.getCollectID().equals(delList.get(i).getGUID())) {
								// 同步删除收藏至这平台
								UserCollects user = collects.queryForId(delList.get(i).getGUID());
								
									// The remote delete replies to handler, but the local row and
									// list entry are removed straight after the request is sent,
									// without waiting for that reply.
									del_user_collects(CollectsActivity.this, "http://collect.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect", user.getID(), new Messenger(handler));
									collects.deleteById(delList.get(i).getGUID());
									Log.i("********", "********"+delList.get(i).getCollect_tile());
									itemList.remove(delList.get(i));
							} 
						}	
							
					}
				}
				// Unmatched selections are dropped here too, so their ticks disappear on the
				// following refresh.
				delList.clear();
				handler.sendEmptyMessage(1);
			}
		});
	}	
	/**
	 * UI-side handler: message 0 builds the adapter and click handling, message 1 redraws rows,
	 * and any other message, such as a reply to the delete request, falls to the default branch
	 * and is ignored.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Each message 0 creates a new adapter over the same itemList and registers the
				// click listener again.
				mAdapter = new Collects_DataAdapter(CollectsActivity.this);
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// the list header occupies position 0
						if(position-1 < itemList.size()){
							if ("[图集]".equals(itemList.get(position-1).getCollect_type())) {
								Intent intent = new Intent(CollectsActivity.this,ImageDetailActivity.class);
								intent.putExtra("ID", itemList.get(position-1).getGUID().toString().trim());
								intent.putExtra("RPID", itemList.get(position-1).getId().toString().trim());
								intent.putExtra("newspicture", (Serializable)itemList.get(position-1));

								HashMap<String, String> news = new HashMap<String, String>();
								news.put("ID", itemList.get(position-1).getId());
								news.put("GUID", itemList.get(position-1).getGUID());
								news.put("Summary", itemList.get(position-1).getGUID());
								news.put("Title", itemList.get(position-1).getGUID());
								news.put("updatetime", itemList.get(position-1).getGUID());
								news.put("SourceForm", itemList.get(position-1).getGUID());
								news.put("SmallPicUrl", itemList.get(position-1).getGUID());
								news.put("CONTENT", "");
								news.put("CREATEDATE", itemList.get(position-1).getGUID());
								news.put("CommentNum", itemList.get(position-1).getGUID());
								news.put("RPID", itemList.get(position-1).getGUID());
								news.put("ResourceType", itemList.get(position-1).getGUID());
								NewsListModel n = new NewsListModel();
								n.setResourceGUID(itemList.get(position-1).getGUID());
								n.setCommentNum(itemList.get(position-1).getGUID());
								n.setTitle(itemList.get(position-1).getGUID());
								n.setSourceForm(itemList.get(position-1).getGUID());
								n.setCreateTime(itemList.get(position-1).getGUID());
								// This second put under "newspicture" replaces the Collects item
								// stored above, so ImageDetailActivity receives this
								// NewsListModel.
								intent.putExtra("newspicture", n);
								intent.putExtra("newdetail", news);

								intent.putExtra("type", "新闻详情图");
								startActivity(intent);
							} else {
								// Every type other than "[图集]" opens NewsDetailActivity keyed by
								// the item's GUID.
								Intent i = new Intent();
								Log.e("GUID", itemList.get(position-1).getGUID()+"-");
								i.putExtra("ID",itemList.get(position-1).getGUID());
								i.setClass(CollectsActivity.this, NewsDetailActivity.class);
								i.putExtra("ResourceType", itemList.get(position-1).getResourceType().toString().trim());
								startActivity(i);
							}
						}
						
					}
				});
				mListView.setXListViewListener(CollectsActivity.this);
				break;
			case 1:
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
	};
	private void getCollects() {
		// Fetches collects for userguid; the Messenger wraps hand, so the result is delivered to
		// hand rather than handler.
		get_collects_list(CollectsActivity.this, "http://collect.example/interface/RegisterUserCollectAPI.ashx?action=GetCollectByUserGUID", "1", "58", userguid, new Messenger(hand));
	}
	
	 private Handler hand  = new Handler() {
		 @Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 10000:
					// The reply bundle carries a list under "list" whose first element is itself
					// the ArrayList of NewsListModel entries.
					ArrayList<NewsListModel> temp_list = (ArrayList<NewsListModel>) msg.getData()
					.getParcelableArrayList("list").get(0);
					if(temp_list.size()>0){
						for (NewsListModel n : temp_list) {
							Collects c = new Collects(); 
							c.setCollect_tile(n.getTitle());
							c.setGUID(n.getResourceGUID());
							c.setId(n.getID());
							c.setResourceType(n.getResourceType());
							c.setTime(n.getCreateTime());
							// Maps the resource type code to a display label. For example, code
							// "1" becomes "[图集]", the only label that makes a click open
							// ImageDetailActivity; a code outside "1" to "8" leaves the label
							// unset here, and that item opens in NewsDetailActivity.
							if("5".equals(n.getResourceType())){
								c.setCollect_type("[直播]");
							} else if("2".equals(n.getResourceType())){
								c.setCollect_type("[专题]");
							} else if("6".equals(n.getResourceType())){
								c.setCollect_type("[本地]");
							}
							else if("4".equals(n.getResourceType())){
								c.setCollect_type("[推广]");
							}
							else if("7".equals(n.getResourceType())){
								c.setCollect_type("[热点]");
							}
							else if("8".equals(n.getResourceType())){
								c.setCollect_type("[独家]");
							}
							else if("3".equals(n.getResourceType())){
								c.setCollect_type("[视频]");
							}
							else if("1".equals(n.getResourceType())){
								c.setCollect_type("[图集]");
							}
							// Entries are appended, so a further reply would add to the items
							// already listed rather than replace them.
							itemList.add(c);
						}
						
						// An empty reply sends nothing, so no adapter is ever set and the list
						// stays empty.
						handler.sendEmptyMessage(0);
					}
					break;
				default:
					break;
			}}};
	/**
	 * Pull to refresh and load more are enabled on the list; they load nothing and close again.
	 */
	@Override
	public void onRefresh() {
		mListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		mListView.stopLoadMore();
	}
	/**
	 * Caches a row's views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		public TextView collects_time, collects_title, collects_type;
		public ToggleButton togglebtn;
	}

	/**
	 * Reads itemList, delList and isDel from the activity on every call, so their changes show
	 * after notifyDataSetChanged.
	 */
	private class Collects_DataAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		@SuppressWarnings("unused")
		private Context ctx;

		public Collects_DataAdapter(Context ctx) {
			this.ctx = ctx;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			// itemList is created with the field, so this null guard only matters if the field is
			// reassigned to null.
			return itemList == null ? 0 : itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are list positions, so they shift when earlier items are deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_collects_item,
						null);
				holder = new ViewHolder();
				holder.togglebtn = (ToggleButton) convertView.findViewById(R.id.collects_Toggle);
				holder.collects_type = (TextView) convertView.findViewById(R.id.collects_type);
				holder.collects_title = (TextView) convertView.findViewById(R.id.collects_title);
				holder.collects_time = (TextView) convertView.findViewById(R.id.collects_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This local shadows the activity's collects DAO field within getView.
			final Collects collects = itemList.get(position);
			// Rows bound while isDel is GONE hide their toggles, so ticking is only possible after
			// the more button is pressed.
			holder.togglebtn.setVisibility(isDel);
			// The toggle and its image are set from delList on every bind, with the old listener
			// removed first, so a recycled row does not keep another item's checked state.
			holder.togglebtn.setOnCheckedChangeListener(null);
			holder.togglebtn.setChecked(delList.contains(collects));
			holder.togglebtn.setBackgroundResource(holder.togglebtn.isChecked() ? R.drawable.collects_off : R.drawable.collects_on);
			holder.togglebtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					// Setting the same checked value does not fire the listener again, so one
					// off-to-on change adds the item to delList only once.
					holder.togglebtn.setChecked(arg1);
					if (arg1) {
						holder.togglebtn.setBackgroundResource(R.drawable.collects_off);
						delList.add(collects);
					} else {
						holder.togglebtn.setBackgroundResource(R.drawable.collects_on);
						delList.remove(collects);
					}  

				}
			});
			holder.collects_type.setText(collects.getCollect_type());
			holder.collects_title.setText(collects.getCollect_tile());
			holder.collects_time.setText(collects.getTime());

			return convertView;
		}

	}
}
