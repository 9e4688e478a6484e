/*
 * Shows the goods home screen: cached goods rows and category icons come from the local ORM
 * database first, and fresh data is then requested through the base activity's get_ helpers. Every
 * helper is given a Messenger wrapping one Handler, so each reply runs on the main thread and is
 * dispatched by msg.what (and by arg1 for what 1). Version tokens kept in the "SPGoods"
 * preferences decide whether goods types and ads are fetched again or rebuilt from the cache.
 * onCreate must call getData before getView, because getView builds the adapters around the lists
 * that getData has just replaced. Tapping an ad reports the click with device details, and the
 * reply opens either a goods detail or a goods list.
 */
package com.evnedor.mlsx.activity.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.goods.order.OrderManagerActivity;
import com.evnedor.mlsx.ad.ADModel;
import com.evnedor.mlsx.ad.MyAdGallery;
import com.evnedor.mlsx.adapter.goods.GoodsListAdapter;
import com.evnedor.mlsx.application.MyApplication;
import com.evnedor.mlsx.db.goods.GoodsIndexListModel;
import com.evnedor.mlsx.db.goods.GoodsTypeModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.receiver.NetstateReceiver;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.MyListView;
import com.evnedor.mlsx.view.NoScrollListView;
import com.evnedor.util.Assistant;
import com.evnedor.util.DeviceCommonInfoByActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activity is itself the click listener for the header buttons, the list footer and the popup
 * entries, and the item listener for the goods list; its page-change callbacks do nothing.
 */
