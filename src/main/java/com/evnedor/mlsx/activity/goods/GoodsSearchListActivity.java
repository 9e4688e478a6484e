/*
 * Shows the goods that match a search term received under "search_et". onCreate shows the term,
 * binds GoodsSerachListAdapter to goodsList and requests results through get_Search_GoodsList with
 * a Messenger around mHandler. A what 1 message copies the received goods into goodsList and
 * refreshes the adapter; what -1 shows a no-data toast. Tapping a result opens GoodsDetailActivity
 * with its ID, and tapping the search bar returns to GoodsSearchActivity.
 */
package com.evnedor.mlsx.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.goods.GoodsSerachListAdapter;
import com.evnedor.mlsx.db.goods.GoodsListModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GoodsSearchListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ImageButton goodssearch_list_return;
	private ListView mListView;
	private GoodsSerachListAdapter mAdapter = null;
	/**
	 * The adapter is built on this exact list, so results must be copied into it in place.
	 * Reassigning the field would leave the adapter showing the old list.
	 */
	private List<GoodsListModel> goodsList = new ArrayList<GoodsListModel>();
	private List<GoodsListModel> goodsTempList = new ArrayList<GoodsListModel>();
	private RelativeLayout goodssearch_list_search;
	private TextView goodssearch_list_search_et1;
	private String str = null;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				Bundle bundle_resp = msg.getData();
				List list_resp = bundle_resp
						.getParcelableArrayList("list");
				goodsTempList.clear();
				// The temp field now points at the received list. The clear just before it empties
				// only the previously received list.
				goodsTempList = (ArrayList<GoodsListModel>) list_resp.get(0);
				goodsList.clear();
				goodsList.addAll(goodsTempList);
				mAdapter.notifyDataSetChanged();
				break;
			case -1:
				Toast.makeText(GoodsSearchListActivity.this, "未查询到数据", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_search_list);
		str = getIntent().getStringExtra("search_et");
		mListView = (ListView) findViewById(R.id.goodssearch_list_xlistview);
		goodssearch_list_search_et1 = (TextView) findViewById(R.id.goodssearch_list_search_et1);
		goodssearch_list_return = (ImageButton) this
				.findViewById(R.id.goodssearch_list_return);
		goodssearch_list_search_et1.setText("当前搜索： " + str);

		mAdapter = new GoodsSerachListAdapter(this, goodsList);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);
		try {
			// The term is URL-encoded as UTF-8 before it is sent. If that encoding is unsupported,
			// the request is skipped and the stack trace is printed.
			get_Search_GoodsList(this, "http://shop.example/interface/GoodsSearchAPI.ashx?action=GetGoodsListBySearch", URLEncoder
					.encode(str, "utf-8"), "1", "1", new Messenger(mHandler));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		goodssearch_list_search = (RelativeLayout) this
				.findViewById(R.id.goodssearch_list_search);
		goodssearch_list_search.setOnClickListener(this);
		goodssearch_list_return.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, GoodsDetailActivity.class);
		intent.putExtra("goodsId", goodsList.get(position).getID());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodssearch_list_return:
			finish();
			break;
		case R.id.goodssearch_list_search:
			// Reuses the incoming intent, so its "search_et" extra goes along to the search
			// screen, which then replaces this one.
			Intent i = getIntent();
			i.setClass(this, GoodsSearchActivity.class);
			startActivity(i);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is dereferenced directly, so a result without an intent throws. The term is sent
		// exactly as received.
		get_Search_GoodsList(this, "http://shop.example/interface/GoodsSearchAPI.ashx?action=GetGoodsListBySearch", data
				.getStringExtra("search_et"), "1", "1", new Messenger(mHandler));
	}
}
