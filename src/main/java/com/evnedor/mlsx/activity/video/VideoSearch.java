/*
 * Searches the video items stored in the local MediaList table by name and shows the matches in a
 * grid, and manages favorites for them. The rows are read once in initDate, and each click of
 * seting_title3 refills list_temp with the rows whose name contains the typed text. A grid tap
 * opens VideoMainActivity for that item. The grid adapter gets shoucanhandler, which adds or
 * removes a favorite for what 195 and handles the server's replies for 10000 and 10007.
 */
package com.evnedor.mlsx.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.video.video_search_adapter;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.video.MediaList;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.MyGridView;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class VideoSearch extends BaseActivity {

	private MyGridView video_grid;
	private EditText editText1;
	private TextView seting_title3;
	RuntimeExceptionDao<MediaList, String> video_list;
	List<MediaList> list_data;
	private List<MediaList> list_temp;
	private video_search_adapter adapter;
	private UserInfoModel user;
	/**
	 * The item ID from the latest favorite request; case 195 keeps the old value when a message
	 * has no obj.
	 */
	private String ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_search);
		initDate();
		initView();
	}

	/**
	 * The table is read only here, so rows added after the screen opens are not searched.
	 */
	private void initDate() {
		video_list = getHelper().get_video_list();
		list_data = new ArrayList<MediaList>();
		list_data = video_list.queryForAll();
		list_temp = new ArrayList<MediaList>();
		user = Assistant.getUserInfoByOrm(this);
	}

	private void initView() {
		video_grid = (MyGridView) findViewById(R.id.video_search_grid);
		editText1 = (EditText) findViewById(R.id.editText1);
		seting_title3 = (TextView) findViewById(R.id.seting_title3);
		seting_title3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Matching uses indexOf, so it is case-sensitive and empty text matches every row;
				// for example, "新闻" matches "今日新闻".
				String str = editText1.getText().toString();
				list_temp.clear();
				for (MediaList m : list_data) {
					if (m.getName().indexOf(str) != -1) {
						list_temp.add(m);
					}
				}
				// With no match, the previous adapter is only told to redraw and is not replaced.
				if (list_temp.size() == 0) {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					Toast.makeText(VideoSearch.this, "没有搜到数据", 1000).show();
				} else {
					adapter = new video_search_adapter(VideoSearch.this, list_temp, getHelper().get_collects(), user, shoucanhandler);
					video_grid.setAdapter(adapter);
					Toast.makeText(VideoSearch.this, "搜到" + list_temp.size() + "条数据", 1000).show();
				}
			}
		});
		video_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(VideoSearch.this, VideoMainActivity.class);
				// arg2 indexes list_temp, the latest set of results, which the grid adapter was
				// built from.
				intent.putExtra("ID", list_temp.get(arg2).getID().toString());
				intent.putExtra("Title", list_temp.get(arg2).getName().toString());
				startActivity(intent);
			}
		});
	}

	public void getDate() {

	}

	private Handler shoucanhandler = new Handler() {
		public void handleMessage(Message msg) {
			RuntimeExceptionDao<UserCollects, String> collects = getHelper().get_collects();
			switch (msg.what) {
			// 195 toggles a favorite. A null user sends the user to LoginActivity. Otherwise, each
			// of the user's rows whose CollectID matches is deleted on the server and locally. If
			// none matched, a new row is created and an insert request is sent. All of this runs
			// only when the collects table exists.
			case 195:
				if (user == null) {
					Toast.makeText(VideoSearch.this, "请先登录", 1000).show();
					Intent intent = new Intent(VideoSearch.this, LoginActivity.class);
					startActivity(intent);
				} else {
					if (msg.obj != null) {
						ID = (String) msg.obj;
					}
					boolean f = false;
					if (collects.isTableExists()) {
						List<UserCollects> forEq = collects.queryForEq("UserGUID", user.getUserGUID());
						for (UserCollects u : forEq) {
							if (u.getCollectID().equals(ID)) {
								del_user_collects(VideoSearch.this, "http://api.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect", u.getID(), new Messenger(shoucanhandler));
								collects.deleteById(ID);
								f = true;
							}
						}
						if (!f) {
							UserCollects collect = new UserCollects();
							collect.setStid("58");
							collect.setCollectID(ID);
							collect.setUserGUID(user.getUserGUID());
							collect.setUserName(user.getUserName());
							collect.setCollectType("2");
							if (!collects.idExists(ID)) {
								collects.create(collect);
							}
							// A final copy of ID is captured so that the relayed reply still names
							// this item if a later 195 message changes ID first.
							final String collectId = ID;
							add_user_collects(VideoSearch.this, "http://api.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect", "2", "58", ID, user.getUserGUID(), user.getUserName(), new Messenger(new Handler() {
								@Override
								public void handleMessage(Message reply) {
									// The reply is copied, and its obj is set to the item ID
									// before it is passed to shoucanhandler, where case 10000
									// reads that obj.
									Message m = Message.obtain(reply);
									m.obj = collectId;
									shoucanhandler.sendMessage(m);
								}
							}));
						}
					}
				}
				break;
			case 10000:
				// The first string of the reply is the server-assigned ID. It is stored on the row
				// keyed by the item that this reply answers.
				ArrayList<String> temp_list = (ArrayList<String>) msg.getData().getParcelableArrayList("list").get(0);
				// An empty list leaves the local row unchanged, but the success toast still shows.
				if (temp_list.size() > 0) {
					String id = temp_list.get(0);
					UserCollects queryForId = collects.queryForId(msg.obj != null ? (String) msg.obj : ID);
					if (queryForId != null) {
						queryForId.setID(id);
						collects.update(queryForId);
					}
				}
				Toast.makeText(VideoSearch.this, "成功收藏！", 1000).show();
				adapter.notifyDataSetChanged();
				break;
			// Only a toast and a redraw; the local row was already deleted in case 195.
			case 10007:
				Toast.makeText(VideoSearch.this, "已取消该收藏！", 1000).show();
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
}
