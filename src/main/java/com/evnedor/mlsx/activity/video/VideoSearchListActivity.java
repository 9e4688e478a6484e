/*
 * Runs a video search for the "search_et" intent extra and shows the results in a grid, with a
 * progress dialog open until the reply arrives. The search reply comes back through a Messenger to
 * mHandler, which refills list_temp and builds a new grid adapter. The adapter is handed
 * shoucanhandler, which toggles whether a video is collected: it deletes or creates a local
 * UserCollects row and sends the matching remote request. Replies to that request come back to the
 * same handler. onCreate must create the dialog and call initDate before search(), because the
 * reply handler dismisses the dialog and relies on user and list_temp.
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.goods.GoodsSerachListAdapter;
import com.evnedor.mlsx.adapter.video.video_grid_adapter;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.video.MediaList;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.XListView;
import com.evnedor.mlsx.view.ZDYProgressDialog;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VideoSearchListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener,View.OnClickListener{

	private EditText editText1;
	private ImageButton goodssearch_list_return;
	private RelativeLayout goodssearch_list_search;
	private GoodsSerachListAdapter mAdapter = null;
	private List<MediaList> goodsList = new ArrayList<MediaList>();
	private List<MediaList> goodsTempList = new ArrayList<MediaList>();
	private String searchStr = null;
	
	List<MediaList> list_data;
	RuntimeExceptionDao<MediaList, String> video_list;
	private video_grid_adapter adapter;
	private GridView video_grid;
	/**
	 * Backs the grid adapter and the item-click lookup, so a grid position indexes straight into
	 * this list.
	 */
	private List<MediaList> list_temp=new ArrayList<MediaList>();
	/**
	 * Collect ID of the last toggle, shared between case 195 and the fallback lookup in case
	 * 10000.
	 */
	private String ID;
	/**
	 * Receives the search reply; cases 0 (failed), 222 and 10000 also close the progress dialog
	 * opened in onCreate.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
			case 222:
				if(dialog!=null&&dialog.getDialog()!=null&&dialog.getDialog().isShowing()){
					dialog.dismissDialog();
				}
				Toast.makeText(VideoSearchListActivity.this, "没有搜素到视频", 1000).show();
				break;
			case 10000:
				if(dialog!=null&&dialog.getDialog()!=null&&dialog.getDialog().isShowing()){
					dialog.dismissDialog();
				}
				// The bundle's "list" holds a single element that is itself the result list, so
				// get(0) unwraps it.
				ArrayList<MediaList> temp_list=(ArrayList<MediaList>)msg.getData().getParcelableArrayList("list").get(0);
				// Refilled in place, so the list the adapter and item clicks read stays the same
				// object; a null or empty result leaves it empty and falls to the toast below.
				list_temp.clear();
				if(temp_list!=null&&temp_list.size()>0){
					list_temp.addAll(temp_list);
				}
				if(list_temp.size()==0){
					Toast.makeText(VideoSearchListActivity.this, "没有搜到数据", 1000).show();	
				}else{
					// A new adapter is built on every result so it gets the current collects DAO,
					// user and shoucanhandler.
					adapter=new video_grid_adapter(VideoSearchListActivity.this, list_temp,getHelper().get_collects(),user,shoucanhandler);
					video_grid.setAdapter(adapter);
					Toast.makeText(VideoSearchListActivity.this, "搜到"+list_temp.size()+"条数据", 1000).show();
				}
				break;
			case 1:
				goodsTempList.clear();
				// Replaces goodsTempList with the received list, then copies it into goodsList;
				// mAdapter is refreshed only if one has been set.
				goodsTempList = (ArrayList<MediaList>) msg.getData().getParcelableArrayList("list").get(0);
				goodsList.clear();
				goodsList.addAll(goodsTempList);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	private UserInfoModel user;
	private TextView seting_title3;
	private ZDYProgressDialog dialog;
	/**
	 * Handles collect toggles from grid items (195), delete replies (10007) and insert replies
	 * (10000).
	 */
	private Handler shoucanhandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			RuntimeExceptionDao<UserCollects, String> dao=getHelper().get_collects();
			switch (msg.what) {
			case 195:
				// Without a logged-in user no toggle happens; the login screen opens instead.
				if(user==null){
					Toast.makeText(VideoSearchListActivity.this, "请先登录", 1000).show();
					Intent intent=new Intent(VideoSearchListActivity.this, LoginActivity.class);
					startActivity(intent);
				}else{
					// msg.obj carries the collect ID; when it is null the ID from the previous
					// toggle is reused.
					if(msg.obj!=null){
						ID=(String) msg.obj;
					}
					boolean f=false;
					// If the collects table does not exist, the message does nothing.
					if(dao.isTableExists()){
						List<UserCollects> list=dao.queryForEq("UserGUID", user.getUserGUID());
						// Finding a matching row means the video is already collected: the remote
						// delete is sent with the row's stored ID and the local row is removed. f
						// then blocks the insert branch.
						for(UserCollects u:list){
							if(u.getCollectID().equals(ID)){
								del_user_collects(VideoSearchListActivity.this, "http://media-portal.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect", u.getID(),new Messenger(shoucanhandler));
								dao.deleteById(ID);
								f=true;
							}	
						}
						if(!f){
							UserCollects c=new UserCollects();
							c.setStid("58");
							c.setCollectID(ID);
							c.setUserGUID(user.getUserGUID());
							c.setUserName(user.getUserName());
							c.setCollectType("2");
							// idExists keeps a second local row with the same key from being
							// created.
							if(!dao.idExists(ID)){
								dao.create(c);
							}
							// The ID is copied into a final local, and the wrapper handler puts it
							// into a copy of the reply. This way case 10000 updates the row for
							// this request even if another toggle has changed ID before the reply
							// arrives.
							final String collectId=ID;
							add_user_collects(VideoSearchListActivity.this, "http://media-portal.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect","2", "58",ID, user.getUserGUID(),user.getUserName(), new Messenger(new Handler(){
								@Override
								public void handleMessage(Message reply) {
									Message m=Message.obtain(reply);
									m.obj=collectId;
									shoucanhandler.sendMessage(m);
								}
							}));
						}
					}
				}
				break;
			case 10007:
				Toast.makeText(VideoSearchListActivity.this, "已取消该收藏！", 1000).show();
				adapter.notifyDataSetChanged();
				break;
			// The reply's first string is stored on the local row found by msg.obj or by ID. A
			// later toggle then sends that value as the delete key.
			case 10000:
				ArrayList<String> temp_list=(ArrayList<String>) msg.getData().getParcelableArrayList("list").get(0);
				if(temp_list.size()>0){
					String id=temp_list.get(0);
					UserCollects userCollect=dao.queryForId(msg.obj!=null?(String)msg.obj:ID);
					if(userCollect!=null){
						userCollect.setID(id);
						dao.update(userCollect);
					}
				}
				Toast.makeText(VideoSearchListActivity.this, "成功收藏！", 1000).show();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The dialog is shown and initDate runs before search(), so the reply handler finds the
	 * dialog, user and list_temp ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_search_list);
		searchStr=getIntent().getStringExtra("search_et");
		video_grid=(GridView) findViewById(R.id.video_search_grid);
		
		dialog=new ZDYProgressDialog(this);
		dialog.createDialog("正在搜索...");
		dialog.showDialog();
		initDate();
		goodssearch_list_search=(RelativeLayout) findViewById(R.id.goodssearch_list_search);
		goodssearch_list_search.setOnClickListener(this);
		goodssearch_list_return=(ImageButton) findViewById(R.id.goodssearch_list_return);
		goodssearch_list_return.setOnClickListener(this);
		search();
		video_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(VideoSearchListActivity.this, VideoMainActivity.class);
				// Reads list_temp, the same list the current adapter displays, so the position
				// maps to the tapped video.
				intent.putExtra("ID", list_temp.get(position).getID().toString());
				intent.putExtra("Title",list_temp.get(position).getName().toString());
				startActivity(intent);
				}
		});
	}

	/**
	 * Required by the list and click interfaces; these callbacks do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> v, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
	/**
	 * Loads the video DAO and the logged-in user; user may be null, which shoucanhandler treats as
	 * not logged in.
	 */
	private void initDate() {
		video_list=getHelper().get_video_list();
		list_data=new ArrayList<MediaList>();
		list_data=video_list.queryForAll();
		list_temp=new ArrayList<MediaList>();
		user=Assistant.getUserInfoByOrm(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodssearch_list_return:
			finish();
			break;
		case R.id.goodssearch_list_search:
			// Reuses this activity's intent, extras included, to reopen the search screen, then
			// closes this list.
			Intent intent=getIntent();
			intent.setClass(VideoSearchListActivity.this, VideoSearchActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	public void search(){
		try {
			// Encodes the query as UTF-8 for the request, so "a b" becomes "a+b"; the reply goes
			// to mHandler through the Messenger.
			searchStr = URLEncoder.encode(searchStr, "UTF-8");
			video_search(this, "http://media-portal.example/interface/MediaAPI.ashx?action=GetVideoListbySearch",searchStr,"1","58",new Messenger(mHandler));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
