/*
 * Shows one reported post with its media and a paged comment list, and lets the user post a
 * comment or a reply. onResume takes the post ID from a push-notification payload or from the
 * launching intent, then requests the post and its first comment page through inherited request
 * methods, each given a Messenger around mHandler. mHandler receives every reply: code 1 fills
 * either the detail or the comment list, -1 ends loading with a reload icon, and 2 refreshes the
 * comments after a post. The comment adapter also holds a Messenger to mHandler. The flags isUP
 * and isReplay are set before requests and before the popup opens; they decide whether a comment
 * page replaces or extends the list, and whether a post is a reply.
 */
package com.evnedor.mlsx.activity.baoliao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsVideoPlay;
import com.evnedor.mlsx.adapter.baoliao.BaoLiaoDetailPicAdapter;
import com.evnedor.mlsx.adapter.baoliao.BaoliaoCommAdapter;
import com.evnedor.mlsx.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.mlsx.db.biaoliao.BaoLiaoMedia;
import com.evnedor.mlsx.db.biaoliao.BaoliaoModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.NoScrollListView;
import com.evnedor.util.Assistant;
import com.evnedor.util.StringOper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoliaoDetailActivity extends BaseActivity {

	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	private NoScrollListView baoliao_xlistview, image_xlistview;
	private ImageView baoliao_head, reload_btn;
	private TextView baoliao_name, baoliao_time, baoliao_content;
	private BaoLiaoDetailPicAdapter picAdapter;
	private BaoliaoCommAdapter commAdapter;
	private PopupWindow pwpl;
	private ImageButton btn_news_return;
	private EditText txt_pinglun;
	private String ID;
    private AnimationDrawable animationDrawable;
    private FrameLayout onclick_reload;
	private DisplayImageOptions options;
	/**
	 * Receives the detail response; only its first element becomes model, so a reload replaces it
	 * rather than adding to it.
	 */
	private List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
	/**
	 * Media entries in display order, images before videos; shared with picAdapter, so the
	 * item-click position indexes straight into this list.
	 */
	private List<BaoLiaoMedia> filelist = new ArrayList<BaoLiaoMedia>();
	/**
	 * Comment rows shown by commAdapter; its size is also the offset sent when pulling up for the
	 * next page.
	 */
	private List<List<BaoLiaoCommModel>> commList = new ArrayList<List<BaoLiaoCommModel>>();
	private BaoliaoModel model = null;
	private MyPopPlViewHolder mppvh = null;
	/**
	 * Used as the first page size. Pull-up starts after the comments already shown.
	 */
	private int num = 10;
	/**
	 * Parent comment id for a reply, set by the Reply message and read only when isReplay is 1.
	 */
	private String pid;
	/**
	 * Message code that mHandler handles by opening the popup in reply mode.
	 */
	public static final int Reply = 100;
	/**
	 * 0 posts a top-level comment with an empty parent id, 1 replies to pid.
	 */
	private int isReplay = 0;
	private int screenwidth;
	/**
	 * 1 makes the next comment page append to commList; 0 makes it replace the list. Every request
	 * path sets it first.
	 */
	private int isUP = 0;

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_baoliao_detail);
		initView();
	}

	/**
	 * Fills the header views from model and rebuilds the media list; it runs only after a detail
	 * reply, so model is set by then.
	 */
	private void initDetail() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenwidth = dm.widthPixels;
		baoliao_head = (ImageView) findViewById(R.id.baoliao_head);
		baoliao_name = (TextView) findViewById(R.id.baoliao_name);
		baoliao_time = (TextView) findViewById(R.id.baoliao_time);
		baoliao_content = (TextView) findViewById(R.id.baoliao_content);
		// 头像
		ImageLoader.getInstance().displayImage(model.getUserIcon(),
				baoliao_head, options);
		baoliao_name.setText(model.getUserNickName());
		baoliao_time.setText(model.getCreateTime());
		baoliao_content.setText(model.getRevelationContent());
		// Cleared first because each reload or resume calls this again and would otherwise
		// duplicate the entries.
		filelist.clear();
		//对多媒体数据进行整合
		if (!model.getPicCount().equalsIgnoreCase("0")) {
			if (model.getPicCount().equalsIgnoreCase("1")) {
				BaoLiaoMedia med = new BaoLiaoMedia();
				med.setType("image");
				med.setUrl(model.getPicUrl());
				med.setImageurl(model.getPicUrl());
				filelist.add(med);
			} else {
				for (String url : StringOper.CutStringWithURL(model
						.getPicUrl())) {
					BaoLiaoMedia med = new BaoLiaoMedia();
					med.setType("image");
					med.setUrl(url);
					med.setImageurl(url);
					filelist.add(med);
				}
			}
		}
		if (!model.getVideoCount().equalsIgnoreCase("0")) {
			if (model.getVideoCount().equalsIgnoreCase("1")) {
				BaoLiaoMedia med = new BaoLiaoMedia();
				med.setType("video");
				med.setUrl(model.getVideoUrl());
				med.setImageurl(model.getVideoImageUrl());
				filelist.add(med);
			} else {
				// Entries are paired by position: the i-th part of the video URL field is the
				// playable url and the i-th part of the thumbnail field its image, so
				// "a.mp4,b.mp4" with "a.jpg,b.jpg" adds two video entries.
				String[] imageInfo = model.getVideoUrl().split(",");
				String[] videoInfo = model.getVideoImageUrl().split(",");
				for (int i = 0; i < imageInfo.length; i++) {
					BaoLiaoMedia med = new BaoLiaoMedia();
					med.setType("video");
					med.setUrl(imageInfo[i]);
					med.setImageurl(videoInfo[i]);
					filelist.add(med);
				}
			}
		}
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		// Removed first so a repeat load leaves one ImageView per media entry instead of stacking
		// copies.
		group.removeAllViews();
		ImageView[] imageViews = new ImageView[filelist.size()];
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(this);

			imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			imageViews[i] = imageView;
			// 为ImageView添加图片资源
			ImageLoader.getInstance().displayImage(
					filelist.get(i).getImageurl(), imageView);
			// 将ImageView添加到ViewGroup里
			group.addView(imageView);
		}
		// picAdapter holds this same filelist, so notifying it is enough to show the new entries.
		picAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs on every return to the screen, so coming back from login or the video player reloads
	 * the post and the first comment page.
	 */
	public void onResume() {
		super.onResume();
		// Non-null when the activity was opened from a push notification; the ID then comes from
		// the JSON custom content, and if that has no ID key or fails to parse, ID keeps its
		// previous value.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			Toast.makeText(this, click.toString(), Toast.LENGTH_LONG).show();
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(customContent);
					if (!obj.isNull("ID")) {
						ID = obj.getString("ID");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			ID = getIntent().getStringExtra("ID");
		}
		// Reset so the reloaded first page replaces the comment list.
		isUP = 0;
		initData();
	}

	public void onPause() {
		super.onPause();
		// Paired with onActivityStarted in onResume for the push service.
		XGPushManager.onActivityStoped(this);
	}

	/**
	 * Starts both loads; mHandler tells the two replies apart by arg1, treating 3 as a comment
	 * page.
	 */
	private void initData() {
		get_BaoliaoDetail(
				this,
				"http://baoliao.example/interface/RevelationManagementAPI.ashx?action=GetRevelationInfoByID",
				ID, "1", new Messenger(mHandler));
		get_BaoliaoComm(
				this,
				"http://baoliao.example/interface/RevelationCommentAPI.ashx?action=GetUp",
				"0", String.valueOf(num),
				ID, "1", new Messenger(mHandler));
	}

	/**
	 * Wires views, listeners, the comment popup and the loading animation; it runs once from
	 * onCreate after setContentView, because every lookup here and in initpwpl needs the inflated
	 * layout.
	 */
	private void initView() {
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.baoliao_detail_scrollview);
		baoliao_xlistview = (NoScrollListView) findViewById(R.id.baoliao_xlistview);
		image_xlistview = (NoScrollListView) findViewById(R.id.baoliao_image_listview);
		mPullRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-down always asks for the first ten comments from offset 0 and
						// replaces the list.
						isUP = 0;
						get_BaoliaoComm(
								BaoliaoDetailActivity.this,
								"http://baoliao.example/interface/RevelationCommentAPI.ashx?action=GetUp",
								"0", "10",
								ID, "1",
								new Messenger(mHandler));
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-up asks for ten more, starting at the current row count; with 10
						// rows shown the request sends offset "10", and isUP 1 makes the handler
						// append.
						isUP = 1;
						get_BaoliaoComm(
								BaoliaoDetailActivity.this,
								"http://baoliao.example/interface/RevelationCommentAPI.ashx?action=GetUp",
								String.valueOf(commList.size()), "10",
								ID, "1",
								new Messenger(mHandler));
					}
				});
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		// The adapter gets a Messenger to mHandler, which is how Reply and code 200 can reach the
		// activity.
		commAdapter = new BaoliaoCommAdapter(this, commList, new Messenger(
				mHandler));
		baoliao_xlistview.setAdapter(commAdapter);
		View popplview = getLayoutInflater().inflate(
				R.layout.pinglun_popupwindow, null);
		initpwpl(popplview, 1);
		pwpl = new PopupWindow(popplview, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		pwpl.setFocusable(true);
		// A background drawable lets the focusable popup be dismissed by an outside touch or Back.
		pwpl.setBackgroundDrawable(new BitmapDrawable());
		txt_pinglun = (EditText) findViewById(R.id.txt_pinglun);
		txt_pinglun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the bottom field always starts a top-level comment and clears any reply
				// mode left from an earlier Reply.
				isReplay = 0;
				openpwpl();
			}
		});
		picAdapter = new BaoLiaoDetailPicAdapter(this, filelist);
		image_xlistview.setAdapter(picAdapter);
		image_xlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only video entries react; image taps do nothing. arg2 indexes filelist directly
				// because picAdapter shows that same list.
				if (filelist.get(arg2).getType().equalsIgnoreCase("video")) {
					Intent intent = new Intent(BaoliaoDetailActivity.this,
							NewsVideoPlay.class);
					intent.putExtra("video_url", filelist.get(arg2).getUrl());
					startActivity(intent);
				}
			}
		});
		// Options for the round poster avatar in initDetail, built here before any detail reply
		// can arrive.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.user_headimg)
				.showImageForEmptyUri(R.drawable.user_headimg)
				.showImageOnFail(R.drawable.user_headimg)
				.displayer(new RoundedBitmapDisplayer(1)) // 设置图片的显示方式
				.build(); // 构建完成
		
		
		onclick_reload = (FrameLayout) findViewById(R.id.dt_standard_goodstype_goodslist_bgloading);
		reload_btn = (ImageView) findViewById(R.id.reload_btn);
		// The loading drawable is an AnimationDrawable; the field keeps the current instance so
		// that code -1 stops the one actually shown.
		reload_btn
				.setImageDrawable(getResources().getDrawable(R.drawable.progress_round)); // 动态设置ImageView的图片属性,加loading效果
		animationDrawable = ((AnimationDrawable) reload_btn
				.getDrawable());
		animationDrawable.start();
		reload_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isUP = 0;
				get_BaoliaoDetail(
						BaoliaoDetailActivity.this,
						"http://baoliao.example/interface/RevelationManagementAPI.ashx?action=GetRevelationInfoByID",
						ID, "1", new Messenger(mHandler));
				get_BaoliaoComm(
						BaoliaoDetailActivity.this,
						"http://baoliao.example/interface/RevelationCommentAPI.ashx?action=GetUp",
						"0", String.valueOf(num),
						ID, "1",
						new Messenger(mHandler));
				// Shows the loading overlay again; code 1 hides it once data arrives.
				onclick_reload.setVisibility(View.VISIBLE);
				reload_btn.setImageDrawable(getResources().getDrawable(
						R.drawable.progress_round));
				// The old animation is stopped and the field is bound to the newly set drawable
				// before restarting.
				animationDrawable.stop();
				animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
				animationDrawable.start();
			}
		});
	}

	/**
	 * 打开评论弹出窗口
	 */
	private void openpwpl() {
		// Anchored to the root layout at the bottom; whether it posts a comment or a reply depends
		// on the isReplay value set before this call.
		pwpl.showAtLocation((View) findViewById(R.id.baoliao_detail_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 评论弹出窗口控件
	 */
	private class MyPopPlViewHolder {
		public Button plpop_btn_cancel = null;
		public Button plpop_btn_submit = null;
		public EditText plpop_edit_content = null;
		public TextView ews_luntan_pinglun_shenfen = null;
		public LinearLayout huifu_ll = null;
	}

	/**
	 * 初始化评论弹出窗口
	 */
	private void initpwpl(View v, int i) {
		// Binds the popup's controls once; the same popup instance is reused for comments and
		// replies.
		mppvh = new MyPopPlViewHolder();
		mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok);
		mppvh.ews_luntan_pinglun_shenfen = (TextView) v
				.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText) v
				.findViewById(R.id.et_edit_content);
		mppvh.plpop_btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pwpl.dismiss();
			}
		});
		mppvh.plpop_btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String str = mppvh.plpop_edit_content.getText().toString();
				// Blank input stops here with a toast and keeps the popup open.
				if (str.isEmpty() || str.equalsIgnoreCase("")) {
					Toast.makeText(BaoliaoDetailActivity.this, "评论内容不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				} else {

					// 如果可以直接提交评论
					try {
						// This local model shadows the field; the post ID is the ID this page loads.
						UserInfoModel model = Assistant
								.getUserInfoByOrm(BaoliaoDetailActivity.this);
						if (model != null) {
							// The text is URL-encoded as UTF-8 before sending; a top-level comment
							// sends an empty parent id, and a reply sends pid.
							String commStr = URLEncoder.encode(mppvh.plpop_edit_content.getText().toString(),"utf-8");
							if (isReplay == 0) {
								add_BaoliaoComm(
										BaoliaoDetailActivity.this,
										"http://baoliao.example/interface/RevelationCommentAPI.ashx?action=InsertContent",
										ID,
										commStr,
										"0", "", model.getUserGUID(), "1",
										new Messenger(mHandler));
							} else {
								add_BaoliaoComm(
										BaoliaoDetailActivity.this,
										"http://baoliao.example/interface/RevelationCommentAPI.ashx?action=InsertContent",
										ID,
										commStr,
										"0", pid, model.getUserGUID(), "1",
										new Messenger(mHandler));
							}
							// Cleared only after a request was sent, so a logged-out user's draft
							// is kept for after login.
							mppvh.plpop_edit_content.setText("");
						} else {
							// No stored user means not logged in, so the login screen opens
							// instead of sending.
							Intent i = new Intent();
							i.setClass(BaoliaoDetailActivity.this,
									LoginActivity.class);
							startActivity(i);
						}
						// Reached in both the sent case and the login case; if encoding throws,
						// the popup stays open.
						pwpl.dismiss();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// The back button belongs to the activity layout, not to the popup view, and is wired
		// here.
		btn_news_return = (ImageButton) findViewById(R.id.btn_news_return);
		btn_news_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mppvh.ews_luntan_pinglun_shenfen.setText("评论");
	}

	/**
	 * Created on the main thread with the activity, so replies arrive on the main thread and the
	 * UI updates below need no extra posting.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message paramMessage) {
			switch (paramMessage.what) {
			case -1:
				// Failure path: the spinner becomes a tappable reload icon and any pending pull
				// gesture is closed.
				animationDrawable.stop();
				reload_btn.setImageDrawable(getResources().getDrawable(
						R.drawable.dt_standard_load_bt_reload_up));
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 0:
				// A String obj is the service's failure reply, not a like.
				if (!(paramMessage.obj instanceof TextView)) {
					handleMessage(Message.obtain(null, -1));
					break;
				}
				TextView tv_ding = (TextView) paramMessage.obj;
				String str = tv_ding.getText().toString();
				// The shown count is incremented locally without refetching, so "12" becomes "13".
				int number = Integer.parseInt(str);
				tv_ding.setText(number + 1 + "");
				break;
			case 1:
			{

				// Any success hides the loading overlay.
				onclick_reload.setVisibility(View.GONE);
				if (paramMessage.arg1 == 3) {

					// Existing rows are kept only for a pull-up; every other request path replaces
					// them.
					if (isUP != 1) {
						commList.clear();
					}
					// The first element of the parcelable list is itself the list of rows that
					// gets added.
					commList.addAll((List) paramMessage.getData()
							.getParcelableArrayList("list").get(0));
					commAdapter.notifyDataSetChanged();
					mPullRefreshScrollView.onRefreshComplete();
				} else {
					list.clear();
					list.addAll((List) paramMessage.getData()
							.getParcelableArrayList("list").get(0));
					// Only the first detail entry is used.
					model = list.get(0);
					initDetail();
				}
			}
				break;
			case 2: {
				// After a comment is posted, the first page is reloaded and replaces the list so
				// the new comment shows.
				isUP = 0;
				// 获取评论
				get_BaoliaoComm(
						BaoliaoDetailActivity.this,
						"http://baoliao.example/interface/RevelationCommentAPI.ashx?action=GetUp",
						"0", "10",
						ID, "1",
						new Messenger(mHandler));
				Toast.makeText(BaoliaoDetailActivity.this, "评论成功",
						Toast.LENGTH_SHORT).show();
			}
				break;
			case Reply: // 回复
			{
				isReplay = 1;
				// The bundle's pid becomes the parent id that the next submit sends.
				pid = paramMessage.getData().getString("pid");
				openpwpl();
			}
				break;
			case 200: {
				// The adapter is set again, and the list then moves to the row whose index is the
				// Integer in obj.
				baoliao_xlistview.setAdapter(commAdapter);
				int index = (Integer) paramMessage.obj;
				baoliao_xlistview.setSelection(index);
			}
				break;
			default:
				break;
			}
		}
	};
}