public class GoodsIndexActivity extends BaseActivity implements OnItemClickListener, OnPageChangeListener, OnClickListener{
	private Context mContext = this;
	/*popu*/
	private PopuViewHolder holder=null;
	private AtomicInteger atomicInteger = new AtomicInteger(0);
	/**
	 * Decides how new goods replies are applied: while false each non-empty reply replaces
	 * goodsList, while true it is appended.
	 */
	private boolean isContinue = true;
	private boolean isUp = false;
	/**
	 * Shared with mAdapter, so the handler changes it in place with clear and addAll rather than
	 * reassigning it after getView has run.
	 */
	private List<GoodsIndexListModel> goodsList=new ArrayList<GoodsIndexListModel>();
	/**
	 * Holds the most recent goods reply before it is merged into goodsList.
	 */
	private List<GoodsIndexListModel> tem_listdate = new ArrayList<GoodsIndexListModel>();
	PullToRefreshScrollView mPullRefreshScrollView;
    ScrollView mScrollView;
    SharedPreferences sp;
	private NoScrollListView mListView;
	private GoodsListAdapter mAdapter;
	/*GalleryView*/
	private LinearLayout ovalLayout;// 圆点图片的容器
	private MyAdGallery adgallery;
	private TextView txtADTitle;/*广告标题*/
	/*多布局解析*/
	private LayoutInflater mInflater;
	/*Type分类图标*/
	private ViewPager mGridViewPager;
	private List<View> pageGridViews;
	private GridViewPagerAdapter mGridViewPagerAdapter;
	/**
	 * After getData this is a one-element list whose item is a parent-type to child-types map;
	 * GridViewPagerAdapter reads only that first element.
	 */
	private List goodsTypelist=new ArrayList();
	/*点击事件*/
	private RelativeLayout goodsindex_search;
	private ImageButton goodsindex_more,goodsindex_return;
	/*pop*/
	private PopupWindow pwpl;
	/*参数*/
	private String[] str1 = new String[2];
	private NetstateReceiver netReceiver;
	private TextView net_net;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodsindex);
		mPullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// A pull re-sends the same goods index request that getData sends, and the reply (or a
		// what of -1 or 0) ends the refresh animation.
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            	
				get_GoodsIndex(GoodsIndexActivity.this, "http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList","20","1",
						"1", new Messenger(handler));
            }
		});
		// The popup is set up first, so the more button already opens it once layout binding and
		// loading begin.
		initpwpl();
		// Loads cached data and sends the network requests; it must run before getView because it
		// reassigns goodsList and goodsTypelist, which the adapters then wrap.
		getData();
		getView();
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        
        try{
	        sp=getSharedPreferences("SPGoods",MODE_PRIVATE);
	        // Seeds SPGRANDOMNUM with "-1" when it is missing or empty, so the first ad version
	        // token received in case 1001 differs from it and triggers a full ad fetch.
	        if(sp.getString("SPGRANDOMNUM", "").length()<1){
	    		Editor et = sp.edit();
	    		et.putString("SPGRANDOMNUM", "-1");
	    		et.commit();
	        }
        }catch(Exception e){}
		
		// The ad request goes out before initADView looks up the ad views. This is still fine
		// because Messenger.send queues the reply, so the handler runs only after onCreate has
		// returned.
		getADViewFlag();
		initADView();
	}
	//广告
    private View adView;
    private ImageView imageView;
    private ImageView[] imageViews;
    private ViewPager mTopViewPager;
    private RelativeLayout adLayout;
    private String[] adImageURL;
    private String[] adTitle;
    private MyListView lvAD;
	String LinkTo="",LinkUrl="";
	/**
	 * Binds the ad banner views and hides the ad block until ad data is bound.
	 */
	public void initADView(){
		adLayout=(RelativeLayout)findViewById(R.id.ad_rela);
    	adgallery=(MyAdGallery)findViewById(R.id.adgallery);
    	ovalLayout=(LinearLayout)findViewById(R.id.ovalLayout);
    	txtADTitle=(TextView)findViewById(R.id.adtitle);
    	RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);
		rlAD.setVisibility(View.GONE);
	}
    
    /**
     * Asks the compare endpoint for the current ad version token; the handler compares that token
     * with SPGRANDOMNUM in case 1001.
     */
    public void getADViewFlag(){
    	String URL = "http://goods.example/interface/CompareAPI.ashx?action=CompareData";
		String StID = "58";
		String ChID = "0";
		String ADType = "2";
		String sign = "1";
		get_ad_compare(this, URL, StID, ChID, ADType, sign, new Messenger(handler));
    }
    
  //广告
    public void getDataByADType(){
		
		String URL = "http://goods.example/Interface/ADsAPI.ashx?action=ListAd";
		String StID = "58";
		String Chid = "0";
		String ADType = "2";
		String sign = "1";
		String ADFor = "2";
		String IsIndexAD = "False";
		
		get_ad_list(this, URL, StID, Chid, ADType, ADFor, IsIndexAD, sign, new Messenger(handler));
    	
    }
    
    /**
     * Rebuilds the banner from cached ads with ADTypeID "2", copying the image URLs and names into
     * parallel arrays so index i of each array describes the same ad. Example: three cached rows
     * give arrays of length 3, and a click on index 1 reports row 1. When no rows exist, the ad
     * container's children are removed. Any exception shows a short toast instead of propagating.
     */
    public void bindADCacheData(){
		try{
			ArrayList<ADModel> alADCacheData = new ArrayList<ADModel>();
			ArrayList<ADModel> ad = (ArrayList<ADModel>) getHelper().get_ad_list().queryForEq("ADTypeID", "2");
			if(ad.size()>0){
				RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);
				rlAD.setVisibility(View.VISIBLE);
				alADCacheData.clear();
				alADCacheData.addAll(ad);
				adImageURL =new String[alADCacheData.size()];
				adTitle = new String[alADCacheData.size()];
				for(int i=0;i<alADCacheData.size();i++){
					adImageURL[i] = alADCacheData.get(i).getImgUrl();
					adTitle[i] = alADCacheData.get(i).getADName();
				}
				adgallery.start(this, adImageURL, new int[] {}, 3000, ovalLayout, R.drawable.dot_focused,R.drawable.dot_normal, txtADTitle, adTitle);
				adgallery.setMyOnItemClickListener(new com.evnedor.mlsx.ad.MyAdGallery.MyOnItemClickListener(){
					@Override
					public void onItemClick(int curIndex) {
						// These fields are stored before the click is reported, because handler
						// case 1002 reads them when the reply arrives; a second click before then
						// overwrites them.
						LinkTo = alADCacheData.get(curIndex).getLinkTo();
						LinkUrl = alADCacheData.get(curIndex).getLinkUrl();
						getADClickResult(alADCacheData.get(curIndex).getID(), alADCacheData.get(curIndex).getADName());	
					}
					
				});
			}else{
				RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);
				rlAD.removeAllViews();
			}
		}catch(Exception e){
			Toast.makeText(this, "绑定出错。", Toast.LENGTH_SHORT).show();
		}
	}
    
	/*点击事件*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodsindex_return:
			GoodsIndexActivity.this.finish();
			break;
		case R.id.goodsindex_search:
			Intent intent2=new Intent(this,GoodsSearchActivity.class);
			startActivity(intent2);
			break;
		// The "more" view sits in the list footer added by addFood and opens the full goods list
		// for the type "0" with the "全部" label.
		case R.id.goodsindex_food_more:
			Intent intent = new Intent(mContext,GoodsListActivity.class);
			intent.putExtra("type", "index");
			intent.putExtra("pos", 0);
			intent.putExtra("GoodsType", "0");
			intent.putExtra("GoodsTypeName", "全部");
			startActivity(intent);
			break;
		case R.id.popu_goodsindex_tv2:
			// The order screen needs a logged-in user: with a user record in the ORM cache it
			// receives the UserGUID, and without one the login screen opens instead.
			UserInfoModel userInfo = Assistant.getUserInfoByOrm(this);
			if(userInfo!=null){
				Intent intent3 = new Intent(this,OrderManagerActivity.class);
				intent3.putExtra("UserGUID",userInfo.getUserGUID());
				startActivity(intent3);
			}else{
				Intent intent3 = new Intent(this,LoginActivity.class);
				startActivity(intent3);
			}
			pwpl.dismiss();
			break;
		case R.id.popu_goodsindex_tv1:
			Intent intent4 = new Intent(this, GoodsCaptureActivity.class);
			startActivity(intent4);
			pwpl.dismiss();
			break;
		}
	}
	
	/**
	 * Runs on the main thread for every reply. Payload lists arrive as the first element of the
	 * "list" parcelable array in the message data.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// What -1 and 0 only stop the pull-to-refresh spinner and leave the current data in
			// place.
			case -1:
			case 0:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 1:
				switch(msg.arg1){
				// arg1 3 carries goods types and replaces goodsTypelist in place.
				// notifyDataSetChanged then rebuilds the pages, because getItemPosition returns
				// POSITION_NONE.
				case 3:
					goodsTypelist.clear();
					List Type = (List) msg.getData().getParcelableArrayList("list").get(0);
					goodsTypelist.addAll(Type);
					mGridViewPagerAdapter.notifyDataSetChanged();
					break;
				default:
					// Any other arg1 is a goods page; an empty reply leaves the displayed list
					// unchanged but still ends the refresh.
					tem_listdate.clear();
					tem_listdate = (ArrayList<GoodsIndexListModel>) msg.getData().getParcelableArrayList("list").get(0);
					if(tem_listdate.size()>0){
						if(!isUp){
							goodsList.clear();
						}
						goodsList.addAll(tem_listdate);
						mAdapter.notifyDataSetChanged();
					}
					mPullRefreshScrollView.onRefreshComplete();
					break;
				}
				break;
			case 5:
				int s = (Integer) msg.obj;
				mTopViewPager.setCurrentItem(s);
				break;
			case 11:
				try{
					ArrayList<String> list = (ArrayList<String>) msg.getData().getParcelableArrayList("list").get(0);
					// "none" is returned only when the key has never been written, so the very
					// first token always triggers a goods-type fetch.
					String POS = sp.getString("GOODSTYPE_RANDOMNUM","none");
					// refetch the goods types when the server's random number differs from the cached one
					if(!(list.get(0).toString().equals(POS))){
						POS=list.get(0).toString();
						Editor et = sp.edit();
						et.putString("GOODSTYPE_RANDOMNUM", POS);
						et.commit();
						Log.i("tag","更新");
						get_GoodsAllType(GoodsIndexActivity.this, "http://goods.example/interface/GoodsTypeAPI.ashx?action=GetGoodsTypeList", str1, "1", new Messenger(handler));
					}
				}catch(Exception e){}
				break;
			// A reply of "暂无更多数据" hides the whole ad area; "清空" first deletes every cached
			// ADTypeID "2" row. In either remaining case the banner is rebuilt from whatever the
			// database then holds.
			case 1000:
				try{
					if(msg.obj.toString().equals("暂无更多数据")){
						adLayout.setVisibility(View.GONE);
					}else{
						ArrayList<ADModel> alADCacheData = new ArrayList<ADModel>();
						ArrayList<ADModel> ad = new ArrayList<ADModel>();
						RuntimeExceptionDao<ADModel, String> mRuntimeExceptionDaoARTICLE=getHelper().get_ad_list();
				    	if(msg.obj.toString().equals("清空")){
							List<ADModel> adCache = mRuntimeExceptionDaoARTICLE.queryForEq("ADTypeID", "2");
							mRuntimeExceptionDaoARTICLE.delete(adCache);
						}
						ArrayList<ADModel> tem_listdate = (ArrayList<ADModel>) mRuntimeExceptionDaoARTICLE.queryForEq("ADTypeID", "2");//从本地获取list集合，  
						ad=tem_listdate;
						if(ad.size()>0){
							RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);
							rlAD.setVisibility(View.VISIBLE);
							alADCacheData.clear();
							alADCacheData.addAll(ad);
							adImageURL =new String[alADCacheData.size()];
							adTitle = new String[alADCacheData.size()];
							for(int i=0;i<alADCacheData.size();i++){
								adImageURL[i] = alADCacheData.get(i).getImgUrl();
								adTitle[i] = alADCacheData.get(i).getADName();
							}
							adgallery.start(getApplicationContext(), adImageURL, new int[] {}, 3000, ovalLayout, R.drawable.dot_focused,R.drawable.dot_normal, txtADTitle, adTitle);
							adgallery.setMyOnItemClickListener(new com.evnedor.mlsx.ad.MyAdGallery.MyOnItemClickListener(){
								@Override
								public void onItemClick(int curIndex) {
									LinkTo = alADCacheData.get(curIndex).getLinkTo();
									LinkUrl = alADCacheData.get(curIndex).getLinkUrl();
									getADClickResult(alADCacheData.get(curIndex).getID(), alADCacheData.get(curIndex).getADName());	
								}
								
							});
						}else{
							RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);
							rlAD.setVisibility(View.GONE);
						}
					}
				}catch(Exception e){}
				break;
			// Compares the server ad token with SPGRANDOMNUM. Equal tokens rebind the cached ads;
			// a different token is stored first and then the ad list is requested, so a later
			// equal token goes to the cache.
			case 1001:
				try{
					ArrayList<String> list = (ArrayList<String>) msg.getData().getParcelableArrayList("list").get(0);
					if(!msg.obj.toString().equals("暂无更多数据")){
						String POS = sp.getString("SPGRANDOMNUM","none");
						if((list.get(0).toString().equals(POS))){
							bindADCacheData();
						}else{
							POS=list.get(0).toString();
							Editor et = sp.edit();
							et.putString("SPGRANDOMNUM", POS);
							et.commit();
							getDataByADType();
						}
					}
				}catch(Exception e){}
				break;
				// Reply to the click report. LinkUrl is split on commas: with LinkTo "1" the
				// second part is a goods ID (for example "a,42" opens the detail for "42");
				// otherwise the parts are type ID and type name. A LinkUrl with fewer than two
				// parts throws, which is caught, and nothing opens.
				case 1002:
					try{
						if(LinkTo.equals("1")){
							String[] LinkUrls=LinkUrl.split(",");
							String fromLinkName=LinkUrls[0];
							String GoodsID=LinkUrls[1];
							Intent intent = new Intent(GoodsIndexActivity.this, GoodsDetailActivity.class);
							intent.putExtra("goodsId", GoodsID);
							startActivity(intent);
						}else{
							String[] LinkUrls=LinkUrl.split(",");
							String GoodsType=LinkUrls[0];
							String GoodsTypeName=LinkUrls[1];
							Intent intent = new Intent(GoodsIndexActivity.this, GoodsListActivity.class);
							intent.putExtra("GoodsType", GoodsType);
							intent.putExtra("GoodsTypeName", GoodsTypeName);
							startActivity(intent);
						}
					}catch(Exception e){}
					break;
				// Rebinds the banner from the ad cache without any token check.
				case 1003:
					bindADCacheData();
					break;
			}
		};
	};

	/**
	 * Builds the "more" popup once. Being focusable with a background drawable lets the platform
	 * close it on outside touches.
	 */
	@SuppressLint("InflateParams")
	private void initpwpl(){
		View layout = getLayoutInflater().inflate(R.layout.popu_goodsindex_more, null);
		pwpl = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pwpl.setFocusable(true);
		pwpl.setBackgroundDrawable(new BitmapDrawable());
		goodsindex_more = (ImageButton)findViewById(R.id.goodsindex_more);
		goodsindex_more.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The popup opens on the finger-down event. Returning false leaves the event
				// unconsumed, so the button still gets its normal press handling.
				if( event.getAction()==MotionEvent.ACTION_DOWN ){
					pwpl.showAsDropDown(goodsindex_more);
				}
				return false;
			}
		});
		holder = new PopuViewHolder();
		holder.popu_goodsindex_tv1 = (TextView) layout.findViewById(R.id.popu_goodsindex_tv1);
		holder.popu_goodsindex_tv2 = (TextView) layout.findViewById(R.id.popu_goodsindex_tv2);
		holder.popu_goodsindex_tv1.setOnClickListener(this);
		holder.popu_goodsindex_tv2.setOnClickListener(this);
	}
	/*	查找布局	*/
	private void getView(){
		if(mInflater==null){
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// Must be created before GridViewPagerAdapter below, whose constructor adds pages to this
		// list.
		pageGridViews = new ArrayList<View>();
		mListView = (NoScrollListView)findViewById(R.id.goodsindex_xlistview);
		goodsindex_search = (RelativeLayout)findViewById(R.id.goodsindex_search);
		goodsindex_search.setOnClickListener(this);
		goodsindex_return = (ImageButton)findViewById(R.id.goodsindex_return);
		goodsindex_return.setOnClickListener(this);
		mGridViewPager = (ViewPager)findViewById(R.id.viewpager_type);
		// The footer is added before setAdapter, which older ListView versions require for header
		// and footer views.
		addFood();
		mAdapter = new GoodsListAdapter(getApplication(), goodsList);
		mListView.setAdapter(mAdapter);
		
		mGridViewPagerAdapter = new GridViewPagerAdapter(this,goodsTypelist);
		mGridViewPager.setAdapter(mGridViewPagerAdapter);
		
		mListView.setOnItemClickListener(this);  //自定义适配器的监听
		net_net=(TextView)findViewById(R.id.txtMessage);
		// The receiver gets the status text view and the handler; the text view opens system
		// settings when tapped. It is registered here and unregistered in onDestroy.
		netReceiver=new NetstateReceiver(GoodsIndexActivity.this,net_net,handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, intentFilter);
		net_net.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent wifiSettingsIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(wifiSettingsIntent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The null check and reset keep a second onDestroy path from unregistering the same
		// receiver twice.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}
	private void addFood(){
		View view = LayoutInflater.from(this)
				.inflate(R.layout.goodsindex_food, null);
		TextView goodsindex_food_more = (TextView)view.findViewById(R.id.goodsindex_food_more);
		goodsindex_food_more.setOnClickListener(this);
		// Passing false makes the footer row unselectable, so its own TextView click listener
		// handles taps instead of onItemClick.
		mListView.addFooterView(view, null, false);
	}
	

	/*	获取数据	*/
	public void getData() {
		// Cached rows are shown at once and replaced or extended when the index reply reaches the
		// handler.
		goodsList = getHelper().get_goods_indexlist().queryForAll();
		get_GoodsIndex(GoodsIndexActivity.this, "http://goods.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList","20","1",
				"1", new Messenger(handler));
		str1[0]="0";
		str1[1]="1";
		ArrayList<LinkedHashMap> ListData = new ArrayList<LinkedHashMap>();
		// Each top-level type (ParentID "0") maps to its child types, in the order the queries
		// return them. A LinkedHashMap keeps that order for the pager, and because it extends
		// HashMap it survives the cast in instantiateItem.
		LinkedHashMap<GoodsTypeModel,List<GoodsTypeModel>> map = new LinkedHashMap<GoodsTypeModel,List<GoodsTypeModel>>();
		RuntimeExceptionDao<GoodsTypeModel,String> goodsTypeDao = getHelper().get_goods_type();
		try {
			List<GoodsTypeModel> typeList = goodsTypeDao.queryBuilder().where().eq("ParentID", "0").query();
			for(int i=0;i<typeList.size();i++){
				List<GoodsTypeModel> sonTypeList = goodsTypeDao.queryBuilder().where().eq("ParentID", typeList.get(i).getID()).query();
				map.put(typeList.get(i), sonTypeList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ListData.add(map);
		goodsTypelist = ListData;
		
		get_GoodsCompare(mContext,
				"http://goods.example/interface/CompareAPI.ashx?action=CompareChannelData","58","2","1", new Messenger(handler));
		try {
			// The area request uses the application's city name, or a fixed default city name when
			// none is set; either value is URL-encoded as UTF-8 first.
			String city=((MyApplication)getApplication()).city;
			if(city!=null){
				get_AreaList_Cache(GoodsIndexActivity.this, "http://goods.example/interface/AreaAPI.ashx?action=GetAreaListByCityName",URLEncoder.encode(city, "utf-8"), "1",
						new Messenger(handler));
			}else{
				get_AreaList_Cache(GoodsIndexActivity.this, "http://goods.example/interface/AreaAPI.ashx?action=GetAreaListByCityName",URLEncoder.encode("长沙", "utf-8"), "1",
						new Messenger(handler));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adapter for one page of category icons. It loads each icon through ImageLoader and reuses
	 * rows through a view-holder tag.
	 */
	class GridViewAdapter extends BaseAdapter{
		private Context context;
		private List<GoodsTypeModel> list=new ArrayList<GoodsTypeModel>();
		GridViewAdapter(Context context,List<GoodsTypeModel> list){
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			// Both branches give list.size(); an empty list simply yields 0.
			return list.isEmpty() ? 0:list.size();
		}

		@Override
		public Object getItem(int item) {
			return list.get(item);
		}

		@Override
		public long getItemId(int id) {
			// Returns the position itself; items have no separate stable IDs.
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewTypeHolder holder = null;
		      // A new row is inflated and its holder attached only when no recycled view is given;
		      // recycled rows reuse the tagged holder.
		      if (convertView == null) {
		        convertView = LayoutInflater.from(context).inflate(
		        		R.layout.goodsindex_type_gridview_item, null);
		        holder = new GridViewTypeHolder();
		        holder.gridview_type_img = (ImageView) convertView
		            .findViewById(R.id.gridview_type_img);
		        holder.gridview_type_tv=(TextView)convertView.findViewById(R.id.gridview_type_tv);
		        
		        
		        convertView.setTag(holder);
		      } else {
		        holder = (GridViewTypeHolder) convertView.getTag();
		      }
		      GoodsTypeModel model=list.get(position);
		      ImageLoader.getInstance().displayImage(model.getTypeIcon(), holder.gridview_type_img);
		      holder.gridview_type_tv.setText(model.getGoodsTypeName());
		      return convertView;
		}
		
	}
	
	/*	分类gridview	*/
	@SuppressWarnings("rawtypes")
	private class GridViewPagerAdapter extends PagerAdapter {
		private ImageDownloader mImageDownloader;
		private LayoutInflater mInflater;
		private Context mContext;
		@SuppressWarnings("unused")
		private List list;
		public GridViewPagerAdapter(Context context,List list) {
			this.mContext = context;
			this.list=list;
			if (mInflater == null) {
				mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			if(list!=null){
				for(int i=0;i<list.size();i++){
					 View pageGridView = mInflater.inflate(R.layout.goodsindex_type_viewpager, null);
					 pageGridViews.add(pageGridView);
				}
			}
			Log.i("tag", "0msg");
		}

		@Override
		public int getCount() {
			// The count follows pageGridViews, not the list, so a later change to the list does
			// not add or remove pages.
			return pageGridViews != null ? pageGridViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
			// notifyDataSetChanged, so new type data is rebound.
			return POSITION_NONE;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageGridViews.get(position));
		}

		
		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageGridViews.get(position));
		    // Each page shows only the keys of the first list element's map, which are the parent
		    // types. The child-type lists are read but not displayed.
		    GridView goodsindex_gridview = (GridView) pageGridViews.get(position).findViewById(R.id.goodsindex_gridview);
		    HashMap<GoodsTypeModel,List<GoodsTypeModel>> map = new HashMap<GoodsTypeModel,List<GoodsTypeModel>>();
			map=(HashMap) list.get(0);
			Iterator<GoodsTypeModel> it = map.keySet().iterator();
			final List<GoodsTypeModel> mList = new ArrayList<GoodsTypeModel>();
			while (it.hasNext()) {
				Object key = it.next();
				GoodsTypeModel typeModel=(GoodsTypeModel) key;
				mList.add(typeModel);
			}
			GridViewAdapter adapter = new GridViewAdapter(mContext, mList);
			goodsindex_gridview.setAdapter(adapter);
			goodsindex_gridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {
					// The screen opens only in onAnimationEnd, so the click animation finishes
					// before GoodsListActivity starts.
					Animation animation8 = AnimationUtils.loadAnimation(mContext,R.anim.goodsfood);
					view.startAnimation(animation8);
					animation8.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
				            public void onAnimationEnd(Animation animation) {
									Intent intent = new Intent(mContext,GoodsListActivity.class);
									intent.putExtra("type", "goods");
									intent.putExtra("pos", position);
									intent.putExtra("GoodsType", mList.get(position).getID());
									intent.putExtra("GoodsTypeName", mList.get(position).getGoodsTypeName());
									startActivity(intent);
				            }
			        });
				}
			});
			return pageGridViews.get(position);
		}
		@Override
		public void startUpdate(View container) { 
		}
		@Override 
		public void finishUpdate(View container) { 
		}
		@Override 
		public void restoreState(Parcelable state, ClassLoader loader) { 
		}
		@Override 
		public Parcelable saveState() { 
			return null; 
		} 
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intent = new Intent(GoodsIndexActivity.this, GoodsDetailActivity.class);
		// position indexes goodsList directly; the footer after the last goods row takes no item clicks.
		intent.putExtra("goodsId", goodsList.get(position).getID());
		startActivity(intent);
	}
	private void dosomething(Object item){
		
	}
	@Override
	public void onPageScrollStateChanged(int position) {
		
	}
	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int position) {
		
	}
	/**
	 * Reports an ad click for statistics, and the reply arrives as case 1002. Any exception is
	 * swallowed and nothing is sent.
	 */
	@SuppressLint("NewApi")
	public void getADClickResult(String ID,String ADName){
		DeviceCommonInfoByActivity device = new DeviceCommonInfoByActivity();

		try{
		String URL = "http://goods.example/interface/StatisticsAPI.ashx?action=InsertADStatistics";
		String OPType = "1";
		String OPID = ID;
		String OPName = ADName;
		String UserGUID = "00000000-0000-0000-0000-000000000000";
		try{
			// With no cached user the call throws and the default GUID stays; an empty GUID is
			// also replaced by the default.
			UserGUID = Assistant.getUserInfoByOrm(this).getUserGUID();
		}catch(Exception e){}
		if(UserGUID.length()<1){
			UserGUID="00000000-0000-0000-0000-000000000000";
		}
		String Device=device.getDevice().replaceAll(" ", "");//设备名称
		String System=device.getDeviceVERSION();//手机系统版本
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Point outSize = new Point();
		Display display= wm.getDefaultDisplay();
        display.getSize(outSize);
        int width = outSize.x;
        int height = outSize.y;
        // The value is width and height joined by "*", for example 1080 by 1920 gives "1080*1920".
        String Resolution=width+"*"+height;//分辨率
		
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=cm.getActiveNetworkInfo();
		// "1" is sent only for an active Wi-Fi connection; mobile data and having no network both
		// give "2".
		String Network="2";
		if(info != null && info.getType() == ConnectivityManager.TYPE_WIFI)Network="1";//网络类型
		// Stays "0" when the IMSI cannot be read (a SecurityException is caught) or matches none
		// of the checked prefixes.
		String CarrierOperator="0";
		
		//运营商判断
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi=null;
		try{
			imsi=tm.getSubscriberId();
		}catch(SecurityException e){}
		if(imsi!=null) {
			// Carrier codes 1, 2 and 3 come from the leading digits of the IMSI; two prefixes
			// share code 1.
			if(imsi.startsWith("46000") || imsi.startsWith("46002")) {
				CarrierOperator="1";                         //中国移动
			}
			else if(imsi.startsWith("46001")) {
				CarrierOperator="2";                  //中国联通
			}
			else if(imsi.startsWith("46003")) {
				CarrierOperator="3";                   //中国电信
			}
		}
		
		String sign = "1";
		String StID = "58";
		
		// The reply comes back as handler case 1002, which reads the LinkTo and LinkUrl set just
		// before this call.
		get_ad_click(this, URL, OPType, OPID, OPName, UserGUID, Device, System, Resolution, Network, CarrierOperator, StID, sign, new Messenger(handler));
		}catch(Exception e){}
	}
}
