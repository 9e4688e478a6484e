/*
 * Runs the news channel editor: a drag grid of the user's chosen channels above a list of channels
 * they can still add. Both start-up branches end in getDataBase, which loads the user_channe table
 * into channelBeans, and getData, whose server reply reaches handler. Eq then fills pinDaoInfos1
 * with server channels the user has not picked. Taps move a channel between the grid and the list,
 * writing the change to the user_channe and more_channe tables. The back button saves the grid
 * order and opens the next screen.
 */
package com.evnedor.mlsx.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.news.ListViewAdapter;
import com.evnedor.mlsx.adapter.news.TitltAdapter;
import com.evnedor.mlsx.db.news.MoreChannelModel;
import com.evnedor.mlsx.db.news.NewsChannelModel;
import com.evnedor.mlsx.db.news.UserChannelModel;
import com.evnedor.mlsx.index.IndexNewsActivity;
import com.evnedor.mlsx.view.DragGridView;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class PinDaoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	
	private TextView title_bar;
	/**
	 * Channels offered for adding, shown in lv through adapter2; Eq rebuilds it and both click
	 * handlers add to or remove from it.
	 */
	private List<MoreChannelModel> pinDaoInfos1 = new ArrayList<MoreChannelModel>();
	private DragGridView mGridView;
	private ListView lv;
	private TitltAdapter adapter;
	private ListViewAdapter adapter2;
	/**
	 * Latest server channel list taken from a message with what 0 or 1; Eq reads it to work out
	 * pinDaoInfos1.
	 */
	private List<NewsChannelModel> fuwuqi_data = new ArrayList<NewsChannelModel>();

	public static boolean   isSelectType= false;

	/**
	 * DAOs from the helper, set in onCreate before any click or message can use them; user_channe
	 * holds the chosen channels and more_channe holds channels removed from the grid.
	 */
	RuntimeExceptionDao<NewsChannelModel,String> new_channe;
	RuntimeExceptionDao<UserChannelModel,String> user_channe;
	RuntimeExceptionDao<MoreChannelModel,String> more_channe;
	/**
	 * Chosen channels shown in the grid; created in initView, which must run before getDataBase
	 * clears and fills it.
	 */
	private List<UserChannelModel> channelBeans;
	private DataHelper databaseHelper;
	private NewsChannelModel bean;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.pindao_main);
		
		databaseHelper = this.getHelper();
		new_channe = databaseHelper.get_new_channe();
		user_channe = databaseHelper.get_user_channe();
		more_channe = databaseHelper.get_more_channe();
		
		initView();
		// When online, the request made by getlanmu2 answers to handler2, which then loads the
		// database and fetches again; offline, those two calls run directly.
		if (Assistant.IsContectInterNet2(this)) {
			 getlanmu2();
		} else {
			 getDataBase();
			 getData();
		}
		
	}
	
	

	/**
	 * Same request as getData, but its reply goes to handler2, which ignores the message content
	 * and only starts the reload.
	 */
	public void getlanmu2() {
		String url = "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";

		String stID = "58";
		String parentID = Assistant.NEWS_PARENTER;

		String sign = "1";
		get_news_lanmu(this, url, stID, parentID, sign, new Messenger(handler2));
	}

	/**
	 * Matches by channel name, not ID: with user channels [A, B] and server channels [A, B, C],
	 * pinDaoInfos1 ends as a MoreChannelModel copy of C only.
	 */
	public void Eq() {
		ArrayList<String> channelNames = new ArrayList<String>();
		for (UserChannelModel cb : channelBeans) {
			channelNames.add(cb.getChannelName());
		}
		pinDaoInfos1.clear();
		for (int i = 0; i < fuwuqi_data.size(); i++) {
			if (!channelNames.contains(fuwuqi_data.get(i).getChannelName())) {
				NewsChannelModel bean2 = fuwuqi_data.get(i);
				MoreChannelModel bean22 =new  MoreChannelModel();
				bean22.setChannelName(bean2.getChannelName());
				bean22.setID(bean2.getID());
				bean22.setImageUrl(bean2.getImageUrl());
				bean22.setIsAd(bean2.getIsAd());
				bean22.setIsTopic(bean2.getIsTopic());
				bean22.setIsDel(bean2.getIsDel());
				bean22.setIsShowHome(bean2.getIsShowHome());
				bean22.setShowOrder(bean2.getShowOrder());
				pinDaoInfos1.add(bean22);
			}
			Log.i("sdfsdf", pinDaoInfos1.size()+"");
		}
	}

	/** 取数据库的数据 */
	private void getDataBase() {
		List<UserChannelModel> selectAll = user_channe.queryForAll();
		// Both branches clear channelBeans and send 77, so the grid is rebuilt even when the table
		// is empty.
		if (selectAll != null && selectAll.size() > 0) {
			channelBeans.clear();
			channelBeans.addAll(selectAll);
			handler.sendEmptyMessage(77);
		} else {
			channelBeans.clear();
			handler.sendEmptyMessage(77);
		}
	}

	/**
	 * Handler expects what 0 or 1 with a "list" bundle entry, 3 for a failed load; no other reply
	 * codes are handled.
	 */
	private void getData() {
		String url = "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";

		String stID = "58";
		String parentID = Assistant.NEWS_PARENTER;

		String sign = "1";
		get_news_lanmu(this, url, stID, parentID, sign, new Messenger(handler));
	}

	private void initView() {

		title_bar = (TextView) findViewById(R.id.titlebar_title);
		title_bar.setText("编辑频道");

		TextView titl_back = (TextView) findViewById(R.id.titl_back);
		RelativeLayout rela_ltitl_back = (RelativeLayout) findViewById(R.id.rela_titl_back);
		titl_back.setVisibility(View.VISIBLE);

		rela_ltitl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// adapter stays null until a 77 or 11 message first builds the grid, so saving is
				// refused while data is still loading.
				if (adapter != null) {
					int count = adapter.getCount();
					ArrayList<UserChannelModel> tem = new ArrayList<UserChannelModel>();
					for (int i = 0; i < count; i++) {

						UserChannelModel user_channe1 = (UserChannelModel) adapter.getItem(i);
						tem.add(user_channe1);

						Log.i("----------------------------------------", "--------------------------------------------"+user_channe1.getID());
					}
					
					// Rewrite the user channels in the grid's current order
					for (UserChannelModel u : tem) {
						if (user_channe.idExists(u.getID())) {
							user_channe.delete(u);
						}
					}
					
					// All deletes finish before any create; the idExists check means a duplicate
					// ID in the grid yields only one row.
					for(UserChannelModel u:tem){
						if(!user_channe.idExists(u.getID())){
							user_channe.create(u);
						}
					}
				

					
					try {
						Intent intent;
						// TypeGo is reset so later visits go to NewsActivityTab unless
						// IndexNewsActivity sets it again.
						if (IndexNewsActivity.TypeGo.equals("index")) {
							IndexNewsActivity.TypeGo="";
							intent = new Intent(PinDaoActivity.this,
									IndexNewsActivity.class);
						} else {
							intent = new Intent(PinDaoActivity.this,
									NewsActivityTab.class);
						}
						PinDaoActivity.this.startActivity(intent);
						PinDaoActivity.this.finish();
					} catch (Exception e) {
						// If starting the next screen throws, the editor still closes.
						finish();
					}

				}else{
					Toast.makeText(PinDaoActivity.this, "数据加载中请稍后", Toast.LENGTH_SHORT).show();
				}

			}
		});

		channelBeans = new ArrayList<UserChannelModel>();

		mGridView = (DragGridView) findViewById(R.id.mGridView);
		lv = (ListView) findViewById(R.id.listView);

		mGridView.setSelector(new ColorDrawable(0));
		lv.setCacheColorHint(0);




		mGridView.setOnItemClickListener(this);
		// Moves the tapped list channel into the user's selection: copied into a UserChannelModel,
		// stored in user_channe, dropped from more_channe, appended to the grid.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pinDaoInfos1.get(position).getChannelName();
				String topicID = pinDaoInfos1.get(position).getID() + "";
				pinDaoInfos1.get(position).getIsAd();
				Log.i("======================", topicID);
				
				
				UserChannelModel u = new UserChannelModel();
				MoreChannelModel m= pinDaoInfos1.get(position);
				u.setChannelName(m.getChannelName());
				u.setID(m.getID());
				u.setImageUrl(m.getImageUrl());
				u.setIsAd(m.getIsAd());
				u.setIsShowHome(m.getIsShowHome());
				u.setIsTopic(m.getIsTopic());
				u.setIsDel(m.getIsDel());
				u.setShowOrder(m.getShowOrder());
				
				
				
				// The isTableExists and idExists checks skip the write when the table is missing
				// or the row is already in it.
				if(user_channe.isTableExists()){
					if(!user_channe.idExists(u.getID())){
						user_channe.create(u);
					}
				}
				if(more_channe.isTableExists()){
					if(more_channe.idExists(u.getID())){
						more_channe.deleteById(u.getID());	
					}
				}
				channelBeans.add(u);
				pinDaoInfos1.remove(position);
				// adapter2 wraps pinDaoInfos1 itself, so notifying is enough here; the grid
				// adapter is rebuilt by message 77.
				adapter2.notifyDataSetChanged();
				handler.sendEmptyMessage(77);
			}
		});
	}

	/**
	 * Grid tap removes a channel from the selection, unless it is not in user_channe or its IsDel
	 * is "True", in which case message 2324 shows that it cannot be removed.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		channelBeans.get(position).getChannelName();
		UserChannelModel select = null;
		if (channelBeans.get(position) != null&&channelBeans.get(position).getID()!=null) {
			if(user_channe.isTableExists()&&user_channe.idExists(channelBeans.get(position).getID())){
				select = user_channe.queryForId(channelBeans.get(position).getID());
			}
		}
		if (select == null) {
			handler.sendEmptyMessage(HANDLER_IS_GOLD);
		} else {
			if ("True".equals(select.getIsDel())) {
				handler.sendEmptyMessage(HANDLER_IS_GOLD);
			} else {
				if(user_channe.isTableExists()&&user_channe.idExists(channelBeans.get(position).getID())){
					user_channe.delete(channelBeans.get(position));
				}
				channelBeans.remove(position);

				MoreChannelModel info = new MoreChannelModel();
				info.setChannelName(select.getChannelName());
				info.setID(select.getID());
				info.setIsShowHome(select.getIsShowHome());
				info.setIsTopic(select.getIsTopic());
				info.setImageUrl(select.getImageUrl());
				info.setIsAd(select.getIsAd());
				info.setShowOrder(select.getShowOrder());
				info.setIsDel(select.getIsDel());

				if(user_channe.isTableExists()){
					if(user_channe.idExists(select.getID())){
						user_channe.deleteById(select.getID());
					}
				}

				if (more_channe.isTableExists()) {
					if (!more_channe.idExists(select.getID())) {
						more_channe.create(info);
					}
				}
				// The removed channel goes to the end of the list; message 11 then rebuilds both
				// adapters.
				pinDaoInfos1.add(info);
				handler.sendEmptyMessage(HANDLER_REFRESH);
			}
		}
	}

	/**
	 * Message codes for handler: 0 and 1 carry server data, 3 a failed load, 11 refreshes both
	 * views, 77 only the grid, 2324 a channel that cannot be removed.
	 */
	private static final int HANDLER_REFRESH = 11;
	private static final int HANDLER_IS_GOLD = 2324;
	private static final int HANDLER_REFRESH2 = 0;
	private static final int HANDLER_REFRESH3 = 1;
	private static final int HANDLER_REFRESH4 = 3;
	/**
	 * Senders of the grid-only refresh use the literal 77 that matches this value.
	 */
	private static final int HANDLER_REFRESH5 = 77;
	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			getDataBase();
			getData();
		}
		 
	 };
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case HANDLER_REFRESH2:

				// The "list" entry holds one element, which is itself the ArrayList of channels.
				ArrayList<NewsChannelModel> arrs3 = (ArrayList<NewsChannelModel>) msg
						.getData().getParcelableArrayList("list").get(0);
				fuwuqi_data.clear();
				fuwuqi_data.addAll(arrs3);

				Eq();
				adapter2 = new ListViewAdapter(PinDaoActivity.this,
						pinDaoInfos1);
				lv.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();

				// Only code 0 carries a text in msg.obj, shown as a toast.
				String fileN = (String) msg.obj;

				Toast.makeText(PinDaoActivity.this, fileN, Toast.LENGTH_SHORT)
						.show();

				break;

			case HANDLER_REFRESH3:
				ArrayList<NewsChannelModel> arrs = (ArrayList<NewsChannelModel>) msg
						.getData().getParcelableArrayList("list").get(0);
				fuwuqi_data.clear();
				fuwuqi_data.addAll(arrs);
				arrs.get(0).getChannelName();
				Eq();
				adapter2 = new ListViewAdapter(PinDaoActivity.this,
						pinDaoInfos1);
				lv.setAdapter(adapter2);

				adapter2.notifyDataSetChanged();

				break;
			case HANDLER_REFRESH4:
				Toast.makeText(PinDaoActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
				break;

			case HANDLER_REFRESH:
				adapter2 = new ListViewAdapter(PinDaoActivity.this,
						pinDaoInfos1);
				lv.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();

				adapter = new TitltAdapter(PinDaoActivity.this, channelBeans);
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case HANDLER_REFRESH5:
				// Only the grid adapter is rebuilt here; the list keeps its current adapter2.
				adapter = new TitltAdapter(PinDaoActivity.this, channelBeans);
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case HANDLER_IS_GOLD:
				Toast.makeText(PinDaoActivity.this, "该频道不能取消", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};


}
