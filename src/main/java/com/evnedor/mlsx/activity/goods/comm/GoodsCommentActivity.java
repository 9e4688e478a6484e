/*
 * Loads and shows the comments of one goods item and can post a new one. The first load and
 * pull-down go through loadList, which clears isUp and fetches 10 rows. Pull-up sets isUp and
 * fetches 10 more through get_goodscomm, starting at the current row count. Every reply lands in
 * mHandler, which replaces or extends commList and then ends the refresh header. Posting sends the
 * encoded text, user GUID, goods ID and whole star count, and a success reply reloads from the
 * start.
 */
package com.evnedor.mlsx.activity.goods.comm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.GoodsAPI;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.goods.GoodsCommPopuViewHolder;
import com.evnedor.mlsx.adapter.goods.GoodsComm_DataAdapter;
import com.evnedor.mlsx.db.goods.GoodsCommentModel;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one goods (extras GID, GoodsName, TotalStar), 10 at a time, more on pull-up.
 * With isComment "1" the screen also takes a comment with its star level and posts it.
 */
public class GoodsCommentActivity extends BaseActivity implements View.OnClickListener {
	private String GID;
	private PullToRefreshListView mListView;
	private GoodsComm_DataAdapter mAdapter;
	private List<GoodsCommentModel> commList = new ArrayList<GoodsCommentModel>();
	/**
	 * Its views are looked up from this screen's layout in onCreate, so every use of holder must
	 * come after that.
	 */
	private GoodsCommPopuViewHolder holder = new GoodsCommPopuViewHolder();
	/** True while the reply to a pull-up is awaited: its rows are added, not put in place. */
	private boolean isUp = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!isUp) {
					commList.clear();
				}
				// The bundle holds a one-element list whose first element is the page of rows.
				commList.addAll((List<GoodsCommentModel>) msg.getData().getParcelableArrayList("list").get(0));
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				// 评论成功：收起评论框，重新加载评论
				Toast.makeText(GoodsCommentActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				holder.goodscomm_pop_edt.setText("");
				holder.goodscomm_huifu_ll.setVisibility(View.GONE);
				// RESULT_OK lets the screen that opened this one know a comment was added.
				setResult(RESULT_OK);
				// loadList clears isUp first, so the reloaded page replaces the old rows instead
				// of being appended.
				loadList();
				break;
			case 5:
				// With isUp the toast says there are no more comments; otherwise it says there are
				// none yet.
				Toast.makeText(GoodsCommentActivity.this, isUp ? "没有更多评论" : "暂无评论", Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(GoodsCommentActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs after every message kind, unknown codes included, so the pull header closes
			// even after an error.
			mListView.onRefreshComplete();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_comment);
		GID = getIntent().getStringExtra("GID");
		((TextView) findViewById(R.id.command_title)).setText(getIntent().getStringExtra("GoodsName"));
		((TextView) findViewById(R.id.goodscomm_totalstar)).setText("总评分：" + getIntent().getStringExtra("TotalStar") + "分");
		((ImageButton) findViewById(R.id.command_return)).setOnClickListener(this);
		holder.goodscomm_huifu_ll = (LinearLayout) findViewById(R.id.goodscomm_huifu_ll);
		holder.goodscomm_pop_ratingbar_layout = (LinearLayout) findViewById(R.id.goodscomm_pop_ratingbar_layout);
		holder.goodscomm_rating = (RatingBar) findViewById(R.id.goodscomm_rating);
		holder.goodscomm_pop_edt = (EditText) findViewById(R.id.goodscomm_pop_edt);
		holder.goodscomm_pop_submit = (TextView) findViewById(R.id.goodscomm_pop_submit);
		holder.goodscomm_pop_candle = (TextView) findViewById(R.id.goodscomm_pop_candle);
		holder.goodscomm_pop_submit.setOnClickListener(this);
		holder.goodscomm_pop_candle.setOnClickListener(this);
		// Only the exact string "1" opens the comment box; a missing extra leaves it as the layout
		// has it.
		if ("1".equals(getIntent().getStringExtra("isComment"))) {
			holder.goodscomm_huifu_ll.setVisibility(View.VISIBLE);
		}
		mListView = (PullToRefreshListView) findViewById(R.id.goodscomm_listview);
		mAdapter = new GoodsComm_DataAdapter(this, commList);
		ListView listView = mListView.getRefreshableView();
		listView.setAdapter(mAdapter);
		// BOTH turns on pull-down, which reloads, and pull-up, which loads the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUp = true;
				// The offset is the number of rows already shown: with 20 rows, the request asks
				// for 10 starting at 20.
				get_goodscomm(GoodsCommentActivity.this, GoodsAPI.GOODS_COMMENT_URL, "10",
						String.valueOf(commList.size()), GID, "1", new Messenger(mHandler));
			}
		});
		loadList();
	}

	private void loadList() {
		isUp = false;
		get_GoodsCommList(this, GoodsAPI.API_GOODS_GOODSCOMMLIST_URL, new String[] { "10", GID, "1" },
				new Messenger(mHandler));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.command_return:
			finish();
			break;
		case R.id.goodscomm_pop_candle:
			holder.goodscomm_huifu_ll.setVisibility(View.GONE);
			break;
		case R.id.goodscomm_pop_submit:
			String content = holder.goodscomm_pop_edt.getText().toString().trim();
			// The text is trimmed first, so blank or whitespace-only input is refused before any
			// request.
			if (content.length() < 1) {
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				break;
			}
			try {
				// The text is URL-encoded as UTF-8. The rating is cast to int, so 3.5 stars is
				// sent as "3".
				inset_GoodsCommList(this, GoodsAPI.API_GOODS_GOODSCOMM_INSERT_URL,
						new String[] { URLEncoder.encode(content, "utf-8"), "0",
								Assistant.getUserInfoByOrm(this).getUserGUID(), GID,
								String.valueOf((int) holder.goodscomm_rating.getRating()) },
						new Messenger(mHandler));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
