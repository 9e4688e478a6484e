/*
 * Shows news channels as a horizontal strip of title tabs kept in step with a ViewPager holding
 * one NewsActivity fragment per channel. Channels come from the local user-channel table when it
 * has rows; otherwise a network request is made and its reply arrives in handler as a message
 * code. initTabValue and initviewpage both walk channelBeans in the same order and skip the same
 * channel name, so tab index, page index and fragmentnames index all refer to the same channel.
 * Tabs must be built before pages, because page selection reads rl_scroll children by position.
 * The static lanmuID and lanmuname hold the currently selected channel.
 */
package com.evnedor.mlsx.activity.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.news.News_Lanmu_Adapter;
import com.evnedor.mlsx.application.MyApplication;
import com.evnedor.mlsx.db.news.NewsChannelModel;
import com.evnedor.mlsx.db.news.UserChannelModel;
import com.evnedor.mlsx.receiver.NetstateReceiver;
import com.evnedor.mlsx.view.NewsTitleTextView;
import com.evnedor.mlsx.view.SyncHorizontalScrollView;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsActivityTab extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {
	private ViewPager viewpager;
	/**
	 * Full channel list, which may include the skipped channel; both the tab strip and the pages
	 * are derived from it.
	 */
	public List<NewsChannelModel> channelBeans;
	private ArrayList<Fragment> fragmentList;
	private List<Map<String, String>> fragmentnames;
	private News_Lanmu_Adapter myViewPagerAdapter;
	private NewsActivity news_activity;
	private Thread myThread;
	private ViewGroup rl_scroll;
	private SyncHorizontalScrollView mhsv;
	/**
	 * Page selected before the current one; onPageSelected compares against it to tell the swipe
	 * direction.
	 */
	private int mPreSelectItem;
	/**
	 * Static so other classes can read the selected channel; updated on page selection and on tab
	 * clicks.
	 */
	public static String lanmuID;
	public static String lanmuname= "新闻";

	/**
	 * Holds the loading spinner or reload button; it is filled only when the user-channel table is
	 * empty at start.
	 */
	private RelativeLayout rela_anren;
	private View item;
	private ImageView reload;
	private AnimationDrawable animationDrawable;

	private NetstateReceiver netReceiver;
	private TextView net_net;
	private DataHelper databaseHelper;
	RuntimeExceptionDao<UserChannelModel, String> user_channe;
	/**
	 * Channel to open first, taken from the launching intent.
	 */
	private String lanmuChID;// 栏目ID

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_news_tab);
		
		inite();

		// Read before initviewpage runs so that initviewpage can jump to this channel once the
		// pages exist.
		if(getIntent() != null && getIntent().hasExtra("lanmuChID")){
			lanmuChID = getIntent().getStringExtra("lanmuChID");
		}

		// Built once over the lists that initviewpage later clears and refills; initviewpage
		// attaches it to the pager.
		myViewPagerAdapter = new News_Lanmu_Adapter(getSupportFragmentManager(),
				fragmentList, fragmentnames);
		databaseHelper = getHelper();
		user_channe = databaseHelper.get_user_channe();
		
		List<UserChannelModel> userModel = user_channe.queryForAll();
		// An empty table means nothing can be shown yet, so a spinner is shown and the tabs are
		// built later, when handler receives the reply.
		if (userModel.size() == 0) {
			getlanmu();
			item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
			reload = (ImageView) item.findViewById(R.id.reload_btn);
			RadioGroup.LayoutParams 
			     params = new RadioGroup.LayoutParams(  
			            ViewGroup.LayoutParams.FILL_PARENT,  
			            ViewGroup.LayoutParams.FILL_PARENT,  
			                  17f);  
			item.setLayoutParams(params);  
			reload.setImageResource(R.drawable.progress_round);
			animationDrawable = (AnimationDrawable) reload.getDrawable();
			animationDrawable.start();
			
			rela_anren.addView(item);
		} else {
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
			// Tabs first: setting the pager's current item can fire onPageSelected, which indexes
			// rl_scroll children.
			initTabValue();
			initviewpage();
		}

		// Requested again while online, but replies go to handler2, whose handleMessage only calls
		// super, so they leave the tabs as they are.
		if(Assistant.IsContectInterNet2(this)){
			getlanmu2();
		}
		
		net_net = (TextView) findViewById(R.id.net_net);
		netReceiver = new NetstateReceiver(this, net_net, handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Registered at runtime, so it must be unregistered in onDestroy.
		registerReceiver(netReceiver, intentFilter);

		net_net.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
				startActivity(wifiSettingsIntent);
			}
		});
		
		// With no requested channel, the highlighting from initTabValue stays in place.
		if(lanmuChID == null || "".equals(lanmuChID)){
			return;
		}
		// If channels are still loading, rl_scroll has no children and the loop does nothing;
		// initviewpage applies lanmuChID again after the rebuild.
		int item = serachItem(lanmuChID);
		viewpager.setCurrentItem(item);
		NewsTitleTextView tv = null;
		int x = -getWindowManager().getDefaultDisplay().getWidth() / 2;
		for (int i = 0; i < rl_scroll.getChildCount(); i++) {
			tv = (NewsTitleTextView) rl_scroll.getChildAt(i);
			if (item != i) {
				tv.setTextColor(Color.BLACK);
				tv.setIsHorizontaline(false);
				tv.setBackgroundColor(Color.WHITE);
			} else {
				tv.setTextColor(getResources().getColor(R.color.cursor));
				tv.setIsHorizontaline(false);
				tv.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
			}
		}
	}
	
	/**
	 * Same request as getlanmu, but the reply goes to handler2.
	 */
	public void getlanmu2() {
		String news_lanmu_api = "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
		String OutSiteID = "58";
		String ParentChannelID = Assistant.NEWS_PARENTER;
		String ChannelGrade = "1";
		get_news_lanmu(this,news_lanmu_api,OutSiteID,
				ParentChannelID,ChannelGrade,new Messenger(handler2));
	}
	
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Nulling after unregistering keeps a second call from unregistering twice.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}

		super.onDestroy();
	}

	/**
	 * Must run before any other setup, because it allocates the three lists that the adapter and
	 * the loaders use.
	 */
	public void inite() {
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		rl_scroll = (ViewGroup) findViewById(R.id.tab_content);
		RelativeLayout rel_back = (RelativeLayout) findViewById(R.id.rel_back);
		RelativeLayout rel_lanmu = (RelativeLayout) findViewById(R.id.rel_lanmu);
		rela_anren = (RelativeLayout) findViewById(R.id.rela_anren);
		rel_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsActivityTab.this.finish();
			}
		});
		rel_lanmu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the current channels to PinDaoActivity through a static field, then closes
				// this screen.
				MyApplication.list = channelBeans;
				Intent intent = new Intent(getBaseContext(),
						PinDaoActivity.class);
				startActivity(intent);
				finish();
			}
		});
		mhsv.setSomeParam(rl_scroll, null, null, this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		fragmentnames = new ArrayList<Map<String, String>>();
		channelBeans = new ArrayList<NewsChannelModel>();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 reloads channels from the user-channel table and rebuilds tabs and pages.
		if (20 == resultCode) {
			channelBeans.clear();
			List<UserChannelModel> list = user_channe.queryForAll();
			for (UserChannelModel u : list) {
				NewsChannelModel n = new NewsChannelModel();
				n.setID(u.getID());
				n.setChannelName(u.getChannelName());
				n.setImageUrl(u.getImageUrl());
				n.setIsAd(u.getIsAd());
				n.setShowOrder(u.getShowOrder());
				channelBeans.add(n);
			}
			initTabValue();
			initviewpage();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	public void initviewpage() {
		// Rebuilds one page per channel in channelBeans order, skipping the same name as
		// initTabValue so that indexes stay aligned with the tabs.
		fragmentList.clear();
		fragmentnames.clear();

		for (int i = 0; i < channelBeans.size(); i++) {
			if(!"首页".equals(channelBeans.get(i).getChannelName())){
			news_activity = new NewsActivity();
			Log.i("TAH", channelBeans.get(i).getID() + "");
			news_activity.setLanmuID(channelBeans.get(i).getID() + "");
			fragmentList.add(news_activity);
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", channelBeans.get(i).getChannelName());
			map.put("id", channelBeans.get(i).getID());
			fragmentnames.add(map);
			}
		}

		// Selection defaults to the first page; with no pages the previous static values remain.
		if (fragmentnames.size() > 0) {
			lanmuname = fragmentnames.get(0).get("name");
			lanmuID = fragmentnames.get(0).get("id") + "";
		}

		viewpager.setAdapter(myViewPagerAdapter);
		myViewPagerAdapter.notifyDataSetChanged();

		// position indexes fragmentnames and the rl_scroll children directly.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@SuppressLint("NewApi")
			@TargetApi(14)
			@Override
			public void onPageSelected(int position) {
				lanmuname = fragmentnames.get(position).get("name");
				lanmuID = fragmentnames.get(position).get("id") + "";

				NewsTitleTextView tv = null;
				int scrollW = 0;
				int tmpW = 0;
				int nextW = 0;
				int x = 0;
				// scrollW sums the widths of the tabs before the selected one; tmpW sums the
				// widths of all tabs.
				for (int i = 0; i < rl_scroll.getChildCount(); i++) {
					tv = (NewsTitleTextView) rl_scroll.getChildAt(i);
					int ivW = tv.getMeasuredWidth();
					if (i < position) {
						scrollW += ivW;// 当前屏幕前的所有View的宽度
					}
					tmpW += ivW;// 所有条目的宽度
					if (position != i) {
						tv.setTextColor(Color.BLACK);
						tv.setIsHorizontaline(false);
						tv.setBackgroundColor(Color.WHITE);
					} else {
						tv.setTextColor(getResources().getColor(R.color.cursor));
						tv.setIsHorizontaline(false);
						tv.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
					}
				}
				int scrInt = getWindowManager().getDefaultDisplay().getWidth();
				tv = (NewsTitleTextView) rl_scroll.getChildAt(position);
				int currentItemW = tv.getMeasuredWidth();
				// Offset that centres the selected tab: a 1080-px screen, 600 px of tabs before it
				// and a 120-px tab give 600 - (1080-120)/2 = 120.
				x = scrollW - (scrInt-currentItemW)/2;
				// Moving right scrolls once the tabs up to and including the current one reach
				// half the screen (nextW stays 0); moving left scrolls while the width from the
				// current tab to the end is at least half the screen, e.g. 900 total - 600 before
				// = 300 < 540 means no scroll.
				if (mPreSelectItem < position) {// 右滑到下一个
					if (scrollW + currentItemW + nextW >= scrInt / 2) {
						mhsv.setScrollX(x);
					}
				} else {
					if (tmpW - scrollW >= scrInt / 2) {// 超过一半宽度了
						mhsv.setScrollX(x);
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

		// Re-applied after every rebuild so that the requested channel stays selected.
		if (lanmuChID != null && !"".equals(lanmuChID)) {
			viewpager.setCurrentItem(serachItem(lanmuChID));
		}
	}
	
	/**
	 * Counts only pages that are not skipped, so the result is a page index; returns 0 when no
	 * channel has the ID.
	 */
	public int serachItem(String channelID){
		int item = 0;
		int page = 0;
		for (int i = 0; i < channelBeans.size(); i++) {
			String id = channelBeans.get(i).getID();
			if("首页".equals(channelBeans.get(i).getChannelName())){
				continue;
			}
			if(id.equals(channelID)){
				item = page;
				break;
			}
			page++;
		}
		
		return item;
	}

	/**
	 * Rebuilds the tab strip from channelBeans; each tab is a NewsTitleTextView sized to its text.
	 */
	private void initTabValue() {
		rl_scroll.removeAllViews();

		NewsTitleTextView tv = null;
		final int len = channelBeans.size();
		for (int i = 0; i < len; i++) {
			if(!"首页".equals(channelBeans.get(i).getChannelName())){
			tv = new NewsTitleTextView(this);
			TextPaint paint = tv.getPaint();
			int textW = (int) paint.measureText(channelBeans.get(i)
					.getChannelName());
			// Width is about 1.5 times the text width: textW 65 gives 65 - 32 + 65 = 98.
			int w = textW - textW /2;
			w += textW;// 根据内容调整宽度
			tv.setLayoutParams(new LinearLayout.LayoutParams(w,
					LinearLayout.LayoutParams.FILL_PARENT));
			tv.setTextSize(16);
			tv.setText(channelBeans.get(i).getChannelName());
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The clicked child's index is used both as the fragmentnames index and as the
					// page to show.
					for (int ai = 0; ai < rl_scroll.getChildCount(); ai++) {
						NewsTitleTextView child = (NewsTitleTextView) rl_scroll
								.getChildAt(ai);
						// Only backgrounds are reset here; text colours follow from
						// onPageSelected, which setCurrentItem triggers.
						if (child != v) {
							child.setBackgroundColor(Color.WHITE);
						} else {
							lanmuname = fragmentnames.get(ai).get("name");
							lanmuID = fragmentnames.get(ai).get("id") + "";
							Log.i("lanmu", "ID:" + lanmuID + "name:"
									+ lanmuname);
							child.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
							viewpager.setCurrentItem(ai);
							break;
						}
					}
				}
			});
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
	}

	public void getlanmu() {
		String news_lanmu_api = "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
		String OutSiteID = "58";
		String ParentChannelID = Assistant.NEWS_PARENTER;
		String ChannelGrade = "1";
		get_news_lanmu(this,news_lanmu_api,OutSiteID,
				ParentChannelID,ChannelGrade,new Messenger(handler));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (!Assistant.IsContectInterNet(this, false)) {
			return;
		}
		if ((channelBeans.size() != rl_scroll.getChildCount())) {
			return;
		}
		viewpager.setCurrentItem(checkedId);
	}

	/**
	 * Message codes: 1111 rebuilds from channelBeans as it is; 0 and 1 load channels, with 0 also
	 * showing msg.obj as a toast; 222 turns the spinner into a reload button; 2222 shows a failure
	 * toast.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@SuppressWarnings({ "unchecked" })
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1111:
				// reload is non-null only on the empty-table path, where the overlay was added.
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(View.GONE);
				}
				
				initTabValue();
				initviewpage();
				break;
			case 0:
			{
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(View.GONE);
				}
				channelBeans.clear();
				ArrayList<NewsChannelModel> channels = (ArrayList<NewsChannelModel>) msg.getData()
						.getParcelableArrayList("list").get(0);
				List<UserChannelModel> list = user_channe.queryForAll();
				// Stored user channels take priority over the received list.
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

				} else {
					channelBeans.addAll(channels);
				}
				initTabValue();
				initviewpage();
				String mess = (String) msg.obj;
				Toast.makeText(getApplication(), mess, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			case 1:
			{
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(View.GONE);
				}
				channelBeans.clear();
				ArrayList<NewsChannelModel> channels = (ArrayList<NewsChannelModel>) msg.getData()
						.getParcelableArrayList("list").get(0);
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

				} else {
					channelBeans.addAll(channels);
				}
				initTabValue();
				initviewpage();
				break;
			}
			case 222:
				animationDrawable.stop();
				reload.setImageResource(R.drawable.dt_standard_load_bt_reload_up);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Integer flag = (Integer) reload.getTag();
						flag = flag == null ? 0 : flag;
						// The request restarts only while the reload image is shown, so taps
						// during loading start no second request.
						if (reload.getDrawable().getConstantState()
								.equals(getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up)
										.getConstantState())) {
							reload.setImageResource(R.drawable.progress_round);
							animationDrawable = (AnimationDrawable) reload.getDrawable();
							animationDrawable.start();
							getlanmu();
						}
					}
				});
				break;
			case 2222:
				Toast.makeText(getApplication(), "栏目获取失败",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
