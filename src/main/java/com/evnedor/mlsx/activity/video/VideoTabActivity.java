/*
 * Shows video channels as a horizontal tab strip above a ViewPager that holds one VideoFragment
 * per channel. Channels are read from a local table through user_channe; when that table is empty
 * they are requested from the server, and the reply reaches handler, which refills channelBeans
 * and rebuilds the tabs and pages. channelBeans is the shared list behind both views: initTabValue
 * builds tab i and initviewpage builds page i from element i. For that reason the two are called
 * together after every change to the list. The public static lanmuID and lanmuname hold the
 * selected channel and are rewritten on each page or tab change.
 */
package com.evnedor.mlsx.activity.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.news.News_Lanmu_Adapter;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.video.MediaChanne;
import com.evnedor.mlsx.db.video.VideoUserChannelModel;
import com.evnedor.mlsx.receiver.NetstateReceiver;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.NewsTitleTextView;
import com.evnedor.mlsx.view.SyncHorizontalScrollView;
import com.evnedor.upload.UploadMain;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTabActivity extends BaseFragmentActivity implements

		RadioGroup.OnCheckedChangeListener {

	/**
	 * Selected channel ID, set from channelBeans on tab clicks, page changes and each initviewpage
	 * call; static, so it outlives this activity instance.
	 */
	public static String lanmuID;
	private View[] menu;
	/**
	 * Selected channel name, updated alongside lanmuID; keeps the initial value until channels are
	 * loaded.
	 */
	public static String lanmuname = "新闻";
	private ViewPager viewpager;
	private News_Lanmu_Adapter myViewPagerAdapter;
	/**
	 * One map per page with keys "name" and "id", passed to the adapter along with fragmentList.
	 */
	private List<Map<String, String>> fragmentnames;
	private ArrayList<Fragment> fragmentList;
	private VideoFragment news_activity;
	private RelativeLayout rela_anren;
	private AnimationDrawable animationDrawable;
	public List<MediaChanne> channelBeans;// 标题
	/**
	 * Table access for the stored channel list; a non-empty table takes priority over server data
	 * in onCreate and in handler.
	 */
	RuntimeExceptionDao<VideoUserChannelModel, String> user_channe;
	private ImageView reload;
	private Thread myThread;
	private NetstateReceiver netReceiver;
	private TextView net_net;
	private SyncHorizontalScrollView mhsv;
	private ViewGroup rl_scroll;
	/**
	 * Position selected before the current page change; onPageSelected compares it with the new
	 * position to tell a forward swipe from a backward one.
	 */
	private int mPreSelectItem;
	private RelativeLayout rel_popu;
	private ImageView video_popu;
	private RelativeLayout rela_more_menu;
	private PopupWindow mPopupWindow;
	private View sub_view;
	private View item;
	private ImageView video_photo;
	private DataHelper databaseHelper;
	private String videoChID;// 要定位的子频道ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
			setContentView(R.layout.video_video_tab);
			if (getIntent().hasExtra("videoChID")) {
				videoChID = getIntent().getStringExtra("videoChID");
			}
			inite();// 初始化加载页面
			// The adapter keeps the list objects that inite just created, so it must come after
			// inite; initviewpage later fills those same lists.
			myViewPagerAdapter = new News_Lanmu_Adapter(
					getSupportFragmentManager(), fragmentList, fragmentnames);
			databaseHelper =

			getHelper();

			// Background refresh whose reply goes to handler2, which ignores it; what is displayed
			// comes from the table below or from getlanmu.
			if (Assistant.IsContectInterNet2(this)) {
				getlanmu2();
			}

			// 得到数据访问层
			user_channe =

			databaseHelper.get_video_user_channe();

			// An empty table means there is nothing to show yet, so the channels are fetched with
			// handler and a spinning placeholder fills rela_anren until a reply arrives.
			if (user_channe.queryForAll().size() == 0) {// 如果数据库里面什么都没有
				getlanmu();
				item = getLayoutInflater().inflate(R.layout.onclick_reload,
						null);
				reload = (ImageView) item.findViewById(R.id.reload_btn);
				LayoutParams params = new RadioGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
						17.0F);
				item.setLayoutParams(params);
				reload.setImageResource(R.drawable.progress_round);
				animationDrawable = (AnimationDrawable) reload.getDrawable();
				// 通过ImageView对象拿到背景显示的AnimationDrawable
				animationDrawable.start();
				rela_anren.addView(item);
			} else {// 数据库里有数据，显示数据库里的数据
				// 8 is View.GONE; the placeholder is not needed when stored channels exist.
				rela_anren.setVisibility(8);
				List<VideoUserChannelModel> list = user_channe.queryForAll();
				if (list != null) {
					if (list.size() > 0) {
						for (VideoUserChannelModel u : list) {
							MediaChanne n = new MediaChanne();
							n.setID(u.getID());
							n.setName(u.getName());
							n.setImageUrl(u.getImageUrl());
							n.setAdID(u.getAdID());
							n.setNewCount(u.getNewCount());
							channelBeans.add(n);
						}
					}
				}
				initTabValue();
				initviewpage();
				// 默认显示的页码选中状态

				if (videoChID != null && !"".equals(videoChID)) {
					int x = serachItem(videoChID);
					viewpager.setCurrentItem(x);
					int width = getWindowManager().getDefaultDisplay().getWidth() / 2;
					int offset = -width;
					for (int f = 0; f < rl_scroll.getChildCount(); f++) {
						NewsTitleTextView childAt = (NewsTitleTextView) rl_scroll
								.getChildAt(f);
						if (x == f) {
							childAt.setTextColor(getResources().getColor(
									R.color.cursor));
							childAt.setIsHorizontaline(false);
							childAt.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);

						} else {
							childAt.setTextColor(Color.BLACK);
							childAt.setIsHorizontaline(false);
							childAt.setBackgroundColor(Color.WHITE);
						}
					}
				}
			}

			video_popu = (ImageView) findViewById(R.id.video_popu);
			rel_popu = (RelativeLayout) findViewById(R.id.rel_popu);
			rela_more_menu = (RelativeLayout) findViewById(R.id.rela_more_menu);
			// A new popup is built on each click, so the login state it checks is read at that
			// moment.
			rela_more_menu.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					initPopuWindow(R.layout.video_first_popu);
					mPopupWindow.showAsDropDown(findViewById(R.id.rel_popu));
				}
			});
			net_net = (TextView) findViewById(R.id.net_net);
			// The receiver is given net_net and handler; it is unregistered in onDestroy.
			netReceiver = new NetstateReceiver(this, net_net, handler);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(netReceiver, intentFilter);
			net_net.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent wifiSettingsIntent = new Intent(Settings.ACTION_SETTINGS);
					startActivity(wifiSettingsIntent);
				}
			});

			video_photo = (ImageView) findViewById(R.id.my_upload_video);// 我的上传按钮
			// Login is read at click time: without a stored user the click goes to LoginActivity
			// instead of the upload screen.
			video_photo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UserInfoModel user = Assistant.getUserInfoByOrm(VideoTabActivity.this);
					if (user != null) {
						Intent in = new Intent(VideoTabActivity.this,
								UploadVideoFile.class);
						in.putExtra("video_activity", "fgbdfb");
						startActivity(in);
						overridePendingTransition(R.anim.push_bottom_in,
								R.anim.push_alpha_out);
					} else {
						Toast.makeText(VideoTabActivity.this, "请先登录！", 1000).show();// 友好提示
						Intent intent = new Intent(VideoTabActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the index of the first channel whose ID equals channelId, or 0 when none matches.
	 * For example, with IDs [a, b, c] and "c" the result is 2, and with "z" it is 0, which selects
	 * the first page.
	 */
	public int serachItem(String channelId) {
		int f = 0;
		for (int i = 0; i < channelBeans.size(); i++) {
			if (channelBeans.get(i).getID().equals(channelId)) {
				f = i;
				break;
			}
		}
		return f;
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Nulling the field after unregistering keeps a second onDestroy from unregistering the
		// receiver twice.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Binds the views and creates the three lists. It must run before anything reads fragmentList,
	 * fragmentnames or channelBeans.
	 */
	public void inite() {
		// 初始化控件
		mhsv = ((SyncHorizontalScrollView) this
				.findViewById(R.id.mhsv));
		rl_scroll = ((ViewGroup) this.findViewById(R.id.tab_content));
		RelativeLayout back = (RelativeLayout) this
				.findViewById(R.id.rel_back);
		ImageView lanmu = (ImageView) this
				.findViewById(R.id.rel_lanmu);
		rela_anren = (RelativeLayout) this
				.findViewById(R.id.rela_anren);
		// 回退按钮
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				VideoTabActivity.this.finish();

			}
		});
		// 加号按钮,显示标签栏和详细标签栏
		lanmu.setOnClickListener(new OnClickListener() {
			// Opens the channel editor with request code 100 and then finishes this activity
			// straight away.
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(VideoTabActivity.this.getBaseContext(),
						VideoPinDaoActivity.class);
				startActivityForResult(intent, 100);// 换栏目标志
				VideoTabActivity.this.finish();
			}
		});
		// 设置标签栏数据
		mhsv.setSomeParam(rl_scroll, null, null, this);
		viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		fragmentnames = new ArrayList<Map<String, String>>();
		channelBeans = new ArrayList<MediaChanne>();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 rebuilds tabs and pages from the current channelBeans; other codes only
		// reach the superclass.
		if (20 == resultCode) {
			initTabValue();
			initviewpage();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds one VideoFragment per entry of channelBeans, in the same order as the tabs, and
	 * selects the first channel in the static fields.
	 */
	public void initviewpage() {
		fragmentList.clear();// 先清除，否则切换时会重复加载
		if (channelBeans.size() > 0) {
			lanmuname = channelBeans.get(0).getName();
			lanmuID = channelBeans.get(0).getID() + "";
		}
		for (int i = 0; i < channelBeans.size(); i++) {
			news_activity = new VideoFragment();
			Log.i("TAH", channelBeans.get(i).getID() + "");
			news_activity.setLanmuID(channelBeans.get(i).getID() + "");// 在VideoFragment里接收lanmuID
			fragmentList.add(news_activity);
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", channelBeans.get(i).getName());
			map.put("id", channelBeans.get(i).getID());
			fragmentnames.add(map);
		}
		// ViewPager raises limits below 1 to its default of 1, so the pages next to the current
		// one are still kept.
		viewpager.setOffscreenPageLimit(0);

		// Setting the adapter again makes the pager drop its old pages and read the lists refilled
		// above.
		viewpager.setAdapter(myViewPagerAdapter);
		// 数据改变时刷新ViewPager
		myViewPagerAdapter.notifyDataSetChanged();
		// Replaces any listener set by an earlier call, so only one listener is active.
		viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			public void onPageSelected(int position) {
				// Keeps the tab highlight and the strip's scroll position in step with swipes.
				lanmuname = channelBeans.get(position).getName();
				lanmuID = channelBeans.get(position).getID() + "";
				// 修改背景颜色
				int nextTitleWidth = 0;
				int visiableWidth = 0;
				int scrollViewWidth = 0;
				// visiableWidth sums the tabs left of the new position, and scrollViewWidth sums
				// all tabs; both use measured widths, so they are 0 until layout has run.
				for (int i = 0; i < rl_scroll.getChildCount(); i++) {
					NewsTitleTextView childAt = (NewsTitleTextView) rl_scroll
							.getChildAt(i);
					int childWidth = childAt.getMeasuredWidth();
					if (i < position) {
						visiableWidth += childWidth;
					}
					scrollViewWidth += childWidth;
					if (position == i) {
						childAt.setTextColor(getResources().getColor(
								R.color.cursor));
						childAt.setIsHorizontaline(false);
						childAt.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);

					} else {
						childAt.setTextColor(Color.BLACK);
						childAt.setIsHorizontaline(false);
						childAt.setBackgroundColor(Color.WHITE);
					}
				}
				WindowManager wm = getWindowManager();

				int screenWidth = wm.getDefaultDisplay().getWidth();// 屏幕宽度
				int titleWidth = rl_scroll.getChildAt(position).getMeasuredWidth();// 当前控件的宽度
				// Centers the tab. With a 720 px screen, 100 px tabs and position 5: visiableWidth
				// 500, offset (720-100)/2 = 310, move 190.
				int offset = (screenWidth - titleWidth) / 2;// 计算偏移量 ，即左边剩余空间的一半宽

				int move = visiableWidth - offset;
				// Forward: scroll once the tabs up to and including the current one reach half the
				// screen (600 >= 360 in the example). Backward: scroll only if the tabs from the
				// current one onward span half the screen. With 8 tabs that is 800-500 = 300, so
				// it does not scroll.
				if (mPreSelectItem < position) {

					if (visiableWidth + titleWidth + nextTitleWidth >= screenWidth / 2) {

						mhsv.setScrollX(move);
					}
				} else { // 右滑
					if (scrollViewWidth - visiableWidth >= screenWidth / 2) {
						mhsv.setScrollX(move);
					}
				}
				mPreSelectItem = position;
			}

			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 初始化标题，把需要显示的标题加到ViewPage中
	 */
	private void initTabValue() {
		// Clearing first keeps repeated calls from adding a second set of tabs.
		rl_scroll.removeAllViews();
		for (int i = 0; i < channelBeans.size(); i++) {
			final NewsTitleTextView tv = new NewsTitleTextView(this);// 标题
			// Measured with the paint's size before setTextSize(16), so the width follows the
			// default text size.
			int width = (int) tv.getPaint().measureText(
					channelBeans.get(i).getName());// 字体宽
			// width - width/2 + width is about 1.5 times the text width, using integer division. A
			// 64 px text gives 96 and a 65 px text gives 98.
			tv.setLayoutParams(new LinearLayout.LayoutParams(width
					- (width / 2) + width, LayoutParams.MATCH_PARENT));

			tv.setTextSize(16);
			tv.setText(channelBeans.get(i).getName());
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Finds the clicked tab's index, which matches its channel and page index.
					// Tabs before it are set to white here; onPageSelected restyles all tabs when
					// the page actually changes.
					for (int i = 0; i < rl_scroll.getChildCount(); i++) {
						NewsTitleTextView childAt = (NewsTitleTextView) rl_scroll
								.getChildAt(i);
						if (childAt == v) {
							lanmuname = channelBeans.get(i).getName();
							lanmuID = channelBeans.get(i).getID() + "";
							Log.i("lanmu", "ID:" + lanmuID + "name:"
									+ lanmuname);
							childAt.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);

							viewpager.setCurrentItem(i);
							break;
						}
						childAt.setBackgroundColor(Color.WHITE);
					}
				}

			});
			// The first tab starts highlighted, matching initviewpage, which selects channel 0.
			if (i == 0) {
				tv.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);

				tv.setIsHorizontaline(false);
				tv.setTextColor(getResources().getColor(R.color.cursor));

			} else {
				tv.setIsHorizontaline(false);
				tv.setTextColor(Color.BLACK);
			}
			rl_scroll.addView(tv);
		}
	}

	/**
	 * Requests the channel list, and the reply is handled by handler, which rebuilds the screen.
	 * The retry button in case 222 also calls this.
	 */
	public void getlanmu() {
		String url = "http://media.example/interface/MediaChannels.ashx?action=GetMediaChannelsList";
		String adID = "58";
		String parentID = "00000000-0000-0000-0000-000000000000";
		get_video_channe(this, url, adID, parentID, new Messenger(handler));
	}

	/**
	 * 后台获取频道数据，此时是不需要转圈控件的
	 */
	public void getlanmu2() {
		String url = "http://media.example/interface/MediaChannels.ashx?action=GetMediaChannelsList";
		String adID = "58";
		String parentID = "00000000-0000-0000-0000-000000000000";
		// Same request as getlanmu, but the reply goes to handler2.
		get_video_channe(this, url, adID, parentID, new Messenger(handler2));
	}

	/**
	 * 后台获取频道栏目时使用，不处理返回结果
	 */
	private Handler handler2 = new Handler() {
		// Only passes the message to the default handling, so replies to getlanmu2 change nothing
		// on screen.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * 拿到频道栏目的主线程
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on msg.what. The channel list arrives as element 0 of the "list"
			// parcelable array in the message data.
			switch (msg.what) {
			case 0:
				// 拿到数据后移除转圈的控件
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(8);
				}
				// 清除标题的数据，避免重复
				channelBeans.clear();
				@SuppressWarnings("unchecked")
				ArrayList<MediaChanne> arrs = (ArrayList<MediaChanne>) msg
						.getData().getParcelableArrayList(
								"list").get(0);
				// Stored channels win over the server list, so the user's saved channel order is
				// kept when both exist.
				List<VideoUserChannelModel> all = user_channe.queryForAll();
				if (all.size() > 0) {
					for (VideoUserChannelModel u : all) {
						MediaChanne n = new MediaChanne();
						n.setID(u.getID());
						n.setName(u.getName());
						n.setImageUrl(u.getImageUrl());
						n.setAdID(u.getAdID());
						n.setNewCount(u.getNewCount());
						channelBeans.add(n);
					}
				} else {
					channelBeans.addAll(arrs);
				}
				// 创建标题
				initTabValue();
				// 向ViewPaper中放入数据
				initviewpage();
				// 弹出服务器返回的提示
				String tip = (String) msg.obj;
				Toast.makeText(getApplication(), tip, Toast.LENGTH_SHORT).show();
				break;
			// Turns the spinner into a reload button that stays until the user taps the
			// placeholder.
			case 222:// 加载失败，显示重新加载按钮
				animationDrawable.stop();
				reload.setImageResource(R.drawable.dt_standard_load_bt_reload_up);
				item.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						Integer tagInteger = (Integer) reload.getTag();
						int tag = tagInteger == null ? 0 : tagInteger.intValue();
						// Refetching only while the reload image is showing means taps during the
						// spinner do not start another request.
						if (reload
								.getDrawable()
								.getConstantState()
								.equals(getResources()
										.getDrawable(R.drawable.dt_standard_load_bt_reload_up)
										.getConstantState())) {
							reload.setImageResource(R.drawable.progress_round);
							animationDrawable = (AnimationDrawable) reload
									.getDrawable();
							// 通过ImageView对象拿到背景显示的AnimationDrawable
							animationDrawable.start();

							getlanmu();// 从服务器加载栏目
						}

					}
				});
				break;
			// Rebuilds tabs and pages from the current channelBeans without reading any new data.
			case 1111:
				//如果数据发生了改变  作刷新操作
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(8);
				}
				initTabValue();
				initviewpage();
				break;
			case 2222:
				Toast.makeText(getApplication(), "栏目获取失败", Toast.LENGTH_SHORT).show();
				break;
			// Like case 0, but with no toast. When the table is empty it first stores each server
			// channel whose ID is not already present, so the next launch loads from the table.
			case 10000:
				// 拿到数据后移除转圈的控件
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(8);
				}
				// 清除标题的数据，避免重复
				channelBeans.clear();
				@SuppressWarnings("unchecked")
				ArrayList<MediaChanne> arrs1 = (ArrayList<MediaChanne>) msg
						.getData().getParcelableArrayList("list").get(0);
				List<VideoUserChannelModel> all1 = user_channe.queryForAll();
				if (all1 != null && all1.size() > 0) {// 若数据库不为空，则显示数据库数据
					for (VideoUserChannelModel u : all1) {
						MediaChanne n = new MediaChanne();
						n.setID(u.getID());
						n.setName(u.getName());
						n.setImageUrl(u.getImageUrl());
						n.setAdID(u.getAdID());
						n.setNewCount(u.getNewCount());
						channelBeans.add(n);
					}
				} else {
					if (user_channe.isTableExists()) {// 若表存在，将栏目存入数据库
						for (MediaChanne m : arrs1) {
							boolean b = user_channe.idExists(m.getID());
							if (!b) {
								VideoUserChannelModel u = new VideoUserChannelModel();
								u.setName(m.getName());
								u.setID(m.getID());
								u.setImageUrl(m.getImageUrl());
								u.setAdID(m.getAdID());
								u.setNewCount(m.getNewCount());
								user_channe.create(u);
							}
						}
					}
					channelBeans.addAll(arrs1);
				}
				// 创建标题
				initTabValue();
				// 向ViewPaper中放入数据
				initviewpage();
				break;
			default:
				break;

			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The single placeholder item gives the options menu some content; the actual menu is the
		// popup shown in onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// 按菜单键时显示弹出菜单
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			mPopupWindow.showAsDropDown(findViewById(R.id.rel_popu));
		}
		return false;
	}

	/**
	 * Builds a new popup from menuViewID and replaces mPopupWindow. The layout must contain the
	 * four video_popu_1..4 views wired below.
	 */
	private void initPopuWindow(int menuViewID) {
		LayoutInflater layoutInflater = (LayoutInflater) VideoTabActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sub_view = layoutInflater.inflate(menuViewID, null);
		mPopupWindow = new PopupWindow(sub_view, 200,
				LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#ffffff"));
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		sub_view.setFocusableInTouchMode(true);
		// The content is focusable, so it receives the menu key and closes the popup with it
		// instead of reopening it.
		sub_view.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean f = false;
				if (keyCode == KeyEvent.KEYCODE_MENU	&& mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
					f = true;
				}
				return f;
			}
		});
		menu = new View[4];
		menu[0] = sub_view.findViewById(R.id.video_popu_1);
		menu[1] = sub_view.findViewById(R.id.video_popu_2);
		menu[2] = sub_view.findViewById(R.id.video_popu_3);
		menu[3] = sub_view.findViewById(R.id.video_popu_4);
		// The user is read once when the popup is built; the first three items check this captured
		// value, not the login state at the moment of the click.
		final UserInfoModel user = Assistant.getUserInfoByOrm(this);
		// 上传视频
		menu[0].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
				if (user != null) {
					Intent in = new Intent(VideoTabActivity.this,
							UploadVideoFile.class);
					in.putExtra("video_activity", "fgbdfb");
					startActivity(in);
					overridePendingTransition(R.anim.push_bottom_in,
							R.anim.push_alpha_out);
				} else {
					Toast.makeText(VideoTabActivity.this, "请先登录", 1000).show();// 友好提示
					Intent intent = new Intent(VideoTabActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		// 我的上传
		menu[1].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
				Intent intent;
				if (user != null) {
					intent = new Intent(VideoTabActivity.this,
						MyUploadVideo.class);
				} else {
					Toast.makeText(VideoTabActivity.this, "请先登录", 1000).show();// 友好提示
					intent = new Intent(VideoTabActivity.this,
							LoginActivity.class);
				}
				startActivity(intent);
			}
		});
		// 上传主页
		menu[2].setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mPopupWindow.dismiss();
				Intent intent;
				if (user != null) {
					intent = new Intent(VideoTabActivity.this,
							UploadMain.class);
				} else {
					Toast.makeText(VideoTabActivity.this, "请先登录", 1000).show();// 友好提示
					intent = new Intent(VideoTabActivity.this,
							LoginActivity.class);
				}
				startActivity(intent);
			}
		});
		// 视频搜索
		menu[3].setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mPopupWindow.dismiss();
				Intent intent = new Intent(
						VideoTabActivity.this,
						VideoSearchActivity.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * Changes page only while online and while the tab count matches the channel count, which
	 * keeps checkedId from being used as a page index before the tabs are built.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (Assistant.IsContectInterNet(this, false)) {
			if (channelBeans.size() == rl_scroll.getChildCount()) {
				viewpager.setCurrentItem(checkedId);
			}
		}
	}

}
