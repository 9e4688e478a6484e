/*
 * Drives the app's home screen: a news channel tab strip over a ViewPager, with a left grid menu
 * and a right user menu hung on a SlidingMenu. Channels come from the local user-channel table
 * when it has rows. Otherwise two chained network requests fetch them: getSubject finds the 新闻
 * parent channel, and getParentLanmu then asks for that parent's children. Replies arrive as
 * Messages on handler, which rebuilds channelBeans and then calls initTabValue and initviewpage,
 * in that order. Tab index i and page index i always refer to the same entry: index 0 is the fixed
 * 首页 page and index i is channelBeans[i-1]. The same handler also receives version-check results
 * and shows the update flow.
 */
package com.evnedor.mlsx.index;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.baoliao.AllBaoLiaoFragment;
import com.evnedor.mlsx.activity.bianmin.BianMinActivity;
import com.evnedor.mlsx.activity.news.NewsActivity;
import com.evnedor.mlsx.activity.news.NewsActivityTab;
import com.evnedor.mlsx.activity.news.NewsWebView;
import com.evnedor.mlsx.activity.news.PinDaoActivity;
import com.evnedor.mlsx.activity.video.VideoTabActivity;
import com.evnedor.mlsx.activity.zoubian.ZouBianActivity;
import com.evnedor.mlsx.adapter.news.News_Lanmu_Adapter;
import com.evnedor.mlsx.application.ExitApplication;
import com.evnedor.mlsx.application.MyApplication;
import com.evnedor.mlsx.db.UpdateVersionModel;
import com.evnedor.mlsx.db.news.NewsChannelModel;
import com.evnedor.mlsx.db.news.UserChannelModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.receiver.NetstateReceiver;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.setting.MyClollection;
import com.evnedor.mlsx.setting.SettingActivity;
import com.evnedor.mlsx.setting.UploadHeadImgActivity;
import com.evnedor.mlsx.setting.UserCenterActivity;
import com.evnedor.mlsx.view.CircularImage;
import com.evnedor.mlsx.view.NewsTitleTextView;
import com.evnedor.mlsx.view.SyncHorizontalScrollView;
import com.evnedor.mlsx.view.ZDYProgressDialog;
import com.evnedor.mlsx.xinge.push.PushListActivity;
import com.evnedor.util.AppUploadUtil;
import com.evnedor.util.Assistant;
import com.evnedor.util.UpdateManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener for the right-menu entries and the channel-editor shortcut, and
 * OnCheckedChangeListener for page switching by checked id.
 */
