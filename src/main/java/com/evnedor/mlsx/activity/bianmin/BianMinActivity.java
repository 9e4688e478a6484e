/*
 * Shows a list of convenience entries kept in a local ORMLite table, refreshed from the server.
 * onCreate runs initView, which sets up the DAO and an empty listData, then attaches the adapter
 * to that list and calls getData. getData sends the request through the inherited
 * get_convenience_list and passes a Messenger wrapping handler, so every reply arrives as a
 * Message whose what selects the branch. Replies reload listData from the table; tapping an item
 * either opens BianMinItem with the item's page or shows its content text.
 */
package com.evnedor.mlsx.activity.bianmin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.convenience.ConvenienceModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class BianMinActivity extends BaseActivity {
	//数据库存储离线文件
	private DataHelper dbHelper;
	private RuntimeExceptionDao<ConvenienceModel, String> convenience_list;
	private ConvenienceAdapter adapter;
	private ListView lvConvenience;
	private List<ConvenienceModel> listData;

	private ImageButton img_weather;
	private ImageButton img_telephone;
	private ImageButton img_train;
	private ImageButton img_regular_bus;
	private ImageButton img_bus;
	private ImageButton img_fight;
	private ImageButton img_coach;
	private ImageButton img_express;
	private ImageButton img_illegal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bian_min);
		initView();
		// listData is created in initView, so initView must run before this line or the adapter
		// would hold null; the adapter and handler share this one list instance.
		adapter=new ConvenienceAdapter(this, listData);
		lvConvenience.setAdapter(adapter);
    	//刷新页面
		adapter.notifyDataSetChanged();
    	//开始请求便民网络数据
		getData();

		ImageButton imgBianMinItemBack=(ImageButton) findViewById(R.id.imgBianMinBack);
		imgBianMinItemBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}

	/**
	 * Reply codes from get_convenience_list: 100 reloads rows from the table, 0 falls back to
	 * getCacheData, and any other code shows msg.obj as a toast, so the sender must put a message
	 * there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				try {
					List<ConvenienceModel> list = convenience_list.queryForAll();
					// The list is cleared before the size check, and the adapter is notified only
					// when the query returned rows.
					listData.clear();
					if (list != null && list.size() > 0) {
						listData.addAll(list);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Toast.makeText(BianMinActivity.this, "暂无更多数据，等会再试试。", Toast.LENGTH_SHORT).show();
				}
				break;
			case 0:
				getCacheData();
				break;
			default:
				Toast.makeText(BianMinActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Reads rows only if the table exists; any exception is swallowed, so listData then stays as
	 * it was.
	 */
	public void getCacheData() {
		try {
			if (convenience_list.isTableExists()) {
				List<ConvenienceModel> list = convenience_list.queryForAll();
				listData.clear();
				if (list != null && list.size() > 0) {
					listData.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
	}

	public void getData() {
        String URL="http://portal.example/Interface/ConvenienceAPI.ashx?action=GetConvenienceList";
        // Fixed values passed straight to get_convenience_list; the result comes back later on
        // handler, not as a return value.
        String ClassID="58";

		String ConvenienceType= "1";
        get_convenience_list(this, URL, ClassID, ConvenienceType, new Messenger(handler));
	}

	public void initView() {
		dbHelper = getHelper();
		convenience_list = dbHelper.get_convenience_list();

		lvConvenience = (ListView) findViewById(R.id.lvConvenience);
		
		listData = new ArrayList<ConvenienceModel>();
		
		lvConvenience.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {				
				try{
					// Only a type of exactly "1" after trimming opens a page; any other type shows
					// the content text instead. A null field throws and lands in the catch below.
					if (listData.get(position).getConvenienceType().toString().trim().equals("1")){
		     			String strConvenienceName = listData.get(position).getConvenienceName().toString();
		     			String strConvenienceUrl = listData.get(position).getConvenienceUrl().toString();
		     			String strLogoUrl = listData.get(position).getConvenienceLogo().toString();
						Intent intent = new Intent(BianMinActivity.this, BianMinItem.class);
						intent.putExtra("PageUrl", strConvenienceUrl);		
						intent.putExtra("LogoUrl", strLogoUrl);
						intent.putExtra("title", strConvenienceName);
						startActivity(intent);
					}else{
		     			String strConvenienceContent = listData.get(position).getConvenienceContent().toString();
		     			Toast.makeText(BianMinActivity.this, strConvenienceContent, Toast.LENGTH_SHORT).show();
					}	
		     	}catch(Exception err){
	     			// Any failure while reading the tapped row, such as a null field or a bad
	     			// position, still opens BianMinItem, with a fixed page, a fixed logo and an
	     			// empty title.
	     			String strPageContent = "http://www.baidu.com";		     			
					Intent intent = new Intent(BianMinActivity.this, BianMinItem.class);
					intent.putExtra("PageUrl", strPageContent);		
					intent.putExtra("LogoUrl", "http://www.baidu.com/img/bd_logo1.png");
					intent.putExtra("title", "");
					startActivity(intent);
		     	}				
			}		
		});
	}

	/**
	 * Creates the helper at most once through OpenHelperManager and caches it in the inherited
	 * dataHelper field, so later calls return the same instance.
	 */
	@Override
	public DataHelper getHelper() {
		if (dataHelper == null) {
			dataHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return dataHelper;
	}
}
