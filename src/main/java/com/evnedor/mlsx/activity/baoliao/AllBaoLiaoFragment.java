/*
 * Shows a scrollable list of posts, first filled from the local ORMLite table and then replaced or
 * extended by remote list requests whose results come back as messages to mHandler. Pulling down
 * reloads the first batch, and pulling up asks for the next one at a growing offset. Each row can
 * expand a horizontal gallery of its pictures or videos, which open a photo viewer or a video
 * player. A connectivity receiver is registered while the screen exists, and the publish and
 * own-posts buttons send users who are not logged in to the login screen.
 */
package com.evnedor.mlsx.activity.baoliao;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsVideoPlay;
import com.evnedor.mlsx.activity.news.TuJiActivity;
import com.evnedor.mlsx.db.biaoliao.BaoLiaoMedia;
import com.evnedor.mlsx.db.biaoliao.BaoliaoModel;
import com.evnedor.mlsx.db.news.Photos;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.receiver.NetstateReceiver;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.GalleryHorizontalScrollView;
import com.evnedor.mlsx.view.MyGallery;
import com.evnedor.mlsx.view.MyGallery.IOnItemClickListener;
import com.evnedor.util.Assistant;
import com.evnedor.util.StringOper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AllBaoLiaoFragment extends BaseActivity implements
		OnClickListener {
	private ImageButton baoliao_return;
	private ImageButton baoliao_release;
	private ImageButton baoliao_mybaoliao;
	/**
	 * The adapter keeps this same list object, so the handler changes it in place with clear and
	 * addAll instead of assigning a new list; a new list assigned after the adapter is built would
	 * not show.
	 */
	private List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
	private PullToRefreshListView baoliao_list;
	private BaoLiaoAdapter adapter;
	private int screenwidth;
	private FrameLayout onclick_reload;
	private ImageView reload_btn;
	private AnimationDrawable animationDrawable;
	/**
	 * Offset sent with pull-up requests. It grows by 10 on each pull-up and goes back to 0 on
	 * pull-down, so after three pull-ups it is 30.
	 */
	private int dtop = 0;

	private NetstateReceiver netReceiver;

	private TextView net_net;

	/**
	 * Asks for the first batch before the views exist. The reply comes through a Messenger, so
	 * handleMessage runs later on the main looper, after initView has set up the list, adapter and
	 * reload views it uses.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.fragment_baoliao);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenwidth = dm.widthPixels;
		// false makes the data reply replace the list instead of appending to it.
		isUp = false;
		get_all_baoliao_down(
				AllBaoLiaoFragment.this,
				"http://news.example/Interface/RevelationManagementAPI.ashx?action=GetRevelationListXiaLa",
				"10", "58", "1", new Messenger(mHandler));

		initView();
	}

	private void initView() {
		baoliao_return = (ImageButton) findViewById(R.id.baoliao_return);
		baoliao_release = (ImageButton) findViewById(R.id.baoliao_release);
		baoliao_mybaoliao = (ImageButton) findViewById(R.id.baoliao_mybaoliao);
		onclick_reload = (FrameLayout) findViewById(R.id.reload_tips);
		reload_btn = (ImageView) findViewById(R.id.reload_btn);
		reload_btn.setImageDrawable(getResources().getDrawable(
				R.drawable.progress_round));
		// 并获得该DRAWABLE.
		animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
		// 启动动画
		animationDrawable.start();
		// Retries the first-batch request after a failure: it shows the overlay again, swaps in a
		// fresh progress drawable, stops the old animation and starts the new one.
		reload_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isUp = false;
				get_all_baoliao_down(
						AllBaoLiaoFragment.this,
						"http://news.example/Interface/RevelationManagementAPI.ashx?action=GetRevelationListXiaLa",
						"10", "58", "1", new Messenger(mHandler));
				onclick_reload.setVisibility(View.VISIBLE);
				reload_btn.setImageDrawable(getResources().getDrawable(
						R.drawable.progress_round));
				animationDrawable.stop();
				animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
				// 启动动画
				animationDrawable.start();
			}
		});
		baoliao_return.setOnClickListener(this);
		baoliao_release.setOnClickListener(this);
		baoliao_mybaoliao.setOnClickListener(this);

		baoliao_list = (PullToRefreshListView) findViewById(R.id.baoliao_list);
		// Cached rows are shown at once; the reply to the first request clears them because isUp
		// is false.
		RuntimeExceptionDao<BaoliaoModel, String> baoliaoDAO = getHelper()
				.get_baoliao_model();
		list = baoliaoDAO.queryForAll();
		// With cached rows the reload overlay is hidden right away; with none it stays up, with
		// its spinner, until a reply arrives.
		if(list.size()>0){
			onclick_reload.setVisibility(View.GONE);
		}
		adapter = new BaoLiaoAdapter(AllBaoLiaoFragment.this, list);
		// Set a listener to be invoked when the list should be refreshed.
		baoliao_list
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Both pull directions wait 500 ms on mHandler before sending the request.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								isUp = false;
								dtop = 0;
								get_all_baoliao_down(
										AllBaoLiaoFragment.this,
										"http://news.example/Interface/RevelationManagementAPI.ashx?action=GetRevelationListXiaLa",
										"10", "58", "1", new Messenger(
												mHandler));
							}
						}, 500);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								isUp = true;
								// Each pull-up moves the offset on by 10 before the request, and
								// the reply appends to the list because isUp is true.
								dtop = dtop + 10;
								get_all_baoliao(
										AllBaoLiaoFragment.this,
										"http://news.example/Interface/RevelationManagementAPI.ashx?action=GetRevelationListShangLa",
										"10", dtop + "", "58", "1", new Messenger(
												mHandler));
							}
						}, 500);
					}
				});

		ListView mListView = baoliao_list.getRefreshableView();
		mListView.setAdapter(adapter);
		// BOTH turns on both pull-down and pull-up refresh.
		baoliao_list.setMode(Mode.BOTH);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("tag", "onClick!");
				Intent intent = new Intent();
				// Treats the clicked position as one past the list index, so position 1 opens
				// list.get(0).
				intent.putExtra("ID", list.get(position - 1).getID());
				intent.setClass(AllBaoLiaoFragment.this,
						BaoliaoDetailActivity.class);
				startActivity(intent);
			}
		});

		net_net = (TextView) findViewById(R.id.txtMessage);
		// The receiver gets the message view and mHandler. It is registered here and unregistered
		// in onDestroy.
		netReceiver = new NetstateReceiver(AllBaoLiaoFragment.this, net_net, mHandler);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, intentFilter);

		net_net.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
				startActivity(wifiSettingsIntent); 
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Setting the field to null after unregistering keeps a second call from unregistering the
		// same receiver again.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Both the own-posts and publish buttons need a stored user. Without one they open
	 * LoginActivity, and only the own-posts path passes the user's GUID.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baoliao_return:
			this.finish();
			break;
		case R.id.baoliao_mybaoliao:

			UserInfoModel userInfo_mybaoliao = Assistant
					.getUserInfoByOrm(AllBaoLiaoFragment.this);
			if (userInfo_mybaoliao != null) {
				Intent intent = new Intent(this, MyBaoLiaoFragment.class);
				intent.putExtra("UserGUID", userInfo_mybaoliao.getUserGUID());
				startActivity(intent);
			} else {
				Intent loginIntent = new Intent(AllBaoLiaoFragment.this,
						LoginActivity.class);
				startActivity(loginIntent);
			}
			break;
		case R.id.baoliao_release:
			UserInfoModel userInfo = Assistant
					.getUserInfoByOrm(AllBaoLiaoFragment.this);
			if (userInfo != null) {
				Intent intent = new Intent(this, BaoLiaoReleaseActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_bottom_in,
						R.anim.push_alpha_out);
			} else {
				Intent loginIntent = new Intent(AllBaoLiaoFragment.this,
						LoginActivity.class);
				startActivity(loginIntent);
			}
			break;
		}
	}

	/**
	 * Fills one row per post and builds, for each row, the media list its gallery shows.
	 */
	public class BaoLiaoAdapter extends BaseAdapter {

		private Context context;
		private List<BaoliaoModel> list;
		private com.nostra13.universalimageloader.core.DisplayImageOptions options;
		private ImageAdapter picAdapter;

		public BaoLiaoAdapter(Context context, List<BaoliaoModel> list) {
			this.context = context;
			this.list = list;
			// Images are cached in memory and on disk, decoded with whole-number downsampling in
			// RGB_565, and shown with rounded corners of radius 1. The default head image stands
			// in while loading, for an empty URL and on failure.
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.user_headimg)
					.showImageForEmptyUri(R.drawable.user_headimg)
					.showImageOnFail(R.drawable.user_headimg)
					.displayer(new RoundedBitmapDisplayer(1)).build();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list == null ? null : list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View converView, ViewGroup par) {
			ViewHolder holder = null;
			// A recycled row without a tag is inflated again, so the holder is always present
			// after this branch.
			if (converView == null || converView.getTag() == null) {
				holder = new ViewHolder();
				converView = LayoutInflater.from(context).inflate(
						R.layout.fragment_baoliao_item, null);
				holder.baoliao_head = (ImageView) converView
						.findViewById(R.id.baoliao_head);
				holder.baoliao_name = (TextView) converView
						.findViewById(R.id.baoliao_name);
				holder.baoliao_time = (TextView) converView
						.findViewById(R.id.baoliao_time);
				holder.baoliao_more = (ImageButton) converView
						.findViewById(R.id.baoliao_more);
				holder.baoliao_content = (TextView) converView
						.findViewById(R.id.baoliao_content);
				holder.baoliao_gallery = (MyGallery) converView
						.findViewById(R.id.baoliao_gallery);
				holder.baoliao_picture_num = (TextView) converView
						.findViewById(R.id.baoliao_picture_num);
				holder.baoliao_comment_num = (TextView) converView
						.findViewById(R.id.baoliao_comment_num);
				holder.baoliao_video_num = (TextView) converView
						.findViewById(R.id.baoliao_video_num);
				converView.setTag(holder);
			} else {
				holder = (ViewHolder) converView.getTag();
			}
			final BaoliaoModel model = list.get(position);
			ImageLoader.getInstance().displayImage(model.getUserIcon(),
					holder.baoliao_head, options);
			holder.baoliao_name.setText(model.getUserNickName());
			holder.baoliao_time.setText(model.getCreateTime());
			holder.baoliao_content.setText(model.getRevelationContent());
			// The three counters are compared as strings, so only the exact text "0" counts as
			// none. On a recycled row a counter set visible stays visible and only its text is
			// cleared.
			if (!model.getPicCount().equalsIgnoreCase("0")) {
				holder.baoliao_picture_num.setVisibility(View.VISIBLE);
				holder.baoliao_picture_num.setText(model.getPicCount() + "图");
			} else {
				holder.baoliao_picture_num.setText("");
			}
			if (!model.getVideoCount().equalsIgnoreCase("0")) {
				holder.baoliao_video_num.setVisibility(View.VISIBLE);
				holder.baoliao_video_num.setText(model.getVideoCount() + "视频");
			} else {
				holder.baoliao_video_num.setText("");
			}
			if (!model.getCommentCount().equalsIgnoreCase("0")) {
				holder.baoliao_comment_num.setVisibility(View.VISIBLE);
				holder.baoliao_comment_num.setText(model.getCommentCount()
						+ "回复");
			} else {
				holder.baoliao_comment_num.setText("");
			}
			// A final copy lets the click listener toggle the gallery of this row's holder.
			final ViewHolder viewHolder = holder;
			holder.baoliao_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 展开或收起媒体画廊
					int isVisible = viewHolder.baoliao_gallery.getVisibility();
					if (isVisible == View.GONE)
						viewHolder.baoliao_gallery.setVisibility(View.VISIBLE);
					else
						viewHolder.baoliao_gallery.setVisibility(View.GONE);
				}
			});

			// Pictures take priority: videos are added only when the picture count is "0", so a
			// row's media list is all type "1" or all type "2".
			final List<BaoLiaoMedia> list_url = new ArrayList<BaoLiaoMedia>();
			list_url.clear();
			// 处理图片
			if (!model.getPicCount().equalsIgnoreCase("0")) {
				// A count of "1" uses the small-picture URL as it is; any other nonzero count
				// splits it into several URLs.
				if (model.getPicCount().equalsIgnoreCase("1")) {
					BaoLiaoMedia media = new BaoLiaoMedia();
					media.setType("1");
					media.setUrl(model.getPicSmallUrl());
					media.setImageurl(model.getPicSmallUrl());
					list_url.add(media);
				} else {
					String[] bb = StringOper.CutStringWithURL(model
							.getPicSmallUrl());
					for (String b : bb) {
						BaoLiaoMedia media = new BaoLiaoMedia();
						media.setType("1");
						media.setUrl(b);
						media.setImageurl(b);
						list_url.add(media);
					}
				}

			} else {

				if (!model.getVideoCount().equalsIgnoreCase("0")) {
					// 处理视频
					if (model.getVideoCount().equalsIgnoreCase("1")) {
						BaoLiaoMedia media = new BaoLiaoMedia();
						media.setType("2");
						media.setUrl(model.getVideoUrl());
						media.setImageurl(model.getVideoImageUrl());
						list_url.add(media);
					} else {
						// Video and thumbnail URLs are comma lists paired by index, so the
						// thumbnail list needs at least as many entries as the video list.
						String[] b1 = model.getVideoUrl().split(",");
						String[] b2 = model.getVideoImageUrl().split(",");
						for (int i = 0; i < b1.length; i++) {
							BaoLiaoMedia media = new BaoLiaoMedia();
							media.setType("2");
							media.setUrl(b1[i]);
							media.setImageurl(b2[i]);
							list_url.add(media);
						}
					}
				}
			}
			// Each call builds a new ImageAdapter for this row's gallery, and the picAdapter field
			// keeps only the latest one.
			picAdapter = new ImageAdapter(context, list_url);
			holder.baoliao_gallery.setAdapter(picAdapter);
			holder.baoliao_gallery
					.setOnItemClickListener(new IOnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							// Tapping any non-video tile opens every picture of the row in the
							// gallery viewer, starting from the one tapped.
							if (!list_url.get(position).getType()
									.equalsIgnoreCase("2")) {
								// Because the media list holds only one type, the tapped position
								// is also the index of that picture in this list.
								ArrayList<Photos> arrs = new ArrayList<Photos>();
								for (int i = 0; i < list_url.size(); i++) {
									if (list_url.get(i).getType()
											.equalsIgnoreCase("1")) {
										Photos p = new Photos();
										p.setPicturePath(list_url.get(i)
												.getImageurl());
										p.setPhotoTitle("爆料图集");
										p.setPhotoDescription(model
												.getRevelationContent());
										arrs.add(p);
									}
								}
								Intent i = new Intent(
										AllBaoLiaoFragment.BaoLiaoAdapter.this.context,
										TuJiActivity.class);
								i.putParcelableArrayListExtra("tuji", arrs);
								Log.i("tag", "" + arrs.size() + "arrs");
								// The viewer gets every picture of the row plus the index to start
								// from.
								i.putExtra("current", position);
								startActivity(i);
							} else {
								Intent intent = new Intent(
										AllBaoLiaoFragment.this,
										NewsVideoPlay.class);
								Log.i("tag", list_url.get(position).getUrl());
								intent.putExtra("video_url",
										list_url.get(position).getUrl());
								startActivity(intent);
							}
						}
					});
			return converView;
		}

	}

	/**
	 * Shows the media tiles of one row's gallery and marks video tiles with an overlay icon.
	 */
	class ImageAdapter extends BaseAdapter {

		private List<BaoLiaoMedia> list;
		private Context context;
		private int width = 0;

		/**
		 * The screen width is read once per adapter and used to size every tile.
		 */
		@SuppressWarnings("deprecation")
		public ImageAdapter(Context context, List list) {
			this.context = context;
			this.list = list;
			WindowManager wm = AllBaoLiaoFragment.this.getWindowManager();
			width = wm.getDefaultDisplay().getWidth();
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return list != null ? list.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup par) {
			ViewHolder holder = null;
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.baoliao_gallery_item, null);
				holder.baoliao_gallery_item_img = (ImageView) convertView
						.findViewById(R.id.baoliao_gallery_item_img);
				holder.baoliao_gallery_item_flag = (ImageView) convertView
						.findViewById(R.id.baoliao_gallery_item_flag);
				// Fits three tiles across after 60 px of margins, each 1 px narrower, at a 4:3
				// ratio; with a width of 1080 a tile is 339 by 254.
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						(width - 60) / 3 - 1, (int) (((width - 60) / 3 - 1) * 0.75));
				holder.baoliao_gallery_item_img.setLayoutParams(para);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(
					list.get(position).getImageurl(),
					holder.baoliao_gallery_item_img);
			// The flag is set visible only for videos and is never hidden here.
			if (list.get(position).getType().equalsIgnoreCase("2")) {
				holder.baoliao_gallery_item_flag.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	/**
	 * Shared by both adapters: row adapters fill the post fields and gallery adapters fill only
	 * the two tile image fields.
	 */
	static class ViewHolder {
		ImageView baoliao_head;
		TextView baoliao_name;
		TextView baoliao_time;
		ImageButton baoliao_more;
		TextView baoliao_content;
		GalleryHorizontalScrollView mHorizontalScrollView;
		public MyGallery baoliao_gallery;
		ImageView baoliao_gallery_item_img;
		ImageView baoliao_gallery_item_flag;
		TextView baoliao_comment_num;
		TextView baoliao_video_num;
		TextView baoliao_picture_num;
	}

	/**
	 * Chooses how a data reply is merged: true appends, false replaces.
	 */
	private boolean isUp = true;

	/**
	 * Request results arrive here: what 0 means the request failed, 1 carries data, and -1 means
	 * there is nothing new. Every case ends the refresh so the list leaves its loading state.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				animationDrawable.stop();
				reload_btn.setImageDrawable(getResources().getDrawable(
						R.drawable.dt_standard_load_bt_reload_up));
				Toast.makeText(AllBaoLiaoFragment.this, "获取数据异常，请重试", Toast.LENGTH_LONG)
						.show();
				baoliao_list.onRefreshComplete();
				break;
			case 1:
				// A pull-down or retry reply clears the list first, so the new batch replaces
				// cached or earlier rows.
				if (!isUp) {
					list.clear();
				}
				Bundle data = msg.getData();
				// The bundle's "list" entry is a wrapper whose first element is the actual list of
				// posts.
				ArrayList<?> articles1 = data.getParcelableArrayList("list");
				list.addAll((List<BaoliaoModel>) articles1.get(0));
				adapter.notifyDataSetChanged();

				baoliao_list.onRefreshComplete();
				onclick_reload.setVisibility(View.GONE);
				break;
			case -1:
				animationDrawable.stop();
				reload_btn.setImageDrawable(getResources().getDrawable(
						R.drawable.dt_standard_load_bt_reload_up));
				// The "no more data" toast appears only for pull-up requests, but every -1 reply
				// stops the spinner and shows the reload icon.
				if (isUp) {
					Toast.makeText(AllBaoLiaoFragment.this, "暂无更多数据",
							Toast.LENGTH_LONG).show();
				}
				baoliao_list.onRefreshComplete();
				break;
			}
		};
	};
}
