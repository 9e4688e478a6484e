/*
 * Drives the home-page list fragment. onCreate inflates the layout once, fills listData from the
 * ORMLite cache (or requests it), starts the ad check and routes list taps to other screens. Every
 * request goes out through get_index_list, get_ad_compare, get_ad_list or get_ad_click with a
 * Messenger wrapping handler, and handler switches on the message code to merge list results, show
 * the ad gallery or open a tapped ad. The shared state is listData with its adapter, the paging
 * offset countGetDataNum, state (which tells handler how to merge) and downup (which blocks a
 * second pull while one is pending).
 */
package com.evnedor.mlsx.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseFragment;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.active.ActiveActivity;
import com.evnedor.mlsx.activity.active.ActiveWebView;
import com.evnedor.mlsx.activity.baoliao.AllBaoLiaoFragment;
import com.evnedor.mlsx.activity.baoliao.BaoliaoDetailActivity;
import com.evnedor.mlsx.activity.goods.GoodsDetailActivity;
import com.evnedor.mlsx.activity.goods.GoodsIndexActivity;
import com.evnedor.mlsx.activity.goods.GoodsListActivity;
import com.evnedor.mlsx.activity.news.NewsActivity;
import com.evnedor.mlsx.activity.news.NewsActivityTab;
import com.evnedor.mlsx.activity.news.NewsDetailActivity;
import com.evnedor.mlsx.activity.news.NewsTheme;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.mlsx.activity.video.VideoMainActivity;
import com.evnedor.mlsx.activity.video.VideoTabActivity;
import com.evnedor.mlsx.ad.ADModel;
import com.evnedor.mlsx.ad.MyAdGallery;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.view.MyListView;
import com.evnedor.mlsx.view.tuji.ImageDetailActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.DeviceCommonInfoByFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexActivity extends BaseFragment {
	private View mMainView;
	// 下拉刷新控件
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;

	// 列表控件
	MyListView xlvIndexList;
	/**
	 * Static, so it holds the message view of whichever instance last ran onCreate.
	 */
	public static View vwNetMessage;

	// 定义原始数据列表及用来显示的列表
	private List<IndexListModel> listData;

	/**
	 * Static, so every instance shares one paging offset. It is set to the cache size on a full
	 * load and grows with each pulled-up batch; for example, 20 cached rows plus a batch of 15
	 * gives 35, which the next pull-up sends as dtop.
	 */
	private static int countGetDataNum = 0; // 统计一共获取了多少条

	// 用于下拉刷新的数据中的控制变量
	private boolean downup = false; // 自动下拉刷新变量

	/**
	 * Holds "down" or "up" once a pull starts. While it is still empty, getData and handler both
	 * take their non-"up" branch.
	 */
	private String state = "";

	IndexListDataAdapter adapter;

	// 定义对象，用来操作数据库
	private DataHelper dbHelper;
	/**
	 * DAO for the cached list rows; getCacheData reads it to decide whether a network request is
	 * needed.
	 */
	private RuntimeExceptionDao<IndexListModel, String> index_list_mode;

	SharedPreferences sp;

	// 广告控件及参数
	private RelativeLayout adLayout;
	private MyAdGallery adgallery;
	private LinearLayout ovalLayout;
	private TextView txtADTitle;
	private String[] adTitle;
	private String[] adImageURL;
	private View adView;
	private List<ADModel> adListData;

	// 定义广告需要的值
	String ADFor = "";
	String ADName = "";
	String LinkTo = "";
	String LinkUrl = "";
	String ChID = "";

	/**
	 * Sent as the ID parameter of list requests, so setStrID only affects requests made after it
	 * is called.
	 */
	private String strID = "1"; // 用于访问接口中的ID字段

	public void setStrID(String strID) {
		this.strID = strID;
	}

	// 更新UI
	private Handler handler = new Handler() {
		// downup is cleared for every message code, so any reply, even an error code, re-enables
		// pulling.
		public void handleMessage(android.os.Message msg) {

			downup = false;

			switch (msg.what) {
			// 下拉获取数据
			case 0:
				Toast.makeText(getActivity(), "暂时没有获取到新数据", Toast.LENGTH_SHORT)
						.show();
				mPullRefreshScrollView.onRefreshComplete();
				break;

			// msg.obj carries a status text. Unless it equals the fixed "no more data" text, an
			// "up" reply is appended from the bundle. A "down" reply ignores the bundle and
			// replaces listData with every row in the cache table.
			case 100:
				if (!msg.obj.toString().equals("暂无更多数据")) {
					if (state.equals("up")) {
						// The "list" parcelable list wraps the page: its first element is itself
						// the ArrayList of rows.
						ArrayList<IndexListModel> getListData = (ArrayList<IndexListModel>) msg.getData()
								.getParcelableArrayList("list").get(0);

						// 显示数据
						if (getListData.size() > 0) {
							// Raise the offset before adding rows so it stays equal to the number
							// of rows shown.
							countGetDataNum += getListData.size();
							listData.addAll(getListData);
							adapter.notifyDataSetChanged();// 更新UI
						}
					} else {
						// Clear first so a full reload never duplicates rows already on screen.
						listData.clear();
						RuntimeExceptionDao<IndexListModel, String> indexList = getHelper()
								.get_index_list_mode();
						ArrayList<IndexListModel> indexCacheData = (ArrayList<IndexListModel>) indexList
								.queryForAll();
						if (indexCacheData.size() > 0) {
							// Reset rather than add: after a reload the offset equals the row
							// count, so 20 cached rows make the next pull-up start at 20.
							countGetDataNum = indexCacheData.size();
							listData.addAll(indexCacheData);
							adapter.notifyDataSetChanged();// 更新UI
						}
					}
				} else {
					Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT)
							.show();
				}
				mPullRefreshScrollView.onRefreshComplete();
				break;

			case 2222:
				Toast.makeText(getActivity(), "暂时没有获取到新数据",
						Toast.LENGTH_SHORT).show();
				mPullRefreshScrollView.onRefreshComplete();
				break;

			// Code 2333 is what both pull listeners send when there is no connection.
			case 2333:
				Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT)
						.show();
				mPullRefreshScrollView.onRefreshComplete();
				break;

			// Any unlisted code only stops the refresh animation; Java matches case labels by
			// value, so placing default before later cases changes nothing.
			default:
				mPullRefreshScrollView.onRefreshComplete();
				break;

			// 获取广告信息
			// 首先判断是否需要获取数据，如果需要获取数据，就去缓存中获取，同时读取
			case 1000:
				// Ad display from cache. The text "清空" deletes every cached row with ADTypeID "4"
				// before the same rows are queried again. A non-empty result fills the gallery; an
				// empty result or the "no more data" text hides the ad area. Exceptions are
				// swallowed so the refresh still completes.
				try {
					if (!msg.obj.toString().equals("暂无更多数据")) {

						ArrayList<ADModel> alADCacheData = new ArrayList<ADModel>();
						RuntimeExceptionDao<ADModel, String> adList = getHelper()
								.get_ad_list();

						if (msg.obj.toString().equals("清空")) {
							adList.delete(adList.queryForEq("ADTypeID", "4"));// 清空数据
						}

						ArrayList<ADModel> tempADCacheData = (ArrayList<ADModel>) adList
								.queryForEq("ADTypeID", "4");
						if (tempADCacheData.size() > 0) {
							alADCacheData.addAll(tempADCacheData);

							adLayout.setVisibility(View.VISIBLE);
							// Image and title arrays are filled in the same order as
							// alADCacheData, so the gallery's curIndex maps straight back to the
							// ad row on click.
							adImageURL = new String[alADCacheData.size()];
							adTitle = new String[alADCacheData.size()];

							for (int i = 0; i < alADCacheData.size(); i++) {
								adImageURL[i] = alADCacheData.get(i)
										.getImgUrl();
								adTitle[i] = alADCacheData.get(i).getADName();
							}

							adgallery.start(getActivity(), adImageURL, new int[0],
									3000, ovalLayout,
									R.drawable.dot_focused,
									R.drawable.dot_normal, txtADTitle, adTitle);
							xlvIndexList.setVisibility(View.VISIBLE);
							adgallery
									.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
										@Override
										public void onItemClick(int curIndex) {
											// These fields keep the last tapped ad, because ADGoTo
											// reads them only later, in case 1002, rather than
											// receiving the row itself.
											ADFor = alADCacheData.get(curIndex)
													.getADFor();
											ADName = alADCacheData.get(
													curIndex).getADName();
											LinkTo = alADCacheData.get(curIndex)
													.getLinkTo();
											LinkUrl = alADCacheData.get(
													curIndex).getLinkUrl();
											ChID = alADCacheData.get(curIndex)
													.getChID();
											// 发送广告点击信息
											getADClickResult(alADCacheData.get(
													curIndex).getID(),
													alADCacheData.get(curIndex)
															.getADName());
										}
									});
						} else {
							adLayout.setVisibility(View.GONE);
						}
					} else {
						adLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
				mPullRefreshScrollView.onRefreshComplete();
				break;

			// 广告比较以后的结果
			case 1001:
				// Compares the first element of the reply with the RANDOMNUM stored in
				// preferences. A different value is saved and fresh ads are fetched; an equal
				// value shows the cached ads. Because onCreate seeds the value "-1", the first
				// reply fetches fresh ads unless the server itself returns "-1".
				try {
					ArrayList<String> adData = (ArrayList<String>) msg.getData()
							.getParcelableArrayList("list").get(0);
					if (!msg.obj.toString().equals("暂无更多数据")) {

						String strRandomNum = sp.getString("RANDOMNUM",
								"none");
						if (!adData.get(0).toString().equals(strRandomNum)) {// 跟缓存中的比较，如果不同就更新，否则显示缓存
							strRandomNum = adData.get(0).toString();
							// commit writes synchronously, so the new value is stored before the
							// next comparison can run.
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("RANDOMNUM", strRandomNum);
							editor.commit();

							getDataByADType(); // 去接口中获取数据并显示
						} else {
							bindADCacheData(); // 调用绑定缓存数据的方法显示
						}
					} else {
						adLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
				mPullRefreshScrollView.onRefreshComplete();
				break;

			// 处理广告点击统计返回的结果
			case 1002:
				// A logged-in user is credited through ShowJiFen. Failures there are swallowed so
				// the ad jump below still happens.
				try {
					if (Assistant.getUserInfoByOrm(getActivity()) != null) {
						// 增加积分
						new ShowJiFen(getActivity(), "100202", "100202",
								"1", Assistant.getUserInfoByOrm(getActivity()));
					}
				} catch (Exception e) {
				}
				// 跳转广告内容
				ADGoTo(ADFor, ADName, LinkTo, LinkUrl, ChID);
				break;

			// 显示已缓存的信息
			case 1003:
				// Shows cached ads without any comparison.
				bindADCacheData();
				break;

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The view is inflated here, not in onCreateView, so one view tree and its list survive
		// repeated onCreateView calls. The viewpager is passed only to provide layout params,
		// because attachToRoot is false.
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		mMainView = inflater
				.inflate(
						R.layout.activity_index,
						(ViewGroup) getActivity().findViewById(R.id.viewpager),
						false);
		// List and refresh views come from mMainView, so they exist before getCacheData and the
		// listener below use them.
		xlvIndexList = (MyListView) mMainView.findViewById(R.id.xlvIndexList);

		// 数据下拉刷新
		mPullRefreshScrollView = (PullToRefreshScrollView) mMainView
				.findViewById(R.id.pull_refresh_scrollview);

		mScrollView = mPullRefreshScrollView.getRefreshableView();

		// Pull events go to mOnRefreshListener, which guards with downup and calls getData.
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);

		vwNetMessage = mMainView.findViewById(R.id.txtMessage);

		// 实例适配 原始数据列表 数据变量
		listData = new ArrayList<IndexListModel>();

		// 打开数据库
		dbHelper = getHelper();
		// The DAO must be ready before getCacheData, which checks its table.
		index_list_mode = dbHelper.get_index_list_mode();

		// adapter is created before getCacheData because that method calls notifyDataSetChanged on
		// it.
		adapter = new IndexListDataAdapter(getActivity(), listData,
				getFragmentManager());

		// Makes sure RANDOMNUM is never empty: a missing or empty value becomes "-1", so case 1001
		// always has a value to compare against.
		try {
			sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
			if (sp.getString("RANDOMNUM", "").length() < 1) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("RANDOMNUM", "-1");
				editor.commit();
			}
		} catch (Exception e) {
		}

		// 从缓存中获取数据
		getCacheData();

		// 获取缓存中广告信息是否更新
		getADViewFlag();

		// 初始化视图
		initADView();

		// The adapter is attached only after the cache load; it already wraps listData, so rows
		// loaded earlier show at once.
		xlvIndexList.setAdapter(adapter);

		// 连接网络查看新闻主题
		xlvIndexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both values must parse as integers. linkTo picks the kind of jump: 4 opens the
				// item's link page, 1 opens a single item, 2 opens a module's main screen, and
				// anything else opens a module screen with a channel. moduleID picks the module
				// within that kind.
				int moduleID = Integer.parseInt(listData.get(position)
						.getModuleID());
				int linkTo = Integer.parseInt(listData.get(position).getLinkTo());

				// 类型是活动
				if (linkTo == 4) {
					Intent intent = new Intent(getActivity(),
							ActiveWebView.class);
					intent.putExtra("Title",listData.get(position).getAppIndexTitle().toString().trim());
					intent.putExtra("PageUrl", listData.get(position).getLinkToUrl().toString().trim());
					// The logo falls back from the banner to the small picture to the full picture
					// and finally to a single space. length() > 1 means a one-character value also
					// counts as absent.
					String strLogoUrl = listData.get(position).getBannerPicUrl().toString().trim();
					if (strLogoUrl.length() > 1) {
						intent.putExtra("LogoUrl", strLogoUrl);
					} else if (listData.get(position).getSmallPicUrl().toString().trim().length() > 1) {
						intent.putExtra("LogoUrl", listData.get(position).getSmallPicUrl().toString().trim());
					} else if (listData.get(position).getPicUrl().toString().trim().length() > 1) {
						intent.putExtra("LogoUrl", listData.get(position).getPicUrl().toString().trim());
					} else {
						intent.putExtra("LogoUrl", " ");
					}
					intent.putExtra("Type", " ");
					startActivity(intent);
				} else if (linkTo == 1) {
					switch (moduleID) {
					case 1:
						{
							// For module 1, ResourceType "2" opens the resource URL as a web page.
							// ResourceFlag "1" opens the picture viewer, flag "2" opens the
							// channel theme, and anything else opens the news detail. Any
							// exception is swallowed, so the tap then does nothing.
							Intent intent = null;
							try {
							if("2".equals(listData.get(position).getResourceType()))
							{
								intent = new Intent(getActivity(), ActiveWebView.class);
								intent.putExtra("Title",listData.get(position).getAppIndexTitle().toString().trim());
								intent.putExtra("PageUrl", listData.get(position).getResourceUrl().toString().trim());
								intent.putExtra("LogoUrl", listData.get(position).getSmallPicUrl().toString().trim());
								intent.putExtra("Type", " ");
							}else if("1".equals(listData.get(position).getResourceFlag())){
								intent = new Intent(getActivity(), ImageDetailActivity.class);
								intent.putExtra("ID", listData.get(position).getResourceGUID().toString().trim());
								intent.putExtra("RPID", listData.get(position).getRPID().toString().trim());
								NewsListModel n = new NewsListModel();
								n.setResourceGUID(listData.get(position).getResourceGUID().toString().trim());
								n.setCommentNum(listData.get(position).getNewsCommentNum().toString().trim());
								n.setTitle(listData.get(position).getAppIndexTitle().toString().trim());
								n.setSourceForm(" ");
								n.setCreateTime(listData.get(position).getCreateTime().toString().trim());
								intent.putExtra("newspicture", n);
								// Pictures is a comma-separated list and only its first entry is
								// used as SmallPicUrl; for example, "a.jpg,b.jpg" gives "a.jpg".
								String[] strPicString = listData.get(position).getPictures().split(",");
								HashMap<String,String> news = new HashMap<String,String>();
								news.put("ID", listData.get(position).getID());
								news.put("GUID", listData.get(position).getResourceGUID());
								news.put("Summary", "");
								news.put("Title", listData.get(position).getAppIndexTitle());
								news.put("updatetime", " ");
								news.put("SourceForm", " ");
								news.put("SmallPicUrl", strPicString[0]);
								news.put("CONTENT", "");
								news.put("CREATEDATE", listData.get(position).getCreateTime());
								news.put("CommentNum", " ");
								news.put("RPID", listData.get(position).getRPID());
								news.put("ResourceType", listData.get(position).getResourceType());
								intent.putExtra("newdetail",news);
								
							}else if("2".equals(listData.get(position).getResourceFlag())){
								intent = new Intent(getActivity(), NewsTheme.class);
								intent.putExtra("LanMuId", listData.get(position).getNewsChID().toString().trim());
								intent.putExtra("ChannelLogo", listData.get(position).getSmallPicUrl().toString().trim());
							}else{
								intent = new Intent(getActivity(), NewsDetailActivity.class);
								intent.putExtra("ID", listData.get(position).getResourceGUID().toString().trim());
								intent.putExtra("ResourceType", listData.get(position).getResourceType().toString().trim());
							}
							startActivity(intent);
							}catch(Exception e) {
								
							}
						}
						break;
					case 2: {
						Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
						intent.putExtra("goodsId", listData.get(position).getGoodsID().toString().trim());
						startActivity(intent);
					}
						break;

					case 3: {
						Intent intent = new Intent(getActivity(), VideoMainActivity.class);
						intent.putExtra("ID", listData.get(position).getMediaGUID().toString().trim());
						intent.putExtra("Title", listData.get(position).getAppIndexTitle().toString());
						startActivity(intent);
					}
						break;
					case 4: {
						Intent intent = new Intent(getActivity(),ActiveWebView.class);
						intent.putExtra("Title", listData.get(position).getAppIndexTitle().toString().trim());
						intent.putExtra("PageUrl", listData.get(position).getActiveUrl().toString().trim());
						intent.putExtra("LogoUrl", listData.get(position).getBannerPicUrl().toString().trim());
						intent.putExtra("Type", " ");
						startActivity(intent);
					}
						break;
					case 5: {
						Intent intent = new Intent(getActivity(), BaoliaoDetailActivity.class);
						intent.putExtra("ID", listData.get(position).getRevelationID().toString().trim());
						startActivity(intent);
					}
						break;
					}
				} else if (linkTo == 2) {
					// Module main screens open without extras here; in the final branch the news
					// and video screens also get the item's channel ID.
					switch (moduleID) {
					case 1: {
						Intent intent = new Intent(getActivity(), NewsActivityTab.class);
						startActivity(intent);
					}
						break;
					case 2: {
						Intent intent = new Intent(getActivity(), GoodsIndexActivity.class);
						startActivity(intent);
					}
						break;
					case 3: {
						Intent intent = new Intent(getActivity(),VideoTabActivity.class);
						startActivity(intent);
					}
						break;
					case 4: {
						Intent intent = new Intent(getActivity(),ActiveActivity.class);
						startActivity(intent);
					}
						break;
					case 5: {
						Intent intent = new Intent(getActivity(),AllBaoLiaoFragment.class);
						startActivity(intent);
					}
						break;
					}
				} else {
					switch (moduleID) {
					case 1: {
						Intent intent = new Intent(getActivity(), NewsActivityTab.class);
						intent.putExtra("lanmuChID", listData.get(position).getNewsChID().toString().trim());
						startActivity(intent);
					}
						break;
					case 2: {
						Intent intent = new Intent(getActivity(), GoodsIndexActivity.class);
						startActivity(intent);
					}
						break;
					case 3: {
						Intent intent = new Intent(getActivity(),VideoTabActivity.class);
						intent.putExtra("videoChID",listData.get(position).getMediaChGUID().toString().trim());
						startActivity(intent);
					}
						break;
					case 4: {
						Intent intent = new Intent(getActivity(), ActiveActivity.class);
						startActivity(intent);
					}
						break;
					case 5: {
						Intent intent = new Intent(getActivity(), AllBaoLiaoFragment.class);
						startActivity(intent);
					}
						break;
					}
				}
			}
		});
	}

	// 声明广告初始化数据
	public void initADView() {
		// Looks up the ad views and hides the ad area until a handler case or bindADCacheData has
		// ads to show. handler's ad cases rely on these fields being set.
		adLayout = (RelativeLayout) mMainView.findViewById(R.id.ad_index);
		adgallery = (MyAdGallery) mMainView.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) mMainView.findViewById(R.id.ovalLayout);
		txtADTitle = (TextView) mMainView.findViewById(R.id.adtitle);
		adLayout.setVisibility(View.GONE);
	}

	// 获取数据访问对象
	@Override
	public DataHelper getHelper() {

		// The helper is created once and reused from the inherited dataHelper field, so every DAO
		// here comes from one helper.
		if (dataHelper == null) {
			dataHelper = OpenHelperManager
					.getHelper(getActivity(), DataHelper.class);
		}
		return dataHelper;
	}

	// 主activity继承了fragment，操作fragment的入口
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("fragment", "fragment1-->onCreateView()");

		// mMainView is reused across calls. If it is still attached to an earlier container, that
		// container's children are removed first, because returning a view that already has a
		// parent makes the framework throw IllegalStateException.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
			Log.v("fragment", "fragment1-->移除已存在的View");
		}
		return mMainView;		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("fragment", "fragment1-->onDestroy()");
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("fragment", "fragment1-->onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v("fragment", "fragment1-->onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("fragment", "fragment1-->onStop()");
	}

	/* Function: 获取网络数据 */

	private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		// Sets the labels, then starts a "down" request only when none is pending and the device
		// is online. Offline, it sends 2333 so handler ends the refresh.
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			// 设置更新时间
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(), 10000);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// 设置下拉刷新提示
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
					"正在刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始刷新");

			// downup is set before getData and cleared in handleMessage, so overlapping pulls are
			// ignored until a reply arrives.
			if (!downup) {
				if (Assistant.IsContectInterNet(getActivity(), false)) {
					state = "down";
					downup = true;
					getData();
				} else {
					handler.sendEmptyMessage(2333);
				}
			}
		}

		// Same guard as pull-down, but state "up" makes handler append the reply instead of
		// reloading.
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(), 10000);

			// 设置上拉刷新提示
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
					"正在加载");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
					"上拉加载更多");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始加载");

			if (!downup) {
				if (Assistant.IsContectInterNet(getActivity(), false)) {
					downup = true;
					state = "up";
					getData();
				} else {
					handler.sendEmptyMessage(2333);
				}
			}
		}
	};

	// 获取数据
	public void getData() {
		// The "up" request sends num "0", top "20" and dtop equal to the current offset; for
		// example, an offset of 35 sends dtop "35". The "down" request sends num "20" with top and
		// dtop "0". Both replies come back through handler.
		if (state.equals("up")) {
			// 上拉加载数据请求参数
			// 参数设置
			String URL = "http://news.example/interface/IndexAPI.ashx?action=GetIndexListShangla";
			String StID = "58";
			String num = "0";
			String top = "20";
			String dtop = String.valueOf(countGetDataNum);
			String sign = "1";
			String ID = strID;
			// get data
			get_index_list(getActivity(), URL, StID, num, top, dtop, sign, "up",
					ID, new Messenger(handler));
		} else {
			// 下拉刷新数据请求参数
			// 参数设置
			String URL = "http://news.example/interface/IndexAPI.ashx?action=GetIndexList";
			String StID = "58";
			String num = "20";
			String top = "0";
			String dtop = "0";
			String sign = "1";
			String ID = strID;
			// get data
			get_index_list(getActivity(), URL, StID, num, top, dtop, sign,
					"down", ID, new Messenger(handler));
		}

	}

	// 获取广告比较的方法
	public void getADViewFlag() {
		// 参数设置
		String URL = "http://news.example/interface/CompareAPI.ashx?action=CompareData";
		// Asks whether the ads for ADType "4" have changed; the reply lands in case 1001.
		String StID = "58";
		String ChID = "0";
		String ADType = "4";
		String sign = "1";
		// get data
		get_ad_compare(getActivity(), URL, StID, ChID, ADType, sign,
				new Messenger(handler));
	}

	// 获取广告的方法
	public void getDataByADType() {

		// 参数设置
		String URL = "http://news.example/Interface/ADsAPI.ashx?action=ListAd";
		// These locals, including ADFor, shadow the fields of the same name, so this request never
		// changes the stored ad fields.
		String StID = "58";
		String Chid = "0";
		String ADType = "2";
		String sign = "1";
		String ADFor = "4";
		String IsIndexAD = "True";
		// get data
		get_ad_list(getActivity(), URL, StID, Chid, ADType, ADFor, IsIndexAD,
				sign, new Messenger(handler));
	}

	// 获取广告的点击结果统计
	@SuppressLint("NewApi")
	public void getADClickResult(String ID, String ADName) {
		// Collects device details for the click statistic and sends them. Any failure is
		// swallowed, and the refresh is ended afterwards either way.
		DeviceCommonInfoByFragment device = new DeviceCommonInfoByFragment();
		try {
			// 必要参数
			String URL = "http://news.example/interface/StatisticsAPI.ashx?action=InsertADStatistics";
			String OPType = "1";
			String OPID = ID;
			String OPName = "首页";

			String s = Build.BRAND;// 安卓操作系统厂商名称
			String UserGUID = "00000000-0000-0000-0000-000000000000";

			// If no user is stored, the call throws and is ignored, leaving the placeholder GUID.
			// An empty GUID is also replaced by the placeholder.
			try {
				UserGUID = Assistant.getUserInfoByOrm(getActivity())
						.getUserGUID();
			} catch (Exception e) {
			}
			if (UserGUID.length() < 1) {
				UserGUID = "00000000-0000-0000-0000-000000000000";
			}
			String Device = device.getDevice().replaceAll(" ", "");
			String System = device.getDeviceVERSION();
			WindowManager wm = (WindowManager) getActivity().getSystemService(
					Context.WINDOW_SERVICE);
			Point size = new Point();
			Display display = wm.getDefaultDisplay();
			display.getSize(size);

			// The resolution is sent as width*height, for example "1080*1920".
			int width = size.x;
			int height = size.y;

			String Resolution = width + "*" + height;
			ConnectivityManager cm = (ConnectivityManager) getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			String Network = "";
			// Only an active Wi-Fi connection sends "1". Mobile data and no network at all both
			// send "2".
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				Network = "1";
			} else {
				Network = "2";
			}

			// "0" stays when the subscriber ID is unavailable (including when reading it throws
			// SecurityException) or has none of the listed prefixes; each listed prefix maps to
			// its own code.
			String CarrierOperator = "0";
			TelephonyManager tm = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = null;
			try {
				imsi = tm.getSubscriberId();
			} catch (SecurityException e) {
			}
			if (imsi != null) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
					CarrierOperator = "1";
				} else if (imsi.startsWith("46001")) {
					CarrierOperator = "2";
				} else if (imsi.startsWith("46003")) {
					CarrierOperator = "3";
				}
			}

			String sign = "1";
			String StID = "58";

			get_ad_click(getActivity(), URL, OPType, OPID, OPName, UserGUID,
					Device, System, Resolution, Network, CarrierOperator, StID,
					sign, new Messenger(handler));
		} catch (Exception e) {
		}
		// 下拉刷新
		mPullRefreshScrollView.onRefreshComplete();
	}

	// 绑定广告缓存数据
	/* 功能：绑定广告缓存数据 */
	public void bindADCacheData() {
		// 初始化对象
		try {
			// Works like case 1000 without the delete step. It calls initADView itself, so it also
			// works before the ad views were looked up. An empty cache triggers a network fetch
			// instead.
			ArrayList<ADModel> tempCacheData = new ArrayList<ADModel>();

			ArrayList<ADModel> adCacheData = (ArrayList<ADModel>) getHelper()
					.get_ad_list().queryForEq("ADTypeID", "4"); // 获取缓存中的广告数据

			if (adCacheData.size() > 0) {
				tempCacheData.addAll(adCacheData);
				initADView();
				adLayout.setVisibility(View.VISIBLE);
				adImageURL = new String[tempCacheData.size()];
				adTitle = new String[tempCacheData.size()];

				for (int i = 0; i < tempCacheData.size(); i++) {
					adImageURL[i] = tempCacheData.get(i).getImgUrl();
					adTitle[i] = tempCacheData.get(i).getADName();
				}

				adgallery.start(getActivity(), adImageURL, new int[0],
						3000, ovalLayout, R.drawable.dot_focused,
						R.drawable.dot_normal, txtADTitle, adTitle);

				adgallery
						.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

							@Override
							public void onItemClick(int curIndex) {

								// Stores the tapped ad for ADGoTo, as in case 1000; curIndex
								// indexes tempCacheData because the arrays were built in its
								// order.
								ADFor = tempCacheData.get(curIndex).getADFor();
								ADName = tempCacheData.get(curIndex)
										.getADName();
								LinkTo = tempCacheData.get(curIndex)
										.getLinkTo();
								LinkUrl = tempCacheData.get(curIndex)
										.getLinkUrl();
								ChID = tempCacheData.get(curIndex).getChID();

								// 发送广告点击信息
								getADClickResult(tempCacheData.get(curIndex)
										.getID(), tempCacheData.get(curIndex)
										.getADName());
							}
						});
			} else {
				// Nothing is cached, so fetch the ads from the network.
				getDataByADType();
			}
		} catch (Exception e) {
		}
		mPullRefreshScrollView.onRefreshComplete();
	}

	/* 功能：获取缓存数据 */
	public void getCacheData() {
		// 检测表中是否有数据，如果没有数据，就去接口中重新取
		if (index_list_mode.isTableExists()) {
			List<IndexListModel> queryForAll = index_list_mode.queryForAll();
			listData.clear();
			if (queryForAll != null && queryForAll.size() > 0) {
				countGetDataNum = queryForAll.size();
				listData.addAll(queryForAll);
				adapter.notifyDataSetChanged();
			} else {
				getData();// 去取数据
			}
		} else { // 表不存在
			getData();// 去取数据
		}
	}

	// 广告跳转事件
	public void ADGoTo(String ADFor, String ADName, String LinkTo,
			String LinkUrl, String ChID) {
		// ADFor picks news (1), goods (2) or activity (3), and LinkTo "1" picks the internal
		// target. Internal news expects LinkUrl as "type,guid"; for example, "5,abc" sends
		// ResourceType "5" and ID "abc". A LinkUrl without a comma throws, which the outer catch
		// absorbs, so nothing opens.
		try {
			Intent intent = null;// 创建Intent对象
			// 新闻：1，商品：2，活动：3
			switch (Integer.parseInt(ADFor)) {
			case 1:
				if (LinkTo.equals("1")) { // 内部
					String[] LinkUrls = LinkUrl.split(",");
					String strTempID = LinkUrls[0];
					String strTempGUID = LinkUrls[1];
					intent = new Intent(getActivity(), NewsDetailActivity.class);
					try {
						intent.putExtra("ID", strTempGUID);
						intent.putExtra("ResourceType", strTempID);
					} catch (Exception e) {
						return;
					}
				} else { // 外部
					intent = new Intent(getActivity(),
							NewsActivityTab.class);
					intent.putExtra("lanmuChID", ChID);
				}
				break;
			// Internal goods read the goods ID from the second comma part. External goods expect
			// "type,name" for the list screen.
			case 2:
				if (LinkTo.equals("1")) { // 内部
					intent = new Intent(getActivity(),
							GoodsDetailActivity.class);
					try {
						String[] LinkUrls = LinkUrl.split(",");
						String strTempID = LinkUrls[0];
						String strTempGoodsID = LinkUrls[1];
						intent.putExtra("goodsId", strTempGoodsID);
					} catch (Exception e) {
						return;
					}
				} else { // 外部
					intent = new Intent(getActivity(),
							GoodsListActivity.class);
					String[] LinkUrls = LinkUrl.split(",");
					String GoodsType = LinkUrls[0];
					String GoodsTypeName = LinkUrls[1];
					intent.putExtra("GoodsType", GoodsType);
					intent.putExtra("GoodsTypeName", GoodsTypeName);
				}
				break;
			case 3:
				// Internal activities open LinkUrl directly as a page titled with the ad name.
				// External ones open the activity list without extras.
				if (LinkTo.equals("1")) { // 内部
					intent = new Intent(getActivity(), ActiveWebView.class);
					try {
						intent.putExtra("Title", ADName);
						intent.putExtra("PageUrl", LinkUrl);
					} catch (Exception e) {
						return;
					}
				} else { // 外部
					intent = new Intent(getActivity(), ActiveActivity.class);
				}
				break;
			}
			// Any other ADFor value leaves intent null; the outer catch absorbs whatever
			// startActivity throws.
			startActivity(intent);
		} catch (Exception e) {
		}
	}
}
