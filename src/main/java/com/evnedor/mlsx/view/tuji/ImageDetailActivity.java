/*
 * Shows a photo gallery for one item. onCreate covers the layout with a spinning reload view and
 * calls getIntentData, which checks the network and requests the photo list with a Messenger
 * wrapping handler. When handler gets what 10000 with a non-empty list, it fills the static
 * imageUrls and imageTxt arrays and calls initView, which builds the image fetcher, the pager of
 * ImageDetailFragment pages, the title bar, the comment popup and the favourite star. The static
 * arrays are read through imageWorkerUrlsAdapter, so they must be filled before initView runs.
 * Favourite toggles keep a local UserCollects table in step with server calls answered through
 * handler2, comments are posted by MyPingLunTask, and showShare builds a ShareSDK one-key share.
 */
package com.evnedor.mlsx.view.tuji;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsPinglunActivity;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.db.news.Photos;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.tuji.ImageWorker.ImageWorkerAdapter;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ImageDetailActivity
 * @Description: 图集详细页
 */
public class ImageDetailActivity extends BaseFragmentActivity implements OnClickListener {
	/**
	 * Share fields from the "newdetail" intent extra, set by showShare; ShareContentCustomizeDemo
	 * reads them later, so they hold the values from the last showShare call.
	 */
	private HashMap<String, String> news;
	private TextView text_content1;
	private TextView titlebar_gentie;
	private TextView txt_title;
	private TextView txt_count;
	private TextView txt_count1;
	private EditText ed_comment;
	/**
	 * Resource GUID of the "newspicture" extra, or null when that extra is missing; it is sent as
	 * rid when posting a comment and as DID when opening the comment list.
	 */
	private String id;
	/**
	 * An empty uname counts as not logged in for favourite and comment actions; userid is only
	 * filled in onResume and goes into the comment request.
	 */
	private String uname = "";
	private String userid = "";
	private ImageButton btn_back;
	/**
	 * Public static so they can be reached without an activity reference; they stay null until
	 * initView runs.
	 */
	public static LinearLayout linear_pinlun;
	public static LinearLayout linear_txt;
	public static RelativeLayout nar_ba;
	/**
	 * Index of the shown page: it starts from the "point" extra (0 when absent) and then follows
	 * onPageSelected.
	 */
	private int extraCurrentItem;
	private ImageResizer mImageWorker;
	private View item;
	private ImageView reload;
	private PopupWindow pwpl;
	private MyPopPlViewHolder mppvh;
	/**
	 * strtext is the trimmed comment text and Econ its UTF-8 URL-encoded form, which is put into
	 * the comment URL.
	 */
	private String strtext = "";
	private String Econ = "";
	private String temp;
	private AnimationDrawable animationDrawable;

	/**
	 * Static page data shared with imageWorkerUrlsAdapter: one picture path per photo in
	 * tuji_list. It is set to null at the start of each 10000 message and rebuilt only when that
	 * message carries photos.
	 */
	public static String[] imageUrls;
	public static int screenHeight;
	public static int screenWidth;
	/**
	 * Row i holds the title in column 0 and the description in column 1 for photo i.
	 */
	public static String[][] imageTxt;
	public static final String IMAGE_CACHE_DIR = "images";
	private ImagePagerAdapter mAdapter;
	private int all_count;
	private MyViewPager mPager;
	private UserInfoModel user;

