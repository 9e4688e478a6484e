/*
 * Shows the signed-in user's saved delivery addresses in a list. It first fills the list from the
 * rows in the local ORM table, then replaces them with the list fetched from the contacts API.
 * Fetches start on create, on every return from a child screen and on some handler replies, and
 * each reports back to mHandler through a Messenger. Tapping a row opens the edit screen with that
 * contact, the footer opens the add screen, and the header text toggles the adapter's edit mode.
 */
package com.evnedor.mlsx.activity.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.goods.GoodsAddressAdapter;
import com.evnedor.mlsx.db.goods.RegisterUserContacts;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton goodsaddress_break;
	private TextView goodsaddress_update;
	private RelativeLayout goodsaddress_create;
	private ListView listView;
	private GoodsAddressAdapter adapter;
	/**
	 * Shared with the adapter; after initView it is only cleared and refilled in place, never
	 * reassigned, so the object handed to the adapter stays the one being updated.
	 */
	private List<RegisterUserContacts> list = new ArrayList<RegisterUserContacts>();
	private List<RegisterUserContacts> list_temp = new ArrayList<RegisterUserContacts>();
	private String UserGUID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_address);
		// initView must run first because it reads UserGUID from the stored user record, and the
		// fetch below sends that value.
		initView();
		this.get_Contacts_AddressList(this,
				"http://mall.example/Interface/RegisterUserContactsAPI.ashx?action=GetContactsDataByUserGUID",
				"58", UserGUID, new Messenger(mHandler));
	}

	private void initView() {
		goodsaddress_update = (TextView) findViewById(R.id.goodsaddress_update);
		goodsaddress_break = (ImageButton) findViewById(R.id.goodsaddress_break);
		listView = (ListView) findViewById(R.id.goodsaddress_listview1);
		// 动态加载底部布局文件
		View v = getLayoutInflater().inflate(R.layout.goods_address_footer, null);
		// 添加脚布局
		listView.addFooterView(v);
		goodsaddress_create = (RelativeLayout) v.findViewById(R.id.goodsaddress_create);
		RuntimeExceptionDao<RegisterUserContacts, String> addDAO = getHelper().get_goods_useraddress();
		list = addDAO.queryForAll();
		adapter = new GoodsAddressAdapter(this, list);
		listView.setAdapter(adapter);
		goodsaddress_update.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		goodsaddress_create.setOnClickListener(this);
		goodsaddress_break.setOnClickListener(this);
		// A ListView holds one item-click listener, so this one replaces the activity set just
		// above and is the one taps reach; the row position indexes list directly.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent i = new Intent(GoodsAddressActivity.this, GoodsAddressUpdateActivity.class);
				i.putExtra("contact", (Serializable) list.get(arg2));
				startActivityForResult(i, 200);
			}
		});
		UserInfoModel userInfo = Assistant.getUserInfoByOrm(this);
		UserGUID = userInfo.getUserGUID();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("tag", "onActivityResult");
		// Refetches whatever the request or result code is, so returning from a cancelled edit or
		// add also reloads the list.
		this.get_Contacts_AddressList(this,
				"http://mall.example/Interface/RegisterUserContactsAPI.ashx?action=GetContactsDataByUserGUID",
				"58", UserGUID, new Messenger(mHandler));

	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// arg1 of 2 refetches and then shows the text carried in obj; 4 shows that text
				// only; any other value means the message carries a fresh list.
				if (msg.arg1 == 2) {
					// 重新加载地址列表
					get_Contacts_AddressList(
							GoodsAddressActivity.this,
							"http://mall.example/Interface/RegisterUserContactsAPI.ashx?action=GetContactsDataByUserGUID",
							"58", UserGUID, new Messenger(mHandler));
					Toast.makeText(GoodsAddressActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == 4) {
					Toast.makeText(GoodsAddressActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				} else {
					list.clear();
					// The bundle's "list" entry is expected to hold the whole contact list as its
					// first element, which is cast back and copied into list.
					list_temp = (List<RegisterUserContacts>) msg.getData().getParcelableArrayList("list").get(0);
					list.addAll(list_temp);
					adapter.setI(0);
					adapter.clear();
					adapter.notifyDataSetChanged();
				}
			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.goodsaddress_break:
			finish();
			break;
		case R.id.goodsaddress_update:
			// 切换编辑状态
			if (adapter.isEdit == 1) {
				adapter.isEdit = 0;
			} else {
				adapter.isEdit = 1;
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.goodsaddress_create:
			Intent i = new Intent(this, GoodaAddressRegActivity.class);
			// The add screen gets this activity's Messenger so it can post results to mHandler;
			// the refetch in onActivityResult also runs when that screen closes.
			i.putExtra("com.evnedor.mlsx.goods.add_contacts_address.message", new Messenger(mHandler));
			startActivityForResult(i, 200);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Log.i("tag", "fdsfs");
	}

}
