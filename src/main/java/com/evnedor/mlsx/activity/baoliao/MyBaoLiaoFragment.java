/*
 * Lists the user's own reports. onCreate builds a MyBaoLiaoAdapter over the field list and the
 * screen width, then getData asks get_my_baoliao for them and gives it a Messenger around mHandler
 * for the reply. The handler changes the contents of that same list object and notifies the
 * adapter, so the adapter never needs a new list.
 */
package com.evnedor.mlsx.activity.baoliao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.BaoLiaoAPI;
import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.baoliao.MyBaoLiaoAdapter;
import com.evnedor.mlsx.db.biaoliao.BaoliaoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爆料（一个 Activity）：列出 "UserGUID" 这个用户的爆料（202）。MyBaoLiaoAdapter 删除一条后调
 * getData() 重新加载。
 */
public class MyBaoLiaoFragment extends BaseActivity {
	private List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
	private MyBaoLiaoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_my_baoliao);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width in pixels is handed to the adapter for laying out its rows.
		adapter = new MyBaoLiaoAdapter(this, list, dm.widthPixels);
		((ListView) findViewById(R.id.my_baoliao_list)).setAdapter(adapter);
		findViewById(R.id.my_baoliao_return).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		getData();
	}

	public void getData() {
		get_my_baoliao(this, BaoLiaoAPI.API_BAOLIAO_MY_BAOLIAO_URL,
				getIntent().getStringExtra("UserGUID"), "1", new Messenger(
						mHandler));
	}

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list.clear();
				// The reply bundle holds a one-element list whose first element is the list of
				// rows, hence get(0).
				list.addAll((List<BaoliaoModel>) msg.getData()
						.getParcelableArrayList("list").get(0));
				break;
			// Falls through into default, so after the list is emptied the reply text in obj is
			// also shown as a toast.
			case -1:
				// 没有数据：删掉最后一条后列表要清空
				list.clear();
			default:
				Toast.makeText(MyBaoLiaoFragment.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs for every message kind, errors included, so the list redraws after each reply.
			adapter.notifyDataSetChanged();
		}
	};
}
