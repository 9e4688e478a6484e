/*
 * Shows a pull-to-refresh list of goods that can be filtered by category, area and sort order.
 * Each page is fetched through inherited request helpers, whose replies come back to mHandler
 * through a Messenger. onCreate sets up the views, the overflow popup, the list with its first
 * request, the tab titles and the filter listeners, in that order, because later steps read fields
 * the earlier ones set. Filter picks, pull gestures and the reload overlay all rewrite the shared
 * fields goodsType, goodsArea, showOrder, ALL, num, pullStatic and type, then post a delayed
 * request that reads those fields when it runs. Depending on pullStatic, handleMessage either
 * replaces or appends to productersList, which the adapter renders.
 */
package com.evnedor.mlsx.activity.goods;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.goods.order.OrderManagerActivity;
import com.evnedor.mlsx.activity.goods.popu.ExpandTabView;
import com.evnedor.mlsx.activity.goods.popu.LeftFilterView;
import com.evnedor.mlsx.activity.goods.popu.MiddleFilterView;
import com.evnedor.mlsx.activity.goods.popu.RightFilterView;
import com.evnedor.mlsx.adapter.goods.GoodsTypeGoodsListAdapter;
import com.evnedor.mlsx.db.goods.GoodsAreaListModel;
import com.evnedor.mlsx.db.goods.GoodsListModel;
import com.evnedor.mlsx.db.goods.GoodsTypeModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DataType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商品类列表商品列表页面
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout goodslist_search;
	private ImageButton goodslist_more;
	private PopuViewHolder holder = null;
	private PopupWindow pwpl;
	private FrameLayout onclick_reload;
	private AnimationDrawable animationDrawable;
	private ImageView reload_btn;
	/**
	 * Second data list passed to the adapter; only the producters branch of handleMessage fills
	 * it, and every first-page reply clears it.
	 */
	private List<HashMap> listMap = new ArrayList<HashMap>();
	/**
	 * Rows shown by the adapter, which holds this same list instance, so it is cleared and
	 * refilled in place rather than reassigned.
	 */
	private List<GoodsListModel> productersList = new ArrayList<GoodsListModel>();
	/**
	 * Keeps only the most recent non-producters page; productersList is what accumulates across
	 * pull-ups.
	 */
	private List<GoodsListModel> listdate = new ArrayList<GoodsListModel>();
	private PullToRefreshListView mListView;
	private GoodsTypeGoodsListAdapter goodsListAdapter;
	private String goodsType = "0";
	private String goodsArea = "0";
	/**
	 * Sort order sent with requests; the sort listener switches the page to the GetGoodsList
	 * endpoint when this becomes "6".
	 */
	private String showOrder = "5";
	/**
	 * Extra category id reported by the middle filter and sent with every category request
	 * alongside goodsType; starts as "0".
	 */
	private String ALL = "0";
	/**
	 * Count sent with pull-up requests; every reset path sets it back to 10, and each pull-up
	 * raises it by 10 after sending, so the third pull-up in a row sends 30.
	 */
	private int num = 10;
	private String type;
	private String goodsTypeName = "全部分类";
	private int TYPE = 1;
	/**
	 * 1 marks a first-page request whose reply replaces the list, 0 a pull-up whose reply is
	 * appended; handleMessage also uses it to choose between the empty-result and no-more-data
	 * handling.
	 */
	private int pullStatic = 1;
	private int pos = 0;
	private ExpandTabView expandTabView;
	private LeftFilterView viewLeft;
	private RightFilterView viewRight;
	private MiddleFilterView viewMiddle;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private ImageButton command_return = null;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success reply. When arg1 is 3 the list is left untouched, but the pull-to-refresh
			// spinner is still ended below.
			case 1:
				if (msg.arg1 != 3) {
					animationDrawable.stop();
					onclick_reload.setVisibility(View.GONE);
					if (type.equalsIgnoreCase("producters")) {
						goodsListAdapter.setType(0);
						if (pullStatic == 1) {
							productersList.clear();
							listMap.clear();
						}
						// In producters mode element 0 of the bundle's list is itself a list whose
						// first item holds the rows and whose second holds the map data, e.g.
						// [[rows, maps]].
						List list = (List) msg.getData().getParcelableArrayList("list").get(0);
						productersList.addAll((List) list.get(0));
						listMap.addAll((List) list.get(1));
					} else {
						goodsListAdapter.setType(1);
						if (pullStatic == 1) {
							productersList.clear();
							listMap.clear();
						}
						// Other modes receive the rows directly as element 0 of the bundle's list.
						listdate = (ArrayList<GoodsListModel>) msg.getData().getParcelableArrayList("list")
								.get(0);
						productersList.addAll(listdate);
					}
					goodsListAdapter.notifyDataSetChanged();
				}
				// Runs for every success reply, so the pull header or footer never stays in its
				// loading state.
				mListView.onRefreshComplete();
				break;
			// Failure reply. The overlay with the reload button is shown only for first-page
			// loads, so a failed pull-up leaves the existing rows visible; msg.obj must be
			// non-null because its text is shown.
			case -1:
				animationDrawable.stop();
				reload_btn
						.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up));
				if (pullStatic != 0)
					onclick_reload.setVisibility(View.VISIBLE);
				Toast.makeText(GoodsListActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				mListView.onRefreshComplete();
				break;
			// Same as the failure case except that it never changes the overlay's visibility;
			// msg.obj again must be non-null.
			case 0:
				animationDrawable.stop();
				reload_btn
				.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up));
				Toast.makeText(GoodsListActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				mListView.onRefreshComplete();
				break;
			// Empty reply. For a first-page load the reload button image is restored and an
			// empty-result notice appears; for a pull-up the overlay is hidden and a no-more-data
			// notice appears.
			case 5:
				animationDrawable.stop();
				mListView.onRefreshComplete();
				if (pullStatic == 1){
					reload_btn
					.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up));
					Toast.makeText(GoodsListActivity.this, "暂无数据",
							Toast.LENGTH_SHORT).show();
				}
				else{
					onclick_reload.setVisibility(View.GONE);
					Toast.makeText(GoodsListActivity.this, "没有更多数据",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodslist);
		// initView must run first because it reads goodsType and builds the filter views;
		// initListView then sends the first request with that goodsType, and initVaule and
		// initListener use the filter views and the animation that initListView starts.
		initView();
		initpwpl();
		initListView();
		initVaule();
		initListener();
	}

	/**
	 * Sets up the list, the loading overlay and its animation, sends the first request for the
	 * page type from the intent, and connects the pull-down and pull-up gestures to the request
	 * helper that matches type.
	 */
	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.dt_standard_goodstype_goodslist_listview);
		onclick_reload = (FrameLayout) findViewById(R.id.dt_standard_goodstype_goodslist_bgloading);
		reload_btn = (ImageView) findViewById(R.id.reload_btn);
		reload_btn.setImageDrawable(getResources().getDrawable(
				R.drawable.progress_round));
		animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
		animationDrawable.start();
		// Tapping the overlay restarts from the first page; the matching request is posted 500 ms
		// later and reads the filter fields when it runs.
		onclick_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pullStatic = 1;
				num = 10;
				// Here "index" uses the all-goods-by-area endpoint, "producters" uses
				// GetGoodsList, and every other value, including "goods", uses GetGoodsIndexList.
				if (type.equalsIgnoreCase("index")) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							get_GoodsIndexMore(
									GoodsListActivity.this,
									"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListForAllGoodsByAreaAndShowOrders",
									"10", "58", goodsArea,
									showOrder,
									"1", new Messenger(mHandler));
						}
					}, 500);
				} else if (type.equalsIgnoreCase("producters")) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							get_GoodsType_GoodsList(GoodsListActivity.this,
									"http://goods.example/interface/GoodsListAPI.ashx?action=GetGoodsList", "10", goodsArea,
									goodsType, "58",
									"1", ALL, showOrder,
									"DOWN", new Messenger(mHandler));
						}
					}, 500);
				} else {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							get_GoodsList(GoodsListActivity.this,
									"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList", "10",
									"58", goodsType, ALL,
									goodsArea, showOrder, "1",
									"DOWN", new Messenger(mHandler));
						}
					}, 500);
				}
				// Setting the progress drawable again replaces the drawable the animation was
				// running on, so the old animation is stopped and the new drawable is fetched
				// before starting it.
				onclick_reload.setVisibility(View.VISIBLE);
				reload_btn.setImageDrawable(getResources().getDrawable(
						R.drawable.progress_round));
				animationDrawable.stop();
				animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
				animationDrawable.start();
			}
		});
		animationDrawable.start();
		// type picks the endpoint family for every later request. On the first load, "goods" (also
		// when the caller gives no type) uses GetGoodsIndexList, "producters" uses GetGoodsList and
		// any other value uses the all-goods index endpoint.
		type = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "goods";
		if (type.equalsIgnoreCase("goods"))
			get_GoodsList(this, "http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList", "10",
					"58", goodsType, ALL, goodsArea, showOrder,
					"1", "DOWN", new Messenger(mHandler));
		else if (type.equalsIgnoreCase("producters"))
			get_GoodsType_GoodsList(this, "http://goods.example/interface/GoodsListAPI.ashx?action=GetGoodsList", "10",
					goodsArea, goodsType, "58", "1", ALL, showOrder, "DOWN", new Messenger(mHandler));
		else
			get_GoodsIndexMore(
					this,
					"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListForAllGoodsByAreaAndShowOrders",
					"10", "58", goodsArea,
					"5", "1",
					new Messenger(mHandler));
		// The adapter shares productersList and listMap by reference, which is why handleMessage
		// only changes their contents and then calls notifyDataSetChanged.
		goodsListAdapter = new GoodsTypeGoodsListAdapter(
				getApplication(), productersList, listMap);
		goodsListAdapter.setType(1);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down behaves like the reload tap: it resets num and pullStatic so
						// that the reply replaces the rows.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								pullStatic = 1;
								num = 10;
								if (type.equalsIgnoreCase("index")) {
									get_GoodsIndexMore(
											GoodsListActivity.this,
											"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListForAllGoodsByAreaAndShowOrders",
											"10", "58", goodsArea,
											showOrder, "1",
											new Messenger(mHandler));
								} else if (type.equalsIgnoreCase("producters")) {
									get_GoodsType_GoodsList(
											GoodsListActivity.this,
											"http://goods.example/interface/GoodsListAPI.ashx?action=GetGoodsList", "10",
											goodsArea, goodsType,
											"58",
											"1", ALL, showOrder,
											"DOWN", new Messenger(
													mHandler));
								} else {
									get_GoodsList(GoodsListActivity.this,
											"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList", "10",
											"58", goodsType, ALL,
											goodsArea, showOrder,
											"1", "DOWN",
											new Messenger(mHandler));
								}
							}
						}, 500);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up waits 1000 ms and sets pullStatic to 0 so that the reply is
						// appended; num is sent as it stands and raised afterwards, so the first
						// pull-up after a reset sends 10 and the next sends 20.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								pullStatic = 0;
								if (type.equalsIgnoreCase("index")) {
									get_GoodsIndexMore_UP(
											GoodsListActivity.this,
											"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListShangLaForAllGoodsByAreaAndShowOrders",
											"10", String.valueOf(num),
											"58", goodsArea,
											showOrder, "1",
											new Messenger(mHandler));
								} else if (type.equalsIgnoreCase("producters")) {
									get_GoodsType_GoodsList_UP(
											GoodsListActivity.this,
											"http://goods.example/interface/GoodsListAPI.ashx?action=GetGoodsListShangla", "10",
											String.valueOf(num), goodsArea,
											goodsType, "58",
											"1", ALL, showOrder,
											"UP",
											new Messenger(mHandler));
								} else {
									get_GoodsList_Shangla(
											GoodsListActivity.this,
											"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListShangLa",
											"10", String.valueOf(num),
											"58", goodsType, ALL,
											goodsArea, showOrder,
											"1", "UP",
											new Messenger(mHandler));
								}
								num = num + 10;
							}
						}, 1000);
					}
				});
		// 利用内部类的接口对象设置监听
		ListView listView = mListView.getRefreshableView();
		listView.setAdapter(goodsListAdapter);
		// BOTH enables both the pull-down and the pull-up callbacks registered above.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new GoodsOnItemListener());
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		Intent i = getIntent();
		goodsType = i.getStringExtra("GoodsType");
		pos = i.getIntExtra("pos", 0);
		goodslist_search = (RelativeLayout) findViewById(R.id.goodslist_search);
		goodslist_search.setOnClickListener(this);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		List<GoodsAreaListModel> areaList = getHelper().get_goods_area_list()
				.queryForAll();
		viewLeft = new LeftFilterView(this, areaList);
		viewMiddle = new MiddleFilterView(this, getGoodsType(), pos);
		List<String> sortList = new ArrayList<String>();
		sortList.add("评　价");
		sortList.add("人　气");
		sortList.add("价格最低");
		sortList.add("价格最高");
		sortList.add("今日新单");
		sortList.add("距离最近");
		// The sort labels go to RightFilterView in this order; the showOrder value it reports back
		// decides the endpoint in initListener.
		viewRight = new RightFilterView(this, sortList);
		
		command_return=(ImageButton)findViewById(R.id.goodslist_return);
		command_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GoodsListActivity.this.finish();
				
			}
		});
	}

	/**
	 * 创建popu
	 */
	private void initpwpl() {
		View v = getLayoutInflater().inflate(R.layout.popu_goodsindex_more,
				null);
		// 创建PopupWindow实例
		pwpl = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击空白区域，popu消失
		pwpl.setFocusable(true);
		// 设置PopupWindow弹出窗体的背景
		pwpl.setBackgroundDrawable(new BitmapDrawable());
		goodslist_more = (ImageButton) findViewById(R.id.goodslist_more);
		goodslist_more.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Returning false leaves the touch unconsumed, so the button keeps its own
					// press handling after the popup opens.
					pwpl.showAsDropDown(goodslist_more);
				}
				return false;
			}
		});
		holder = new PopuViewHolder();
		holder.popu_goodsindex_tv1 = (TextView) v
				.findViewById(R.id.popu_goodsindex_tv1);
		holder.popu_goodsindex_tv2 = (TextView) v
				.findViewById(R.id.popu_goodsindex_tv2);
		holder.popu_goodsindex_tv1.setOnClickListener(this);
		holder.popu_goodsindex_tv2.setOnClickListener(this);
	}

	/**
	 * 获得商品分类
	 */
	private List getGoodsType() {
		List array = new ArrayList();
		LinkedHashMap<GoodsTypeModel, List<GoodsTypeModel>> map;
		RuntimeExceptionDao<GoodsTypeModel, String> goodsTypeDao;
		map = new LinkedHashMap<GoodsTypeModel, List<GoodsTypeModel>>();
		goodsTypeDao = getHelper().get_goods_type();
		try {
			List<GoodsTypeModel> typeList = goodsTypeDao.queryBuilder()
					.where().eq("ParentID", "0").query();
			for (int i = 0; i < typeList.size(); i++) {
				List<GoodsTypeModel> sonTypeList = goodsTypeDao.queryBuilder()
						.where().eq("ParentID", typeList.get(i).getID())
						.query();
				map.put(typeList.get(i), sonTypeList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		array.add(map);
		return array;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popu_goodsindex_tv1:
			Intent intent2 = new Intent(GoodsListActivity.this,
					GoodsCaptureActivity.class);
			GoodsListActivity.this.startActivity(intent2);
			pwpl.dismiss();
			break;
		case R.id.popu_goodsindex_tv2:
			UserInfoModel userInfo = Assistant
					.getUserInfoByOrm(GoodsListActivity.this);
			// A stored user opens the order screen with that user's GUID; without one, the login
			// screen opens instead.
			if (userInfo != null) {
				Intent intent3 = new Intent(GoodsListActivity.this,
						OrderManagerActivity.class);
				intent3.putExtra("UserGUID", userInfo.getUserGUID());
				GoodsListActivity.this.startActivity(intent3);
			} else {
				Intent intent3 = new Intent(GoodsListActivity.this,
						LoginActivity.class);
				GoodsListActivity.this.startActivity(intent3);
			}
			pwpl.dismiss();
			break;
		case R.id.goodslist_search:
			Intent i = new Intent();
			i.setClass(GoodsListActivity.this, GoodsSearchActivity.class);
			startActivity(i);
			break;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initVaule() {
		// The order here fixes each panel's tab index, which getPositon later returns: 0 is
		// category, 1 is area, 2 is sort.
		mViewArray.add(viewMiddle);
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("全部分类");
		mTextArray.add("全城");
		mTextArray.add("智能排序");
		expandTabView.setValue(mTextArray, mViewArray);
		try {
			RuntimeExceptionDao<GoodsTypeModel, String> goodsTypeDao = getHelper()
					.get_goods_type();
			String s = "select GoodsTypeName  from GoodsTypeModel where ID = ?";
			GenericRawResults<Object[]> rawResults = goodsTypeDao.queryRaw(s,
					new DataType[] { DataType.STRING }, goodsType);
			// If several rows match, the last name wins; if none match or the query throws, the
			// default "全部分类" label stays.
			for (Iterator<Object[]> iterator = rawResults.iterator(); iterator
					.hasNext();) {
				Object[] resultArray = (Object[]) iterator.next();
				goodsTypeName = (String) resultArray[0];
			}
			rawResults.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		expandTabView.setTitle(goodsTypeName, 0);
		expandTabView.setTitle("全城", 1);
		expandTabView.setTitle("智能排序", 5);
	}

	/**
	 * 筛选条件监听
	 */
	private void initListener() {
		viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {
			@Override
			public void getValue(final String distance, String showText) {
				onRefresh(viewLeft, showText);
				goodsArea = distance;
				num = 10;
				pullStatic = 1;
				animationDrawable.start();
				onclick_reload.setVisibility(View.VISIBLE);
				// Only "producters" keeps the GetGoodsList endpoint here; every other type,
				// including "index", reloads through GetGoodsIndexList.
				if (type.equalsIgnoreCase("producters")) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							get_GoodsType_GoodsList(GoodsListActivity.this,
									"http://goods.example/interface/GoodsListAPI.ashx?action=GetGoodsList", "10", goodsArea,
									goodsType, "58",
									"1", ALL, showOrder,
									"DOWN", new Messenger(mHandler));
						}
					}, 500);
				} else {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							get_GoodsList(GoodsListActivity.this,
									"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList", "10",
									"58", goodsType, ALL,
									goodsArea, showOrder, "1",
									"DOWN", new Messenger(mHandler));
						}
					}, 500);
				}
			}
		});
		viewMiddle
				.setOnSelectListener(new MiddleFilterView.OnItemSelectListener() {
					@Override
					public void getValue(String showID, String showString,
							final String ALLID) {
						onRefresh(viewMiddle, showString);
						ALL = ALLID;
						goodsType = showID;
						num = 10;
						pullStatic = 1;
						animationDrawable.start();
						onclick_reload.setVisibility(View.VISIBLE);
						Log.i("tag", ALLID);
						if (type.equalsIgnoreCase("producters")) {
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									get_GoodsType_GoodsList(
											GoodsListActivity.this,
											"http://goods.example/interface/GoodsListAPI.ashx?action=GetGoodsList", "10",
											goodsArea, goodsType,
											"58",
											"1", ALL, showOrder,
											"DOWN", new Messenger(
													mHandler));
								}
							}, 500);
						} else {
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// Any non-producters page is switched to "goods" when this
									// request runs, so later pulls and reloads also use
									// GetGoodsIndexList.
									type = "goods";
									get_GoodsList(GoodsListActivity.this,
											"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList", "10",
											"58", goodsType, ALL,
											goodsArea, showOrder,
											"1", "DOWN",
											new Messenger(mHandler));
								}
							}, 500);
						}
					}
				});
		viewRight.setOnSelectListener(new RightFilterView.OnSelectListener() {
			@Override
			public void getValue(String distance, String showText) {
				showOrder = distance;
				num = 10;
				pullStatic = 1;
				animationDrawable.start();
				onclick_reload.setVisibility(View.VISIBLE);
				onRefresh(viewRight, showText);
				// Sort order "6" is served by GetGoodsList, so any other page type switches to
				// "producters". Any other order switches "producters" back to "goods" before
				// requesting.
				if (showOrder.equalsIgnoreCase("6")) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!type.equalsIgnoreCase("producters")) {
								type = "producters";
							}
							get_GoodsType_GoodsList(GoodsListActivity.this,
									"http://goods.example/interface/GoodsListAPI.ashx?action=GetGoodsList", "10", goodsArea,
									goodsType, "58",
									"1", ALL, showOrder,
									"DOWN", new Messenger(mHandler));
						}
					}, 500);
				} else {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (type.equalsIgnoreCase("producters")) {
								type = "goods";
							}
							get_GoodsList(GoodsListActivity.this,
									"http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList", "10",
									"58", goodsType, ALL,
									goodsArea, showOrder, "1",
									"DOWN", new Messenger(mHandler));
						}
					}, 500);
				}

			}
		});
	}

	/**
	 * Closes the open panel, finds the panel's tab, and changes its title only when the text
	 * differs; a view that is not in mViewArray gives -1 and leaves all titles alone.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Compares by identity, so only the exact panel instances added in initVaule match.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// Back is offered to expandTabView first; the screen closes only when onPressBack returns
		// false.
		if (!expandTabView.onPressBack()) {
			finish();
		}

	}

	/**
	 * ListView的点击事件
	 */
	class GoodsOnItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reuses this activity's own intent, so its extras such as type and GoodsType travel
			// on with goodsId, and goodsId is overwritten on every tap.
			Intent i = getIntent();
			i.putExtra("goodsId", productersList.get(position - 1).getID());
			i.setClass(GoodsListActivity.this, GoodsDetailActivity.class);
			startActivity(i);
		}
	}

}