public class IndexNewsActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private GridView gvLeftMenu;
	private RelativeLayout rlIndexSubject;
	private SharedPreferences sp;
	private ImageView reload;
	private AnimationDrawable animationDrawable;
	TextView txtRightUser;
	TextView txtRightPhotoBG;
	TextView txtRightSetting;
	TextView txtRightCollect;
	TextView txtRightRec;
	TextView txtRightRead;
	TextView txtRightCheck;
	TextView txtRightMessage;
	private View item;
	/**
	 * Static so other screens can read the channel on show. It is "0" for the 首页 page and
	 * otherwise the ID of channelBeans[page-1]; the tab clicks, onPageSelected and initviewpage
	 * keep it current.
	 */
	public static String lanmuID;
	public static UpdateVersionModel versionModel = null;
	private SyncHorizontalScrollView mhsv;
	private ViewGroup rl_scroll;
	private ViewPager viewpager;
	private ArrayList<Fragment> fragmentList;
	private NewsActivity NewsActivity;
	private IndexActivity indexActivity;
	public List<NewsChannelModel> channelBeans;
	/**
	 * The page selected before the current one. onPageSelected compares it with the new position
	 * to tell whether the strip moved forward or back.
	 */
	private int mPreSelectItem;
	private News_Lanmu_Adapter myViewPagerAdapter;
	private String[] strMenuTitles;
	/**
	 * Paired with lanmuID: the name of the channel on show, or 首页 for page 0.
	 */
	public static String lanmuname = "新闻";
	/**
	 * Set to "index" just before PinDaoActivity is opened from this screen.
	 */
	public static String TypeGo = "";
	public static Float localVersion = (float) 1.0;
	public static Float serverVersion = (float) 1.0;
	static int leftFlag = 0;
	static int rightFlag = 0;
	private RelativeLayout rela_anren;
	RuntimeExceptionDao<UserChannelModel, String> user_channe;
	private DataHelper databaseHelper;
	private List<Map<String, String>> fragmentnames;
	private NetstateReceiver netReceiver;
	private TextView net_net;
	private RuntimeExceptionDao<UpdateVersionModel, String> UpdateVersion;
	private UpdateVersionModel model;
	/**
	 * Becomes true only when the user asks for a version check from the right menu. It lets a "no
	 * new version" reply show a toast; the automatic check at start stays silent.
	 */
	private boolean isUpload = false;
	/**
	 * Main reply handler. The channel requests reach it through a Messenger, and it is also passed
	 * to NetstateReceiver and AppUploadUtil. Each what code picks a branch: 0 and 1 carry channel
	 * lists, 1111 redraws from the current list, 2222 and 222 report failure, and 100 carries a
	 * version-check result.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Same as case 1, plus a toast of msg.obj. A bad payload or a failed table query is
			// caught here, and a "no channel data" toast is shown instead.
			case 0:
				try {
					// The spinner overlay exists only when onCreate found no stored channels and
					// inflated item. Otherwise reload is null, and there is nothing to remove.
					if (reload != null) {
						rela_anren.removeView(item);
						rela_anren.setVisibility(View.GONE);
					}
					channelBeans.clear();
					// The payload list is wrapped as the first element of the parcelable list
					// under "list", so get(0) unwraps the real channel list.
					@SuppressWarnings({ "unchecked" })
					ArrayList<NewsChannelModel> arrs2 = (ArrayList<NewsChannelModel>) msg
							.getData().getParcelableArrayList("list").get(0);
					// Channels the user has saved take priority over the server's list. The
					// server's list is used only while the user-channel table is empty.
					List<UserChannelModel> all1 = user_channe.queryForAll();
					if (all1.size() > 0) {
						for (UserChannelModel u : all1) {
							NewsChannelModel n = new NewsChannelModel();
							n.setID(u.getID());
							n.setChannelName(u.getChannelName());
							n.setImageUrl(u.getImageUrl());
							n.setIsAd(u.getIsAd());
							n.setShowOrder(u.getShowOrder());
							channelBeans.add(n);
						}
					} else {
						channelBeans.addAll(arrs2);
					}
					// initTabValue must run before initviewpage. Both walk channelBeans, and
					// onPageSelected later reads rl_scroll's children by page index.
					initTabValue();
					initviewpage();

					String str1 = (String) msg.obj;
					Toast.makeText(IndexNewsActivity.this.getApplication(),
							str1, 0).show();
				} catch (Exception e) {
					Toast.makeText(IndexNewsActivity.this.getApplication(),
							"接口未返回栏目列表数据", 0).show();
				}
				break;
			// Unlike case 0, an exception here is not caught inside the handler.
			case 1:// 接口返回栏目数据
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(View.GONE);
				}
				channelBeans.clear();
				@SuppressWarnings("unchecked")
				ArrayList<NewsChannelModel> arrs = (ArrayList<NewsChannelModel>) msg
						.getData().getParcelableArrayList("list").get(0);
				List<UserChannelModel> all = user_channe.queryForAll();
				if (all.size() > 0) {
					for (UserChannelModel u : all) {
						NewsChannelModel n = new NewsChannelModel();
						n.setID(u.getID());
						n.setChannelName(u.getChannelName());
						n.setImageUrl(u.getImageUrl());
						n.setIsAd(u.getIsAd());
						n.setShowOrder(u.getShowOrder());
						channelBeans.add(n);
					}
				} else {
					channelBeans.addAll(arrs);
				}
				initTabValue();
				// 将栏目与fragment绑定
				initviewpage();
				break;
			// Rebuilds the tabs and pages from channelBeans as they stand, without reading any new
			// list.
			case 1111:
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(View.GONE);
				}
				initTabValue();
				// 将栏目与fragment绑定
				initviewpage();
				break;
			case 2222:
				Toast.makeText(IndexNewsActivity.this.getApplication(),
						"栏目获取失败", Toast.LENGTH_SHORT).show();
				break;
			// Turns the spinner into a reload button and makes the overlay item clickable to
			// retry.
			case 222:// 接口返回栏目数据失败
				animationDrawable.stop();
				reload.setImageResource(R.drawable.dt_standard_load_bt_reload_up);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Integer integer = (Integer) reload.getTag();
						Integer tag = Integer.valueOf(integer == null ? 0
								: integer);
						// Starts a retry only while the reload image is shown. After the first tap
						// the drawable becomes the spinner, so further taps do nothing until
						// another 222 failure restores the button.
						if (reload.getDrawable().getConstantState()
								.equals(getResources()
										.getDrawable(
												R.drawable.dt_standard_load_bt_reload_up)
										.getConstantState())) {
							reload.setImageResource(R.drawable.progress_round);
							animationDrawable = (AnimationDrawable) reload
									.getDrawable();
							animationDrawable.start();
							getSubject();
						}
					}
				});
				break;
			// Version-check reply. msg.obj must be a Boolean, and the progress dialog exists only
			// when the user started the check from the right menu.
			case 100:
				if (dialog != null) {
					dialog.dismissDialog();
				}
				boolean hasNewVersion = (Boolean) msg.obj;
				if (hasNewVersion) {
					UpdateManager update = new UpdateManager(
							IndexNewsActivity.this,
							AppUploadUtil.getVersionModel());
					update.Update("2131296347", AppUploadUtil.getVersionModel()
							.getDownLoadUrl());
					// Stores whether an update was found under "isUpload" in the XGFLAG
					// preferences. commit writes synchronously.
					sp.edit().putString("isUpload", "Upload").commit();

				} else {
					sp.edit().putString("isUpload", "notUpload").commit();
					// A "no new version" toast appears only for a check the user asked for; the
					// automatic check at start stays silent.
					if (isUpload) {
						Toast.makeText(IndexNewsActivity.this.getApplication(),
								"已经是最新的版本", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};
	SlidingMenu slidingMenu = null;
	ImageButton btnNavLeft = null;
	ImageButton btnNavUser = null;

	@Override
	protected void onCreate(Bundle arg0) {
		 // The title and menu setup sits in a try whose failures are ignored, so the rest of
		 // onCreate still runs.
		 try {
		super.onCreate(arg0);
		// A custom title feature has to be requested before setContentView, and the title layout
		// is set right after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.index_list_data);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_index_title);
		setGuideResId(R.drawable.dt_startand_index_zheceng);

		// LEFT_RIGHT gives a primary menu on the left, which holds the grid, and a secondary menu
		// on the right, which holds the user entries. With TOUCHMODE_MARGIN, only a drag from the
		// screen edge opens them.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setBehindOffsetRes(R.dimen.index_left_width);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		try {
		slidingMenu.attachToActivity(this,
		SlidingMenu.SLIDING_CONTENT);
		} catch (Exception e) {
		}
		// 使用布局文件设置menu部分
		slidingMenu.setMenu(R.layout.activity_index_left);
		// 设置SecondaryMenu使用的布局文件。副菜单（右侧菜单）。
		slidingMenu.setSecondaryMenu(R.layout.activity_index_right);

		// onClose and onOpen keep the left nav icon in step with whether the left menu is showing.
		// They fire when a slide starts, not when it ends.
		slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
		@Override
		public void onClose() {
		if (slidingMenu.isMenuShowing()) {
		btnNavLeft
						.setImageResource(R.drawable.dt_standard_index_nav_left);

				} else {
					btnNavLeft.setImageResource(R.drawable.index_nav);
				}

			}
		});

		myApp = (MyApplication) getApplication();
		sp = getSharedPreferences("XGFLAG", 0);

		slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				if (slidingMenu.isMenuShowing()) {
					btnNavLeft
							.setImageResource(R.drawable.dt_standard_index_nav_left);

				} else {
					btnNavLeft.setImageResource(R.drawable.index_nav);
				}

			}
		});

		// The left button toggles the primary menu and swaps its icon right away, without waiting
		// for the listeners.
		btnNavLeft = (ImageButton) findViewById(R.id.index_imgLeftNav);
		btnNavLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (slidingMenu.isMenuShowing()) {
					slidingMenu.showContent();
					btnNavLeft.setImageResource(R.drawable.index_nav);
				} else {
					slidingMenu.showMenu();
					btnNavLeft
							.setImageResource(R.drawable.dt_standard_index_nav_left);
				}
			}
		});

		// onClosed and onOpened update the right user icon once a slide finishes. In onOpened, the
		// default icon is restored only when neither menu is showing.
		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				if (slidingMenu.isSecondaryMenuShowing()) {
					btnNavUser
							.setImageResource(R.drawable.dt_standard_index_nav_right_go);
				} else {
					btnNavUser.setImageResource(R.drawable.index_user);
				}
			}
		});
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
				if (slidingMenu.isSecondaryMenuShowing()) {
					btnNavUser
							.setImageResource(R.drawable.dt_standard_index_nav_right_go);
				} else if (!slidingMenu.isMenuShowing()) {
					btnNavUser.setImageResource(R.drawable.index_user);
				}
			}
		});
		btnNavUser = (ImageButton) findViewById(R.id.index_imgUser);
		btnNavUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (slidingMenu.isSecondaryMenuShowing()) {
					slidingMenu.showContent();
					btnNavUser.setImageResource(R.drawable.index_user);
				} else {
					slidingMenu.showSecondaryMenu();
					btnNavUser
							.setImageResource(R.drawable.dt_standard_index_nav_right_go);
				}
			}

		});

		 } catch (Exception e) {
		 }
		// The version table is opened after the UI setup and outside its try, so a failure here is
		// not swallowed.
		UpdateVersion = getHelper().get_UpdateVersion();
		try {
			// The looked-up package info is discarded. localVersion becomes the fixed value 1.0.
			getApplicationContext().getPackageManager().getPackageInfo(
					getPackageName(), 0); // 获取本地软件版本号
			localVersion = Float.valueOf("1.0");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// The first stored version row, if any, gives serverVersion; for example a stored "2.1"
		// becomes 2.1f.
		if (UpdateVersion.isTableExists()) {
			List<UpdateVersionModel> queryForAll = UpdateVersion.queryForAll();
			if (queryForAll != null && queryForAll.size() > 0) {
				model = queryForAll.get(0);
			}
			if (model != null) {
				serverVersion = Float.parseFloat(model.getVersionNo());
			}

		}

		gvLeftMenu = (GridView) findViewById(R.id.gvLeftMenu);

		strMenuTitles = new String[8];

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// Builds nine grid cells. Each HashMap's "ItemImage" and "ItemText" values are bound to
		// R.id.ItemImage and R.id.ItemText by the SimpleAdapter below. The cell order, from 首页 at
		// 0 to 焦点 at 8, is the position selectItem switches on.
		for (int j = 0; j < 9; j++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			switch (j) {
			case 0:
				map.put("ItemImage",
						R.drawable.dt_standard_index_nav_left_home);
				map.put("ItemText", "首 页");
				break;
			case 1:
				map.put("ItemImage",
						R.drawable.dt_standard_index_nav_left_news);
				map.put("ItemText", "新 闻");
				break;
			case 2:
				map.put("ItemImage",
						R.drawable.dt_standard_index_nav_left_picture);
				map.put("ItemText", "拍 客");
				break;
			case 3:
				map.put("ItemImage",
						R.drawable.dt_standard_index_nav_left_video);
				map.put("ItemText", "视 频");
				break;
			case 4:
				map.put("ItemImage",
						R.drawable.dt_standard_index_nav_left_material);
				map.put("ItemText", "爆料");
				break;
			case 5:
				map.put("ItemImage",
						R.drawable.dt_standard_index_nav_left_nearby);
				map.put("ItemText", "周边");
				break;
			case 6:
				map.put("ItemImage",
						R.drawable.dt_standard_index_nav_left_convenience);
				map.put("ItemText", "便 民");
				break;
			case 7:
				map.put("ItemImage",
						R.drawable.dt_standard_index_nav_left_netthing);
				map.put("ItemText", "中国网事");
				break;
			case 8:
				map.put("ItemImage",
						R.drawable.dt_standard_index_nav_left_focus);
				map.put("ItemText", "焦点");
				break;
			}
			lstImageItem.add(map);
		}

		try {
			SimpleAdapter saImageItems = new SimpleAdapter(this,
					lstImageItem,
					R.layout.index_drawer_gridview_list_item,
					new String[] { "ItemImage", "ItemText" }, new int[] {
							R.id.ItemImage, R.id.ItemText });

			gvLeftMenu.setAdapter(saImageItems);
			gvLeftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					selectItem(position);
				}
			});
		} catch (Exception e) {
		}

		// Must run before the adapter is built and before any channel loading. It creates
		// fragmentList, fragmentnames and channelBeans, and looks up rela_anren, which the spinner
		// branch below adds to.
		inite();

		rlIndexSubject = (RelativeLayout) findViewById(R.id.rlIndexSubject);
		txtRightUser = (TextView) findViewById(R.id.txtRightUser);
		txtRightPhotoBG = (TextView) findViewById(R.id.txtRightPhotoBG);
		txtRightSetting = (TextView) findViewById(R.id.txtRightSetting);
		txtRightCollect = (TextView) findViewById(R.id.txtRightCollect);
		txtRightRead = (TextView) findViewById(R.id.txtRightRead);
		txtRightRec = (TextView) findViewById(R.id.txtRightRec);
		txtRightCheck = (TextView) findViewById(R.id.txtRightCheck);
		txtRightMessage = (TextView) findViewById(R.id.txtRightMessage);
		user_icon = (CircularImage) findViewById(R.id.user_icon);

		try {
			rlIndexSubject.setOnClickListener(this);
			txtRightRead.setOnClickListener(this);
			txtRightRec.setOnClickListener(this);
			txtRightCheck.setOnClickListener(this);
			txtRightMessage.setOnClickListener(this);
			user_icon.setOnClickListener(this);
			txtRightUser.setOnClickListener(this);
			txtRightPhotoBG.setOnClickListener(this);
			txtRightSetting.setOnClickListener(this);
			txtRightCollect.setOnClickListener(this);
		} catch (Exception e) {
		}

		// Gets the fragmentList and fragmentnames objects created in inite. Later rebuilds fill
		// these same lists rather than replacing them.
		myViewPagerAdapter = new News_Lanmu_Adapter(
				this.getSupportFragmentManager(), fragmentList, fragmentnames);

		databaseHelper = getHelper();
		user_channe = databaseHelper.get_user_channe();
		// An empty user-channel table means first use: the list is fetched from the network while
		// a spinner overlay covers the tab area. Otherwise the stored channels are shown at once
		// and no request is sent from here.
		if (user_channe.queryForAll().size() == 0) {
			// 从网络采集栏目信息
			getSubject();

			// The overlay item is kept in a field so the handler can remove it, or make it
			// clickable, when the reply arrives.
			item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
			reload = (ImageView) item.findViewById(R.id.reload_btn);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.FILL_PARENT,
					RadioGroup.LayoutParams.FILL_PARENT, 17);
			item.setLayoutParams(params);
			reload.setImageResource(R.drawable.progress_round);
			animationDrawable = (AnimationDrawable) reload.getDrawable();
			animationDrawable.start();
			rela_anren.addView(item);

		} else {

			// Copies each stored UserChannelModel into a NewsChannelModel with the same ID, name,
			// image, ad flag and order, matching the conversion the handler does.
			try {
				rela_anren.setVisibility(View.GONE);
				List<UserChannelModel> list = user_channe.queryForAll();
				if (list.size() > 0) {
					for (UserChannelModel u : list) {
						NewsChannelModel n = new NewsChannelModel();
						n.setID(u.getID());
						n.setChannelName(u.getChannelName());
						n.setImageUrl(u.getImageUrl());
						n.setIsAd(u.getIsAd());
						n.setShowOrder(u.getShowOrder());
						channelBeans.add(n);
					}
				}
			} catch (Exception e) {
			}

			initTabValue();
			// 将栏目与fragment绑定
			initviewpage();
		}

		// A parent channel ID saved by an earlier getParentLanmu reply is restored into
		// Assistant.NEWS_PARENTER, and getSubjectChange reads it.
		String parterid = sp.getString("parterid", "");
		if (parterid != null && !"".equals(parterid)) {
			Assistant.NEWS_PARENTER = parterid;
		}
		// When connected, the child channels of the stored parent are asked for again. Replies go
		// to handler2, which only calls the base handleMessage.
		if (Assistant.IsContectInterNet2(this)) {
			getSubjectChange();
		}

		net_net = (TextView) findViewById(R.id.net_net);
		// The receiver is given the net_net view and handler. It is registered for connectivity
		// broadcasts here and unregistered in onDestroy.
		netReceiver = new NetstateReceiver(this, net_net, handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Tapping the network notice opens the system settings screen.
		registerReceiver(netReceiver, intentFilter);

		try {
			net_net.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
					startActivity(wifiSettingsIntent);
				}
			});

			// An automatic version check runs when the application flag asks for one. The flag is
			// then cleared, so a later onCreate does not check again.
			if (myApp != null) {
				if (myApp.isUpload()) {
					app = new AppUploadUtil(IndexNewsActivity.this, handler);
					app.updateVersion();
					myApp.setUpload(false);

				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Asks for the child channels of Assistant.NEWS_PARENTER. Station id "58" and sign "1" are the
	 * same values every request here sends.
	 */
	public void getSubjectChange() {
		String url = "http://channels.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
		String stID = "58";
		String parentID = Assistant.NEWS_PARENTER;
		String sign = "1";
		get_news_lanmu(IndexNewsActivity.this, url, stID, parentID, sign,
				new Messenger(handler2));

	}

	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};

	@Override
	protected void onDestroy() {
		// After unregistering, the field is nulled so a second onDestroy pass skips it. A second
		// unregisterReceiver would throw IllegalArgumentException.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Looks up the tab strip, its scroll container, the channel-edit button and the overlay
	 * holder, and creates the three shared lists. mhsv gets rl_scroll as the view it scrolls.
	 */
	public void inite() {
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		rl_scroll = (ViewGroup) findViewById(R.id.tab_content);
		RelativeLayout lanmu = (RelativeLayout) findViewById(R.id.rel_lanmu);
		rela_anren = (RelativeLayout) findViewById(R.id.rela_anren);
		try {
			lanmu.setOnClickListener(this);
			mhsv.setSomeParam(rl_scroll, null, null, this);
			viewpager = (ViewPager) findViewById(R.id.viewpager);
			fragmentList = new ArrayList<Fragment>();
			fragmentnames = new ArrayList<Map<String, String>>();
			channelBeans = new ArrayList<NewsChannelModel>();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 reloads channelBeans from the user-channel table and rebuilds both the
		// tabs and the pages. Any other result leaves the screen as it is.
		if (20 == resultCode) {
			channelBeans.clear();
			List<UserChannelModel> all = user_channe.queryForAll();
			for (UserChannelModel u : all) {
				NewsChannelModel n = new NewsChannelModel();
				n.setID(u.getID());
				n.setChannelName(u.getChannelName());
				n.setImageUrl(u.getImageUrl());
				n.setIsAd(u.getIsAd());
				n.setShowOrder(u.getShowOrder());
				channelBeans.add(n);
			}
			initTabValue();
			// 将栏目与fragment绑定
			initviewpage();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void initviewpage() {
		try {
			// fragmentList is cleared and refilled in place rather than replaced, since it is the
			// list object handed to the adapter in onCreate.
			fragmentList.clear();

			// The current channel starts as the first real channel, even though page 0, 首页, is the
			// one on show after a rebuild.
			if (channelBeans.size() > 0) {
				lanmuname = channelBeans.get(0).getChannelName();
				lanmuID = channelBeans.get(0).getID() + "";
			}

			// Runs channelBeans.size()+1 times. For channels with IDs 5 and 9, the pages become
			// [IndexActivity, NewsActivity(5), NewsActivity(9)] and names with ids 0, 5 and 9 are
			// added to fragmentnames.
			for (int i = 0; i < channelBeans.size() + 1; i++) {
				if (i != 0) {
					int j = i - 1;
					NewsActivity = new NewsActivity();
					Log.i("TAH", channelBeans.get(j).getID() + "");
					NewsActivity.setLanmuID(channelBeans.get(j).getID() + "");// 在这些fragment中设置他们对应的id
					fragmentList.add(NewsActivity);
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", channelBeans.get(j).getChannelName());
					map.put("id", channelBeans.get(j).getID());
					fragmentnames.add(map);
				} else {
					indexActivity = new IndexActivity();
					fragmentList.add(indexActivity);
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", "首页");
					map.put("id", "0");
					fragmentnames.add(map);
				}
			}
			// The adapter is set again and notified so the ViewPager picks up the refilled list.
			viewpager.setAdapter(myViewPagerAdapter);
			myViewPagerAdapter.notifyDataSetChanged();
			// A new page listener replaces the previous one on each rebuild. It updates
			// lanmuID/lanmuname, restyles the tabs and scrolls the strip.
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@SuppressLint("NewApi")
				@TargetApi(14)
				@Override
				public void onPageSelected(int position) {
					if (position != 0) {
						int index = position;
						index = index - 1;
						lanmuname = channelBeans.get(index).getChannelName();
						lanmuID = channelBeans.get(index).getID() + "";

					} else {
						lanmuname = "首页";
						lanmuID = "0";

					}
					// visiableWidth sums the widths of the tabs left of the selected one, and
					// scrollViewWidth sums all tab widths. nextTitleWidth stays 0.
					int visiableWidth = 0;
					int scrollViewWidth = 0;
					int nextTitleWidth = 0;
					for (int i = 0; i < rl_scroll.getChildCount(); i++) {
						NewsTitleTextView itemView = (NewsTitleTextView) rl_scroll
								.getChildAt(i);

						int width = itemView.getMeasuredWidth();
						if (i < position) {
							visiableWidth += width;
						}
						scrollViewWidth += width;
						if (position != i) {

							itemView.setTextColor(Color.BLACK);
							itemView.setIsHorizontaline(false);
							itemView.setBackgroundColor(Color.WHITE);
						} else {

							itemView.setTextColor(getResources().getColor(
									R.color.cursor));
							itemView.setIsHorizontaline(false);
							itemView.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
						}
					}
					// 控制按钮在中心位置
					int screenWidth = getWindowManager().getDefaultDisplay()
							.getWidth();
					int titleWidth = rl_scroll.getChildAt(position)
							.getMeasuredWidth();
					// Scrolls so that the selected tab is centred. With a 1080 px screen, 900 px
					// of tabs to its left and a 120 px tab, move = 900 - (1080-120)/2 = 420, which
					// puts the tab's left edge at 480.
					int move = visiableWidth - (screenWidth - titleWidth) / 2;
					// Moving forward, it scrolls once the tabs up to and including the selected
					// one reach half the screen. Moving back, it scrolls while the width from the
					// selected tab to the end is at least half the screen.
					if (mPreSelectItem < position) {
						if ((visiableWidth + titleWidth + nextTitleWidth) >= screenWidth / 2) {
							mhsv.setScrollX(move);
						}
					} else {
						if ((scrollViewWidth - visiableWidth) >= screenWidth / 2) {
							mhsv.setScrollX(move);
						}
					}
					mPreSelectItem = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the tab strip from scratch: one 首页 tab, then one tab per channel in channelBeans
	 * order. The first tab starts highlighted.
	 */
	private void initTabValue() {
		try {
			rl_scroll.removeAllViews();
			for (int i = 0; i < channelBeans.size() + 1; i++) {
				if (i == 0) {
					NewsTitleTextView tv = new NewsTitleTextView(this);
					// Each tab is 1.5 times its measured text width: width - width/2 + width. A 40
					// px label gets a 60 px tab.
					int width = (int) tv.getPaint().measureText("首页");
					tv.setLayoutParams(new LinearLayout.LayoutParams(width - width / 2
							+ width, LinearLayout.LayoutParams.MATCH_PARENT));
					tv.setTextSize(16);
					tv.setText("首页");
					tv.setGravity(Gravity.CENTER);
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Walks the tabs up to the clicked one, whitening those before it,
							// then highlights it and switches the page. Tabs after it are left as
							// they are. onPageSelected restyles all of them once the page actually
							// changes.
							for (int i = 0; i < rl_scroll.getChildCount(); i++) {
								NewsTitleTextView child = (NewsTitleTextView) rl_scroll
										.getChildAt(i);
								if (child == v) {
									lanmuname = "首页";
									lanmuID = "0";
									child.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
									viewpager.setCurrentItem(i);
									break;
								} else {
									child.setBackgroundColor(Color.WHITE);
								}
							}
						}
					});
					if (i == 0) {
						tv.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
						tv.setIsHorizontaline(false);
						tv.setTextColor(getResources()
								.getColor(R.color.cursor));
					} else {
						tv.setIsHorizontaline(false);
						tv.setTextColor(Color.BLACK);
					}

					rl_scroll.addView(tv);
				} else {
					int j = i - 1;
					NewsTitleTextView tv = new NewsTitleTextView(this);
					int width = (int) tv.getPaint().measureText(
							channelBeans.get(j).getChannelName());
					tv.setLayoutParams(new LinearLayout.LayoutParams(width - width / 2
							+ width, LinearLayout.LayoutParams.MATCH_PARENT));
					tv.setTextSize(16);
					tv.setText(channelBeans.get(j).getChannelName());
					tv.setGravity(Gravity.CENTER);
					// Same as the 首页 click handler, but it also sets lanmuID/lanmuname from
					// channelBeans[index-1] for the clicked tab.
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < rl_scroll.getChildCount(); i++) {
								NewsTitleTextView child = (NewsTitleTextView) rl_scroll
										.getChildAt(i);
								if (child == v) {
									if (i != 0) {
										int index = i;
										index = index - 1;
										lanmuname = channelBeans.get(index)
												.getChannelName();
										lanmuID = channelBeans.get(index)
												.getID()
												+ "";
									} else {
										lanmuname = "首页";
										lanmuID = "0";

									}
									Log.i("lanmu", "ID:" + lanmuID + "name:"
											+ lanmuname);
									child.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
									viewpager.setCurrentItem(i);
									break;
								} else {
									child.setBackgroundColor(Color.WHITE);
								}
							}
						}
					});
					tv.setIsHorizontaline(false);
					tv.setTextColor(Color.BLACK);
					rl_scroll.addView(tv);
				}

			}

		} catch (Exception e) {
		}
	}

	/**
	 * First step of the first-use fetch: asks for the top-level channels with parent "0". Replies
	 * go to getParentLanmu.
	 */
	public void getSubject() {
		String url = "http://channels.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
		String stID = "58";
		String parentID = "0";
		String sign = "1";
		get_news_parent_lanmu(IndexNewsActivity.this, url, stID, parentID,
				sign, new Messenger(getParentLanmu));
	}

	/**
	 * Handles the top-level channel reply. A what of 0 shows msg.obj as a toast; a what of 1 picks
	 * the 新闻 channel's ID and sends the second request, whose reply goes to handler.
	 */
	private Handler getParentLanmu = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(IndexNewsActivity.this, msg.obj.toString(), 1000)
						.show();
				break;
			case 1:// 解析网络请求
				String parentId = "";
				@SuppressWarnings("unchecked")
				ArrayList<NewsChannelModel> arrs = (ArrayList<NewsChannelModel>) msg
						.getData().getParcelableArrayList("list").get(0);
				// If several channels are named 新闻, the last one wins. If none is, parentId stays
				// empty and the child request is sent with an empty parent.
				if (arrs != null && arrs.size() > 0) {
					for (NewsChannelModel n : arrs) {
						// The found ID goes to Assistant.NEWS_PARENTER for this run and to the
						// "parterid" preference for later launches, where onCreate restores it.
						if ("新闻".equals(n.getChannelName())) {
							parentId = n.getID();
							Assistant.NEWS_PARENTER  =n.getID();
							sp.edit().putString("parterid", n.getID()).commit();
							
						}
					}
				}
				String url = "http://channels.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
				String stID = "58";
				String parentID = parentId;
				String sign = "1";

				get_news_lanmu(IndexNewsActivity.this, url, stID, parentID,
						sign, new Messenger(handler));

				break;
			}
		}
	};

	// 监听并设置RadioGroup滑动监听
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switches pages only when connected and when the channel count equals the tab count.
		if (Assistant.IsContectInterNet(this, false)
				&& channelBeans.size() == rl_scroll.getChildCount()) {
			viewpager.setCurrentItem(checkedId);
		}
	}

	/**
	 * position is the left grid cell index set up in onCreate. Entries 7 and 8 open NewsWebView
	 * with a page URL, title, type and logo URL as extras.
	 */
	private void selectItem(int position) {
		switch (position) {
		case 0:// 首页
			Intent i0 = new Intent(this, IndexNewsActivity.class);
			startActivity(i0);
			break;
		case 1:// 新闻
			Intent i = new Intent(this, NewsActivityTab.class);
			startActivity(i);
			break;
		case 2:// 拍客
			// The 拍客 entry opens the same tab screen as 新闻, with the extra lanmuChID added.
			Intent i2 = new Intent(this, NewsActivityTab.class);
			i2.putExtra("lanmuChID", "1003");
			startActivity(i2);
			break;
		case 3:// 视频
			Intent i3 = new Intent(this, VideoTabActivity.class);
			startActivity(i3);
			break;
		case 4:// 爆料
			Intent i4 = new Intent(this, AllBaoLiaoFragment.class);
			startActivity(i4);
			break;
		case 5:// 周边
		{
			Intent intent = new Intent(this, ZouBianActivity.class);

			startActivity(intent);

		}
			break;
		case 6:// 便民
		{
			Intent intent = new Intent(this, BianMinActivity.class);

			startActivity(intent);

		}
			break;
		case 7:// 中国网事
		{
			Intent intent = new Intent(this, NewsWebView.class);
			String urlString = "http://www.zhongguowangshi.com/api/open/List.aspx?siteid=200&wt=中国网事";
			intent.putExtra("PageUrl", urlString);
			intent.putExtra("Title", "中国网事");
			intent.putExtra("Type", "中国网事");
			intent.putExtra("LogoUrl",
					"http://www.zhongguowangshi.com/common/img/logo.gif");
			startActivity(intent);
		}
			break;
		case 8:// 焦点
		{
			Intent intent = new Intent(this, NewsWebView.class);
			String urlString = "http://xhpfm.open.zhongguowangshi.com/open/index?keys=YOUR_APP_KEY&operType=zgws&paramId=d0006";
			intent.putExtra("PageUrl", urlString);
			intent.putExtra("Title", "焦点");
			intent.putExtra("Type", "焦点");
			intent.putExtra("LogoUrl",
					"http://www.news.cn/2014/images/xh_logo.png");
			startActivity(intent);

		}
			break;

		default:
			break;
		}

	}

	private CircularImage user_icon;
	private MyApplication myApp;
	private AppUploadUtil app;
	private ZDYProgressDialog dialog;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.user_icon:
			// User-only entries check for a stored user first. Without one, a toast is shown and
			// LoginActivity opens instead.
			if (Assistant.getUserInfoByOrm(IndexNewsActivity.this) != null) {
				intent = new Intent(IndexNewsActivity.this,
						UploadHeadImgActivity.class);
			} else {
				Toast.makeText(IndexNewsActivity.this, "请先登录！", 1000).show();
				intent = new Intent(IndexNewsActivity.this, LoginActivity.class);
			}

			startActivity(intent);
			break;
		case R.id.txtRightUser:
			if (Assistant.getUserInfoByOrm(IndexNewsActivity.this) != null) {
				intent = new Intent(IndexNewsActivity.this,
						UserCenterActivity.class);
			} else {
				Toast.makeText(IndexNewsActivity.this, "请先登录！", 1000).show();
				intent = new Intent(IndexNewsActivity.this, LoginActivity.class);
			}

			startActivity(intent);
			break;
		case R.id.txtRightMessage:

			intent = new Intent(IndexNewsActivity.this, PushListActivity.class);
			startActivity(intent);

			break;
		case R.id.txtRightRead:// 频道订阅
			// Both this entry and rlIndexSubject open the channel editor with TypeGo set to
			// "index".
			Intent i = new Intent(this, PinDaoActivity.class);
			TypeGo = "index";
			startActivity(i);
			break;

		case R.id.txtRightCollect:
			intent = new Intent();
			intent.setClass(IndexNewsActivity.this, MyClollection.class);
			startActivity(intent);
			break;
		case R.id.txtRightRec:

			// Shares a plain-text invitation built from the app name through the system chooser.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "好友分享");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "我的正在使用"
					+ getString(R.string.app_name)
					+ "，这是一款新媒体产品，该产品成熟、稳定、用户体验优良，建议你也安装一下，请到各大应用市场搜索“"
					+ getString(R.string.app_name) + "”下载使用。");
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(Intent.createChooser(shareIntent, getTitle()));
			break;
		case R.id.txtRightCheck:
			// isUpload is set before the connectivity check, so even an offline attempt makes
			// later "no new version" replies show a toast.
			isUpload = true;
			if (Assistant.IsContectInterNet(IndexNewsActivity.this, true)) {
				dialog = new ZDYProgressDialog(IndexNewsActivity.this);
				dialog.createDialog("正在检查...");
				dialog.showDialog();
				app = new AppUploadUtil(IndexNewsActivity.this, handler);
				app.updateVersion();
			} else {
				Toast.makeText(IndexNewsActivity.this, "请检查网络！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.txtRightSetting:

			intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.rlIndexSubject:
			i = new Intent(this, PinDaoActivity.class);
			TypeGo = "index";
			startActivity(i);
			break;
		}

	}

	/**
	 * The home screen is one task (singleTask): the left menu's 首页 and the channel editor's return
	 * come back here. A fresh home screen takes this one's place, so the saved channels show.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// onCreate then runs on the new instance, so channels are re-read from the user-channel
		// table.
		super.onNewIntent(intent);
		finish();
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// Refreshes the right menu's user header each time the screen comes back: the nickname, or
		// the user name if the nickname is empty, and the avatar. Errors are ignored.
		try {
			UserInfoModel user = Assistant
					.getUserInfoByOrm(IndexNewsActivity.this);
			if (user != null) {
				if (txtRightPhotoBG != null) {
					if (user.getUserNickName() != null
							&& !user.getUserNickName().equals("")) {
						txtRightPhotoBG.setText(user.getUserNickName());
					} else {
						txtRightPhotoBG.setText(user.getUserName());
					}
					String src = user.getUserIcon();
					// An icon string with two "http" occurrences is cut to begin at the last one.
					// One without any is prefixed with the server base. One with exactly one is
					// used as is.
					if (src.indexOf("http") != src.lastIndexOf("http")) {
						src = src.substring(src.lastIndexOf("http"));
					} else if (src.indexOf("http") == -1) {
						src = "http://channels.example/" + src;
					}

					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
							.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
							.imageScaleType(ImageScaleType.NONE)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.showImageOnLoading(
									R.drawable.dt_standard_index_news_bg)
							.showImageForEmptyUri(
									R.drawable.dt_standard_index_news_bg)
							.showImageOnFail(
									R.drawable.dt_standard_index_news_bg)
							.build();

					// Asks the image loader for an avatar decoded at about 90×90 in RGB_565. It is
					// shown when loaded; on failure the default background image is shown,
					// centred.
					ImageSize mImageSize = new ImageSize(90, 90); // 设置图片的大小
					ImageLoader.getInstance().loadImage(src, mImageSize,
							options, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									user_icon.setImageBitmap(loadedImage);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									super.onLoadingFailed(imageUri, view,
											failReason);
									user_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
									user_icon
											.setImageResource(R.drawable.dt_standard_index_news_bg);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									super.onLoadingCancelled(imageUri, view);
								}
							});

				}

				else {
					txtRightPhotoBG.setText(user.getUserName());
				}

			}

			else {
				user_icon
						.setImageResource(R.drawable.dt_standard_index_nav_right_photo);
				// With no stored user, the header shows the default photo and a "please log in"
				// prompt.
				txtRightPhotoBG.setText("请先登录");
			}
		} catch (Exception e) {
		}
		super.onResume();

	}

	/**
	 * The time of the last back press that showed the exit prompt. It starts at 0, so the first
	 * press always prompts.
	 */
	private long exitTime = 0L;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A second back press within 2000 ms exits through ExitApplication. A prompt at
			// t=10000 followed by a press at t=11500 exits; a press at t=12500 instead prompts
			// again and resets exitTime.
			if ((System.currentTimeMillis() - exitTime) > 2000L) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				ExitApplication.getInstance().exit();
			}

			// Back is always consumed here, so it never falls through to the default finish.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
