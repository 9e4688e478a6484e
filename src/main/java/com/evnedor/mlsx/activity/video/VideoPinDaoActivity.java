/*
 * Lets the user choose which video channels are selected, keeping two lists in step with two local
 * tables. The drag grid shows the chosen channels (channelBeans, stored in user_channe), and the
 * list shows the server channels not yet chosen (pinDaoInfos1, rebuilt by Eq from fuwuqi_data).
 * onCreate gets the DAOs and calls initView, which creates channelBeans. It then loads local and
 * server data, directly or after a first reply reaches handler2. Taps move a channel from one list
 * and table to the other, and the back button writes the grid's rows back to user_channe.
 */
package com.evnedor.mlsx.activity.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.video.VideoListViewAdapter;
import com.evnedor.mlsx.adapter.video.VideoTitltAdapter;
import com.evnedor.mlsx.db.video.MediaChanne;
import com.evnedor.mlsx.db.video.VideoMoreChannelModel;
import com.evnedor.mlsx.db.video.VideoUserChannelModel;
import com.evnedor.mlsx.view.DragGridView;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class VideoPinDaoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<VideoUserChannelModel> channelBeans;
	private DragGridView mGridView;
	// 用户选择的栏目
	private VideoTitltAdapter adapter;
	// 用户未选择的
	private VideoListViewAdapter adapter2;
	private TextView title_bar;
	private List<VideoMoreChannelModel> pinDaoInfos1 = new ArrayList<VideoMoreChannelModel>();
	private ListView lv;
	// 数据库的操作管理类
	private DataHelper databaseHelper;
	/**
	 * DAO for the chosen channels; each grid or list tap adds or deletes rows here by channel ID.
	 */
	RuntimeExceptionDao<VideoUserChannelModel, String> user_channe;
	/**
	 * DAO for channels the user has removed; grid taps add rows here, and list taps delete them.
	 */
	RuntimeExceptionDao<VideoMoreChannelModel, String> more_channe;
	RuntimeExceptionDao<MediaChanne, String> new_channe;
	/**
	 * Server channel list from the latest reply with what 0 or 10000; Eq filters it into
	 * pinDaoInfos1.
	 */
	private List<MediaChanne> fuwuqi_data = new ArrayList<MediaChanne>();
	
	
	public static boolean isSelectType = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pindao_main);
		
		// The DAOs must be in place before getDataBase, which both branches below reach.
		databaseHelper = getHelper();
		new_channe = databaseHelper.get_video_channe();
		user_channe = databaseHelper.get_video_user_channe();
		more_channe = databaseHelper.get_video_more_channe();
		
		// initView must run before getDataBase, because it creates channelBeans, which getDataBase
		// clears and fills.
		initView();

		// When this check returns true, local loading waits until handler2 receives a reply;
		// otherwise it starts at once.
		if (Assistant.IsContectInterNet2(this)) {

			getlanmu2();

		} else {
			getDataBase();
			getData();
		}

	}

	/**
	 * Sends the same request as getData, but the reply goes to handler2, which then loads the
	 * local channels and sends getData's request.
	 */
	public void getlanmu2() {
		String url = "http://api.example/interface/MediaChannels.ashx?action=GetMediaChannelsList";
		String stID = "58";
		String ParentID = "00000000-0000-0000-0000-000000000000"; 
		get_video_channe(VideoPinDaoActivity.this, url, stID, ParentID, new Messenger(handler2));
	}

	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			getDataBase(); // 访问网络时候获得本地已经选择的频道
			getData(); // 访问网络时候获得服务器端已经选择的频道
		};
	};

	/**
	 * Keeps the server channels whose name matches no chosen channel, copying their fields into
	 * new VideoMoreChannelModel rows; for example, chosen [A, B] and server [A, C, D] give [C, D].
	 * Matching is by name, not ID, so it must run after channelBeans is filled.
	 */
	public void Eq() {
		ArrayList<String> names = new ArrayList<String>();
		for (VideoUserChannelModel vumc : channelBeans) {
			names.add(vumc.getName());
		}
		// Cleared first so that a repeated server reply does not add the same channels twice.
		pinDaoInfos1.clear();
		for (int i = 0; i < fuwuqi_data.size(); i++) {
			if (!names.contains(fuwuqi_data.get(i).getName())) {
				MediaChanne model = fuwuqi_data.get(i);
				VideoMoreChannelModel m = new VideoMoreChannelModel();
				m.setName(model.getName());
				m.setID(model.getID());
				m.setImageUrl(model.getImageUrl());
				m.setAdID(model.getAdID());
				m.setNewCount(model.getNewCount());
				pinDaoInfos1.add(m);
			}
			Log.i("sdfsdf", pinDaoInfos1.size() + "");
		}
	}

	// 获得本地选择频道
	private void getDataBase() {
		// channelBeans is refilled in place rather than replaced, because the tap listeners add to
		// and remove from this same list object; an empty table leaves the grid empty.
		List<VideoUserChannelModel> selectAll = user_channe.queryForAll(); // 已经选择的频道
		if (selectAll != null && selectAll.size() > 0) {
			channelBeans.clear();
			channelBeans.addAll(selectAll);
			handler.sendEmptyMessage(77);
		} else {
			channelBeans.clear();
			handler.sendEmptyMessage(77);
		}
	}

	// 获得服务器端的数据
	private void getData() {
		// The reply goes to the main handler, where what 0 and 10000 carry the channel list.
		String url = "http://api.example/interface/MediaChannels.ashx?action=GetMediaChannelsList";
		String stID = "58";
		String ParentID = "00000000-0000-0000-0000-000000000000";
		get_video_channe(VideoPinDaoActivity.this, url, stID, ParentID, new Messenger(handler));
	}

	/** 主线程Handler */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 77 rebuilds the grid adapter from channelBeans; every change to the chosen list ends
			// here.
			case 77:
				adapter = new VideoTitltAdapter(VideoPinDaoActivity.this, channelBeans);
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			// 0 does the same as 10000, and also shows msg.obj, read as a String, in a toast.
			case 0:
				ArrayList<MediaChanne> arrs = new ArrayList<MediaChanne>();
				// The channel list is the first element of the "list" array in the reply bundle,
				// cast to ArrayList<MediaChanne>.
				arrs = (ArrayList<MediaChanne>) msg.getData().getParcelableArrayList("list").get(0);
				fuwuqi_data.clear();
				fuwuqi_data.addAll(arrs);
				// 添加可选栏目进入listview
				Eq();
				adapter2 = new VideoListViewAdapter(VideoPinDaoActivity.this, pinDaoInfos1);
				lv.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();
				String name = (String) msg.obj;
				Toast.makeText(VideoPinDaoActivity.this, name, Toast.LENGTH_SHORT).show();
				break;

			case 10000:
				ArrayList<MediaChanne> arrs3 = new ArrayList<MediaChanne>();
				arrs3 = (ArrayList<MediaChanne>) msg.getData().getParcelableArrayList("list").get(0);
				fuwuqi_data.clear();
				fuwuqi_data.addAll(arrs3);
				// 添加可选栏目进入listview
				Eq();
				adapter2 = new VideoListViewAdapter(VideoPinDaoActivity.this, pinDaoInfos1);
				lv.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();
				break;
			// 11 follows a grid tap. It creates the list adapter if no server reply has built one
			// yet. adapter is already set, because the grid only takes taps after case 77 gave it
			// an adapter.
			case 11:
				if (adapter2 == null) {
					adapter2 = new VideoListViewAdapter(VideoPinDaoActivity.this, pinDaoInfos1);
					lv.setAdapter(adapter2);
				}
				adapter2.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				break;
			case 3:

				Toast.makeText(VideoPinDaoActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			// 2324 is sent when a grid tap is refused: the channel is "音乐" or has no row in
			// user_channe.
			case 2324:

				Toast.makeText(VideoPinDaoActivity.this, "该频道不能取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	private void initView() {
		title_bar = (TextView) findViewById(R.id.titlebar_title);

		title_bar.setText("编辑频道");
		TextView back = (TextView) findViewById(R.id.titl_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// adapter is still null until case 77 has run, so saving is put off with a toast.
				if (adapter != null) {
					int count = adapter.getCount();
					ArrayList<VideoUserChannelModel> tem = new ArrayList<VideoUserChannelModel>();
					for (int i = 0; i < count; i++) {
						VideoUserChannelModel item = (VideoUserChannelModel) adapter.getItem(i);
						tem.add(item);
						Log.i("----------------------------------------", "--------------------------------------------" + item.getID());
					}
					// Every row shown in the grid is first deleted and then created again from the
					// grid adapter's items, in their current order.
					for (VideoUserChannelModel u : tem) {
						user_channe.delete(u);
					}
					for (VideoUserChannelModel u : tem) {
						user_channe.create(u);
					}
					Intent intent = new Intent(VideoPinDaoActivity.this, VideoTabActivity.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(VideoPinDaoActivity.this, "数据加载中请稍后", 1000).show();
				}
			}

		});
		channelBeans = new ArrayList<VideoUserChannelModel>();
		mGridView = (DragGridView) findViewById(R.id.mGridView);
		lv = (ListView) findViewById(R.id.listView);

		// A transparent selector hides the default highlight on grid items.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv.setCacheColorHint(0);
		mGridView.setOnItemClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A tapped list entry becomes a VideoUserChannelModel, is added to user_channe
				// unless its ID is already there, and is removed from more_channe if present.
				String infos = pinDaoInfos1.get(arg2).getName();
				String id = pinDaoInfos1.get(arg2).getID() + "";
				Log.i("======================", id);
				VideoUserChannelModel u = new VideoUserChannelModel();
				VideoMoreChannelModel m = pinDaoInfos1.get(arg2);
				u.setName(m.getName());
				u.setID(m.getID());
				u.setImageUrl(m.getImageUrl());
				u.setAdID(m.getAdID());
				u.setNewCount(m.getNewCount());
				if (user_channe.isTableExists()) {
					if (!user_channe.idExists(u.getID())) {
						user_channe.create(u);
					}
				}

				if (more_channe.isTableExists()) {
					if (more_channe.idExists(u.getID())) {
						more_channe.deleteById(u.getID());
					}
				}

				// The in-memory move mirrors the table change; arg2 is an int position, so remove
				// drops that element by index.
				channelBeans.add(u);
				pinDaoInfos1.remove(arg2);
				adapter2.notifyDataSetChanged();
				handler.sendEmptyMessage(77);
			}
		});
	}

	/**
	 * A grid tap reads the channel back from user_channe by ID. A null ID or a missing row gives
	 * select == null, so the tap is refused with 2324 and nothing moves. A "音乐" channel is refused
	 * the same way; any other channel moves to the list and to more_channe.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String infos = channelBeans.get(arg2).getName();
		VideoUserChannelModel select = null;
		if(channelBeans.get(arg2)!=null && channelBeans.get(arg2).getID()!=null){
			if (user_channe.isTableExists() && user_channe.idExists(channelBeans.get(arg2).getID())) {
				select = user_channe.queryForId(channelBeans.get(arg2).getID());
			}
		}
		if (select == null) {
			handler.sendEmptyMessage(2324);
			return;
		}

		if ("音乐".equals(select.getName())) {
			handler.sendEmptyMessage(2324);
		} else {
			if (user_channe.isTableExists() && user_channe.idExists(channelBeans.get(arg2).getID())) {
				user_channe.delete(channelBeans.get(arg2));
			}
			// Removal is by position, so it must come after every read of channelBeans.get(arg2)
			// above.
			channelBeans.remove(arg2);// 移除数据源
			VideoMoreChannelModel info = new VideoMoreChannelModel();
			info.setName(select.getName());
			info.setID(select.getID());
			info.setImageUrl(select.getImageUrl());
			info.setAdID(select.getAdID());
			info.setNewCount(select.getNewCount());
			
			if (user_channe.isTableExists()) {
				if (user_channe.idExists(select.getID())) {
					user_channe.deleteById(select.getID());
				}
			}

			if (more_channe.isTableExists()) {
				if (!more_channe.idExists(select.getID())) {
					more_channe.create(info);
				}
			}
			// The channel goes to the end of the list, not back to its place in the server order.
			pinDaoInfos1.add(info);
			
			handler.sendEmptyMessage(11);
		}
	}

}
