/*
 * A fragment that keeps one list of news rows and refills it. onCreate builds the view once and
 * loads the first page. onCreateView detaches that same view from any old parent and returns it.
 * Pulls go through refresh, which skips a pull while downup is set, stores state and calls
 * getData. The handler then replaces the rows for a first page or appends them for "up", clears
 * downup and closes the refresh header.
 */
package com.evnedor.mlsx.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.BaseFragment;
import com.evnedor.base.NewsAPI;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.news.NewsAdapter;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.view.tuji.ImageDetailActivity;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻列表: the news of one channel (setLanmuID or the "lanmuid" argument). Pull down reloads the
 * first page, pull up adds the next one; a row opens as the home list opens news rows.
 */
public class NewsActivity extends BaseFragment {
	/**
	 * Inflated once in onCreate and returned again on each view recreation.
	 */
	protected View mMainView;
	private PullToRefreshListView mPullRefreshListView;
	private List<NewsListModel> listData = new ArrayList<NewsListModel>();
	private NewsAdapter adapter;
	private String lanmuID;
	// 上拉为"up"，下拉为""
	private String state = "";
	/**
	 * Set by refresh when it sends a request and cleared by the next reply.
	 */
	private boolean downup = false;

	public void setLanmuID(String lanmuID) {
		this.lanmuID = lanmuID;
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			downup = false;
			switch (msg.what) {
			case 100:
				// A 100 reply without "list" carries a message in obj instead of rows.
				if (msg.getData().containsKey("list")) {
					ArrayList<NewsListModel> rows = (ArrayList<NewsListModel>) msg.getData()
							.getParcelableArrayList("list").get(0);
					// state is "" for the first load and every pull-down, so those replace the
					// rows; only "up" appends.
					if (!"up".equals(state)) {
						listData.clear();
					}
					listData.addAll(rows);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 0:
				Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs for every reply, unknown codes included, so the header stops spinning once a
			// reply arrives.
			mPullRefreshListView.onRefreshComplete();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null && getArguments().containsKey("lanmuid")) {
			lanmuID = getArguments().getString("lanmuid");
		}
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.news_list, null);
		mPullRefreshListView = (PullToRefreshListView) mMainView.findViewById(R.id.news_list);
		mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
		ListView listView = mPullRefreshListView.getRefreshableView();
		adapter = new NewsAdapter(getActivity(), listData, getFragmentManager());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openNews((NewsListModel) parent.getItemAtPosition(position));
			}
		});
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view that still has a parent cannot be added again, so it is detached before being
		// returned.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeView(mMainView);
		}
		return mMainView;
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 10000));
			refresh("");
		}

		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
			refresh("up");
		}
	};

	private void refresh(String newState) {
		if (downup) {
			return;
		}
		// Offline, nothing is sent and the header closes at once, while downup and state keep
		// their old values.
		if (Assistant.IsContectInterNet(getActivity(), false)) {
			downup = true;
			state = newState;
			getData();
		} else {
			Toast.makeText(getActivity(), "请检查网络连接！", Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	// 获取数据
	public void getData() {
		// Pull-up uses the row count as the offset: with 40 rows shown it asks for 20 more from
		// 40. Every other state asks the first-page URL for 20 rows.
		if ("up".equals(state)) {
			get_new_list(getActivity(), NewsAPI.API_NEW_UP_URL, "20", String.valueOf(listData.size()),
					lanmuID, "1", state, new Messenger(handler));
		} else {
			get_new_list(getActivity(), NewsAPI.API_NEW_DOWN_URL, "20", lanmuID, "1", "1", state,
					new Messenger(handler));
		}
	}

	// 打开新闻：图集、专题或新闻详情
	private void openNews(NewsListModel n) {
		Intent intent;
		// ResourceFlag "1" opens the picture screen, "2" opens a topic, and any other value, null
		// included, opens the news detail.
		if ("1".equals(n.getResourceFlag())) {
			intent = new Intent(getActivity(), ImageDetailActivity.class);
			intent.putExtra("ID", n.getResourceGUID());
			intent.putExtra("RPID", n.getRPID());
			intent.putExtra("newspicture", n);
			HashMap<String, String> news = new HashMap<String, String>();
			news.put("Title", n.getTitle());
			news.put("CONTENT", n.getSummary());
			news.put("SmallPicUrl", n.getSmallPicUrl());
			intent.putExtra("newdetail", news);
		} else if ("2".equals(n.getResourceFlag())) {
			// 专题：ResourceGUID 是专题栏目的ID
			intent = new Intent(getActivity(), NewsTheme.class);
			intent.putExtra("LanMuId", n.getResourceGUID());
			intent.putExtra("ChannelLogo", n.getSmallPicUrl());
		} else {
			intent = new Intent(getActivity(), NewsDetailActivity.class);
			intent.putExtra("ID", n.getResourceGUID());
			intent.putExtra("ResourceType", n.getResourceType());
		}
		startActivity(intent);
	}
}