	private static final int THUMB_SIZE = 150;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private String sharUrl;
	/**
	 * Collects photos across 10000 messages; addAll appends, so a second list is added after the
	 * photos already held.
	 */
	private List<Photos> tuji_list = new ArrayList<Photos>();
	private RelativeLayout rl_imagedetail;
	private SharedPreferences sp;
	private String userguid = "";
	private NewsListModel info;
	/**
	 * Local favourites table, queried by UserGUID and addressed by the item's resource GUID
	 * through queryForId, idExists and deleteById.
	 */
	private RuntimeExceptionDao<UserCollects, String> collects;
	/**
	 * Receives the photo request replies: what 10000 carries the photo list and what 222 reports a
	 * network failure.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 10000:
				if (reload != null) {
					// item is the loading overlay added in onCreate; removing it uncovers the
					// pager.
					rl_imagedetail.removeView(item);
				}
				// The bundle's "list" holds a single entry that is itself the ArrayList of Photos,
				// so get(0) unwraps it.
				ArrayList<Photos> temp_list = (ArrayList<Photos>) msg.getData()
						.getParcelableArrayList("list").get(0);
				imageUrls = null;
				if (temp_list.size() > 0) {

					tuji_list.addAll(temp_list);
					imageUrls = new String[tuji_list.size()];
					imageTxt = new String[tuji_list.size()][2];
					for (int i = 0; i < tuji_list.size(); i++) {
						imageUrls[i] = tuji_list.get(i).getPicturePath();
						imageTxt[i][0] = tuji_list.get(i).getPhotoTitle();
						imageTxt[i][1] = tuji_list.get(i).getPhotoDescription();
					}
					// The first photo's path is kept as a fallback share image in showShare.
					sharUrl = tuji_list.get(0).getPicturePath();
					if (info != null && info.getTitle() != null) {
						txt_title.setText(info.getTitle() + "");
					}
					text_content1.setText(imageTxt[0][1]);
				}
				// initView is skipped when no photos arrived, because the pager size comes from
				// imageUrls.length.
				if (imageUrls == null) {
					return;
				}
				if (!(imageUrls.length > 0)) {
					return;
				}
				// 开启
				initView();
				break;
			case 222:
				// Stops the spinner and shows the reload image. An obj longer than two characters
				// selects the check-network toast; otherwise the weak-network toast is shown.
				animationDrawable.stop();
				reload.setImageResource(R.drawable.dt_standard_load_bt_reload_up);
				if (msg.obj != null && msg.obj.toString().length() > 2) {
					Toast.makeText(ImageDetailActivity.this, "请检查网络连接！", Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(ImageDetailActivity.this, "网络不给力，请重试！",
							Toast.LENGTH_LONG).show();
				}
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Integer i = (Integer) reload.getTag();
						i = i == null ? 0 : i;
						// Retry runs only while the reload image is showing, compared by drawable
						// constant state, so taps during loading do nothing; a retry restarts the
						// spinner and calls getIntentData again.
						if (reload
								.getDrawable()
								.getConstantState()
								.equals(getResources().getDrawable(
										R.drawable.dt_standard_load_bt_reload_up)
										.getConstantState())) {
							reload.setImageResource(R.drawable.progress_round2);
							animationDrawable = (AnimationDrawable) reload
									.getDrawable();
							animationDrawable.start();
							getIntentData();
						}
					}
				});
				break;
			}
		}
	};

	/**
	 * Receives favourite replies: what 10000 after an insert and 10007 after a delete.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// 收藏
			case 10000:

				// The first string in the reply is taken as the server-side id of the new
				// favourite. It is stored on the local row found by resource GUID, so a later
				// delete can send it through u.getID().
				ArrayList<String> temp_list = (ArrayList<String>) msg.getData()
						.getParcelableArrayList("list").get(0);
				try {
					if (temp_list.size() > 0 && temp_list != null) {

						if (collects != null && info != null) {
							String id = temp_list.get(0);

							UserCollects queryForId = collects.queryForId(info
									.getResourceGUID());
							queryForId.setID(id);
							collects.update(queryForId);

							Toast.makeText(ImageDetailActivity.this, "成功收藏！",
									1000).show();

						}
					}

				} catch (Exception e) {

				}
				break;
			// 取消收藏
			case 10007:
				Toast.makeText(ImageDetailActivity.this, "已取消该收藏！", 1000)
						.show();
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tuji_image_detail_pager);

		// The "UserInfo" preferences hold the "count" comment number that MyPingLunTask writes
		// after a successful comment.
		sp = this.getSharedPreferences("UserInfo", 0);

		txt_title = (TextView) findViewById(R.id.txt_title);
		text_content1 = (TextView) findViewById(R.id.text_content1);
		titlebar_gentie = (TextView) findViewById(R.id.titlebar_gentie);

		text_content1.setMovementMethod(ScrollingMovementMethod.getInstance());

		rl_imagedetail = (RelativeLayout) findViewById(R.id.rl_imagedetail);
		// Overlay with the reload image, filled to parent, that shows a spinning progress
		// animation until the photo list arrives or the request fails.
		item = getLayoutInflater().inflate(R.layout.onclick_reload, null);

		reload = (ImageView) item.findViewById(R.id.reload_btn);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, Gravity.CENTER);
		item.setLayoutParams(params);
		reload.setImageResource(R.drawable.progress_round2);
		animationDrawable = (AnimationDrawable) reload.getDrawable();
		animationDrawable.start();
		rl_imagedetail.addView(item);

		// Set before the photo request, so it is ready when handler later calls initView, which
		// queries favourites.
		collects = this.getHelper().get_collects();
		getIntentData();
	}

	/**
	 * Runs from handler only after imageUrls and imageTxt hold at least one photo.
	 */
	public void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		int longer = screenHeight > screenWidth ? screenHeight : screenWidth;
		// 缓存文件夹
		try {
			// The fetcher gets the longer screen side, for example 1920 on a 1080x1920 display.
			mImageWorker = new ImageFetcher(this, longer);
			mImageWorker.setAdapter(imageWorkerUrlsAdapter);
			mImageWorker.setImageCache(ImageCache.findOrCreateCache(this,
					IMAGE_CACHE_DIR));
			mImageWorker.setImageFadeIn(false);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Equals imageUrls.length through imageWorkerUrlsAdapter.getSize.
		all_count = mImageWorker.getAdapter().getSize();
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), all_count);
		mPager = (MyViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setPageMargin((int) getResources().getDimension(
				R.dimen.image_detail_pager_margin));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		extraCurrentItem = getIntent().getIntExtra("point", -1);
		if (extraCurrentItem == -1) {
			extraCurrentItem = 0;
		}
		mPager.setCurrentItem(extraCurrentItem);
		// 标题栏
		nar_ba = (RelativeLayout) findViewById(R.id.nar_ba);
		linear_txt = (LinearLayout) findViewById(R.id.linear_txt);
		linear_pinlun = (LinearLayout) findViewById(R.id.linear_pinlun);
		txt_count1 = (TextView) findViewById(R.id.txt_count1);
		btn_back = (ImageButton) findViewById(R.id.btn_back);

		btn_back.setOnTouchListener(new ImageTouchTran(btn_back));
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swapping in a zero-page adapter before finishing makes the pager destroy its
				// live pages through the old adapter's destroyItem, which calls cancelWork on each
				// fragment.
				ImagePagerAdapter ima = new ImagePagerAdapter(
						getSupportFragmentManager(), 0);
				mPager.setAdapter(ima);
				finish();
			}
		});
		titlebar_gentie.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Opens the comment list with request code 30, passing the item's time,
					// comment count, title and id.
					Intent intent = new Intent(ImageDetailActivity.this,
							NewsPinglunActivity.class);
					intent.putExtra("newDate", "来源:" + info.getCreateTime());
					intent.putExtra("gentie", info.getCommentNum() + "");
					intent.putExtra("Title", info.getTitle());
					intent.putExtra("DID", id);
					intent.putExtra("source", info.getSourceForm() + "");
					startActivityForResult(intent, 30);

				} catch (Exception e) {
				}
			}
		});

		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);

		// imageView3 toggles the favourite and imageView2 opens sharing, both through the switch
		// in MyPLListener.
		imageView3.setOnClickListener(new MyPLListener());
		imageView2.setOnClickListener(new MyPLListener());

		View popplview = this.getLayoutInflater().inflate(
				R.layout.pinglun_popupwindow, null);
		initpwpl(popplview, 1);
		// The popup views are bound by initpwpl first; the PopupWindow is focusable so its edit
		// box can take input.
		pwpl = new PopupWindow(popplview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pwpl.setFocusable(true);

		imageView4.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opens the comment popup on touch down; returning false lets the view keep
				// handling the rest of the touch.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					openpwpl(findViewById(R.id.rl_imagedetail));
				}
				return false;
			}
		});

		// 页号
		txt_count = (TextView) findViewById(R.id.txt_count);
		// Page counter, for example "3/10" when point is 2 and there are 10 photos.
		txt_count.setText(new StringBuilder()
				.append(extraCurrentItem + 1).append("/").append(all_count));
		// The page listener is attached after setCurrentItem, so the first page's text is set here
		// by hand.
		changeImgTxt(extraCurrentItem);
		mPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				txt_count.setText(new StringBuilder().append(arg0 + 1)
						.append("/").append(all_count));
				changeImgTxt(arg0);
				extraCurrentItem = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		sp = this.getSharedPreferences("UserInfo", 0);
		user = (Assistant.getUserInfoByOrm(this));
		if (user != null) {
			uname = user.getUserName();
			userguid = user.getUserGUID();
		}

		// 是否收藏
		boolean f = false;
		// Marks the star if any stored favourite of this user has the item's resource GUID as its
		// CollectID; otherwise it shows the plain button.
		if (collects.isTableExists()) {
			List<UserCollects> forEq = collects.queryForEq("UserGUID", userguid);
			for (UserCollects u : forEq) {
				if (u.getCollectID().equals(info.getResourceGUID())) {
					imageView3
							.setBackgroundResource(R.drawable.dt_standard_collect_star);
					f = true;
				}
			}
			if (!f) {
				imageView3
						.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_collectbtnimg);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Reloads the login on each resume, so a login finished in LoginActivity takes effect when
		// the user returns here.
		user = (Assistant.getUserInfoByOrm(this));
		if (user != null) {
			uname = user.getUserName();
			userid = user.getUserGUID();
			userguid = user.getUserGUID();
		}

		sp = this.getSharedPreferences("UserInfo", 0);

		// The stored "count" is shown only when info is null or its comment number is an empty
		// string.
		if (!(info != null && !"".equals(info.getCommentNum()))
				&& sp != null && titlebar_gentie != null) {
			String count = sp.getString("count", "");
			titlebar_gentie.setText(count + " 跟帖");
		}
		super.onResume();
	}

	/**
	 * Binds the comment popup's views into mppvh and sends cancel, submit and the outer area to
	 * MyPLListener.
	 */
	private void initpwpl(View v, int i) {
		mppvh = new MyPopPlViewHolder();
		mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok);
		mppvh.ews_luntan_pinglun_shenfen = (TextView) v
				.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText) v
				.findViewById(R.id.et_edit_content);
		mppvh.plpop_btn_cancel.setOnClickListener(new MyPLListener());
		mppvh.plpop_btn_submit.setOnClickListener(new MyPLListener());
		mppvh.huifu_ll.setOnClickListener(new MyPLListener());
		mppvh.ews_luntan_pinglun_shenfen.setText("评 论");
	}

	/**
	 * Posts a comment with a GET request. The reply's comments[0].Result becomes temp: "-1" shows
	 * failure, "Success" closes the popup and opens the comment list, and null shows failure.
	 */
	class MyPingLunTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Reset first so that a failed request or parse leaves null, which onPostExecute
			// reports as failure.
			temp = null;
			String json = HttpUtils_2.GetJsonStrByURL(params[0]);
			try {
				JSONObject mJsonObj = new JSONObject(json);
				JSONArray obj = (JSONArray) mJsonObj.get("comments");
				JSONObject object2 = (JSONObject) obj.get(0);
				temp = object2.get("Result").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return temp;
		}

		@Override
		protected void onPostExecute(String result) {
			if (temp != null) {
				if (temp.equals("-1")) {
					Toast.makeText(getApplicationContext(), "评论失败，请稍后重试！", Toast.LENGTH_SHORT)
							.show();
				} else if ("Success".equals(temp)) {
					Toast.makeText(getApplicationContext(), "评论成功，请稍后！", Toast.LENGTH_SHORT)
							.show();
					if (pwpl.isShowing()) {
						pwpl.dismiss();
					}
					mppvh.plpop_edit_content.setText("");
					int a = 0;
					try {
						// A comment number of "7" gives 8; an unparsable or missing number leaves
						// a at 0.
						a = Integer.parseInt(info.getCommentNum()) + 1;
					} catch (Exception e) {
					}
					sp = ImageDetailActivity.this.getSharedPreferences(
							"UserInfo", 0);

					// onResume shows this stored count when the item has no comment number of its
					// own.
					sp.edit().putString("count", a + "").commit();

					Intent intent = new Intent(ImageDetailActivity.this,
							NewsPinglunActivity.class);
					intent.putExtra("newDate", "来源:" + info.getCreateTime());
					intent.putExtra("gentie", a + "");
					intent.putExtra("Title", info.getTitle());
					intent.putExtra("DID", id);
					intent.putExtra("source", info.getSourceForm() + "");
					startActivityForResult(intent, 30);
				}
			} else {
				Toast.makeText(getApplicationContext(), "评论失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void openpwpl(View parent) {
		// Anchors the popup to the bottom centre of the root layout.
		pwpl.showAtLocation((View) findViewById(R.id.rl_imagedetail),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Fixed-size pager adapter that makes one ImageDetailFragment per position, with pages saved
	 * and destroyed by the state pager.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		private final int mSize;

		public ImagePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageDetailFragment fragment = (ImageDetailFragment) object;
			// Stops the image load of a page that leaves the pager before the fragment is removed.
			fragment.cancelWork();
			super.destroyItem(container, position, object);
		}
	}

	/**
	 * Shared click handler for share, favourite and the popup buttons; network state is checked on
	 * each click.
	 */
	private class MyPLListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			new Assistant();
			boolean f = Assistant.IsContectInterNet(ImageDetailActivity.this,
					false);
			switch (v.getId()) {

			case R.id.imageView2:
				showShare();

				break;
			case R.id.imageView3:
				if (f) {

					if (uname != null && uname.length() > 0) {
						boolean b = false;

						// Toggle: a stored row matching this item is un-starred and deleted on the
						// server with its server id, then deleted locally; with no match, a row is
						// created and inserted.
						if (collects.isTableExists()) {
							List<UserCollects> forEq = collects.queryForEq(
									"UserGUID", userguid);
							for (UserCollects u : forEq) {
								if (u.getCollectID().equals(
										info.getResourceGUID())) {
									imageView3
											.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_collectbtnimg);

									del_user_collects(
											ImageDetailActivity.this,
											"http://portal.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect",
											u.getID(), new Messenger(handler2));

									collects.deleteById(info
											.getResourceGUID());
									b = true;
								}
							}
							if (!b) {

								// The local row is created before the server reply arrives;
								// handler2 later stores the returned id on it.
								UserCollects collect = new UserCollects();

								collect.setStid("58");
								collect.setCollectID(info.getResourceGUID());
								collect.setUserGUID(userguid);
								collect.setUserName(uname);
								collect.setResourceGUID(tujiid);
								collect.setCollectType(info.getResourceType());
								// Skips the local insert when a row with this resource GUID
								// already exists.
								if (!collects.idExists(info.getResourceGUID()))
									collects.create(collect);

								add_user_collects(
										ImageDetailActivity.this,
										"http://portal.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect",
										"1", "58", info.getResourceGUID(),
										userguid, uname,
										new Messenger(handler2));

								imageView3
										.setBackgroundResource(R.drawable.dt_standard_collect_star);
							}
						}

					} else {

						Toast.makeText(
								ImageDetailActivity.this.getApplicationContext(),
								"请您先登录后再收藏！", 0).show();
						Intent intent2 = new Intent(ImageDetailActivity.this,
								LoginActivity.class);
						startActivity(intent2);
					}
				} else {
					Toast.makeText(
							ImageDetailActivity.this.getApplicationContext(),
							"请检查网络！", 0).show();
				}
				break;
			case R.id.huifu_ll:
				pwpl.dismiss();
				break;
			case R.id.btn_ok:
				// Blank input trims and encodes to an empty string, which leads to the
				// enter-content toast.
				strtext = mppvh.plpop_edit_content.getText().toString().trim();
				try {
					Econ = URLEncoder.encode(strtext, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (f) {

					if (uname != null && uname.length() > 0) {
						if (Econ.length() > 0 && !Econ.equals("")) {
							// The request carries the encoded text, the user's GUID and the item's
							// resource id.
							String URL = "http://portal.example/interface/CommentAPI.ashx?action=InsertContent&commentContent="
									+ Econ
									+ "&GetGoodPoint=0&pid=&userGUID="
									+ userid
									+ "&rid=" + id + "&Sign=1";
							MyPingLunTask mplt = new MyPingLunTask();
							mplt.execute(URL);
						} else {
							Toast.makeText(
									ImageDetailActivity.this
											.getApplicationContext(), "请先输入内容！",
									0).show();
						}
					} else {

						Toast.makeText(
								ImageDetailActivity.this.getApplicationContext(),
								"请您先登录后再评论！", 0).show();
						Intent intent2 = new Intent(ImageDetailActivity.this,
								LoginActivity.class);
						startActivity(intent2);
					}
				} else {
					Toast.makeText(
							ImageDetailActivity.this.getApplicationContext(),
							"请检查网络！", 0).show();
				}
				break;
			case R.id.btn_cancel:
				pwpl.dismiss();
				break;
			}
		}

	}

	/**
	 * Static adapter that reads the static imageUrls on every call, so it always follows the
	 * latest list; getSize needs imageUrls to be non-null.
	 */
	public static ImageWorkerAdapter imageWorkerUrlsAdapter = new ImageWorkerAdapter() {
		@Override
		public Object getItem(int num) {
			return imageUrls[num];
		}

		@Override
		public int getSize() {
			return imageUrls.length;
		}
	};

	private String tujiid;

	/**
	 * Offline, this posts what 222 with a message longer than two characters, which selects the
	 * check-network toast. Online, it requests the photos of the "RPID" extra and reads the item
	 * model.
	 */
	public void getIntentData() {
		try {
			if (!Assistant.IsContectInterNet(this, true)) {
				Message m = handler.obtainMessage();
				m.what = 222;
				m.obj = "请检查网络连接！";
				handler.sendMessage(m);
			} else {

				tujiid = getIntent().getStringExtra("RPID");
				getIntent().getStringExtra("ID");
				get_photos_tuji(
						this,
						"http://portal.example/Interface/D5MTImgsApi.ashx?action=GetImgsByPhotosId",
						tujiid, "1", new Messenger(handler));

				// info is read after the request starts. handler runs on the main thread, so its
				// replies are handled only after this method returns and info is set.
				info = (NewsListModel) getIntent().getSerializableExtra(
						"newspicture");
				id = info != null ? info.getResourceGUID() : null;
				if (info != null && info.getCommentNum() != null) {
					titlebar_gentie.setText(info.getCommentNum() + " 跟帖");
				} else {
					titlebar_gentie.setText("0 跟帖");
				}
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Returns null until initView has run.
	 */
	public ImageWorker getImageWorker() {
		return mImageWorker;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Each pager click switches the system UI between low-profile and visible.
		int vis = mPager.getSystemUiVisibility();
		if ((vis & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
			mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		} else {
			mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	/**
	 * 加载标题和描述
	 * 
	 * @param arg0
	 */
	private void changeImgTxt(int arg0) {
		// The title bar always shows the item title, not the photo title; the photo title only
		// decides whether it is set, and the description is rendered as HTML.
		String txt1 = imageTxt[arg0][0];
		String txt2 = imageTxt[arg0][1];
		if ((txt1 != null) && (info != null)
				&& (info.getTitle() != null)) {
			txt_title.setText(new StringBuilder().append(info.getTitle())
					.toString());
		}
		if (txt2 != null) {
			text_content1.setText(Html.fromHtml(txt2));
		}

	}

	private String buildTransaction(final String type) {
		// Gives the type followed by the current time in milliseconds, or just the time when type
		// is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Finds the smallest power-of-two shrink that fits both sides within REQUIRED_WIDTH. For
	 * example, 4000x3000 with 1000 stops at i=2 (1000x750), so inSampleSize is 4. The first pass
	 * decodes bounds only.
	 */
	private Bitmap revitionImageSize(String path, int REQUIRED_WIDTH)
			throws IOException {
		InputStream in = new FileInputStream(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= REQUIRED_WIDTH)
					&& (options.outHeight >> i <= REQUIRED_WIDTH)) {
				break;
			}
			i += 1;
		}
		in = new FileInputStream(path);
		options.inSampleSize = (int) Math.pow(2.0, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		return bitmap;
	}

	/**
	 * 分享
	 */
	@SuppressWarnings("unchecked")
	private void showShare() {
		// news is reset on each call; without the "newdetail" extra, only the notification is set
		// before the share panel opens.
		news = null;
		if (getIntent().hasExtra("newdetail")) {
			news = (HashMap<String, String>) getIntent().getSerializableExtra(
					"newdetail");
		}
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// 通知栏标题
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		if (news != null) {
			oks.setTitle(news.get("Title"));
			oks.setTitleUrl("http://portal.example/Share/ImageRPID.aspx?RPID="
					+ tujiid); // 标题的超链接
			String content = "";
			// The share text is the content with HTML removed, or a fixed text when it is empty.
			// The first 25 characters are kept and the share link is appended, so a 40-character
			// text becomes 25 characters plus the link.
			if ((news.get("CONTENT") != null)
					&& !("".equals(news.get("CONTENT")))) {
				content = Html.fromHtml(news.get("CONTENT")).toString();
			}
			if ("".equals(content)) {
				content = "美丽苏仙分享";
			}
			if (content == null || "".equals(content)) {
				content = "http://portal.example/Share/ImageRPID.aspx?RPID="
						+ tujiid;
			} else {
				if (content.length() > 25) {
					content = content.substring(0, 25) + "http://portal.example/"+"Share/ImageRPID.aspx?RPID="
							+ tujiid;
				} else {
					content = content+ "http://portal.example/"+"Share/ImageRPID.aspx?RPID="
							+ tujiid;
				}
			}
			oks.setText(content);
			// An empty SmallPicUrl falls back to the first photo's path, or to a fixed thumbnail
			// when no photo path is known.
			if ("".equals(news.get("SmallPicUrl"))) {
				if (sharUrl == null || "".equals(sharUrl)) {
					oks.setImageUrl("http://portal.example/Uploads/Images/SmallThumbnail/News/20150305160020012725000.jpg");
				} else {
					oks.setImageUrl(sharUrl);
				}
			} else {
				oks.setImageUrl(news.get("SmallPicUrl"));
			}
			oks.setUrl("http://portal.example/Share/ImageRPID.aspx?RPID="
					+ tujiid);
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl("http://portal.example/Share/ImageRPID.aspx?RPID="
					+ tujiid);
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		}
		oks.show(this);
	}

	/**
	 * For SMS, the image is cleared and the text becomes the title plus the share link; other
	 * platforms get SmallPicUrl as the image.
	 */
	public class ShareContentCustomizeDemo implements
			ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, ShareParams paramsToShare) {
			if (ShortMessage.NAME.equals(platform.getName())) {
				paramsToShare.setImageUrl("");
				paramsToShare
						.setText((String) news.get("Title")
								+ "http://portal.example/"+"Share/ImageRPID.aspx?RPID=" + tujiid);
			} else {
				paramsToShare.setImageUrl(news.get("SmallPicUrl"));
			}
		}

	}

	/**
	 * 截取部分文章内容
	 * 
	 * @param input
	 * @param length
	 * @return
	 */
	public String splitAndFilterString(String input, int length) {
		// Returns "" for null or blank input. It strips HTML entities and tags, then any leftover
		// ( / > ) < characters, and cuts longer text to length and appends "......". For example,
		// "<p>Hello&nbsp;world</p>" with length 5 gives "Hello......".
		if (input == null || input.trim().equals("")) {
			return "";
		}
		// 去掉所有html元素,
		String str = input.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll(
				"<[^>]*>", "");
		str = str.replaceAll("[(/>)<]", "");
		int len = str.length();
		if (len <= length) {
		} else {
			str = str.substring(0, length);
			str += "......";
		}
		return str;
	}
}
