/*
 * Shows one news article in a WebView and handles its comment, collect and share actions. init
 * takes the article guid from the intent, or from a push-notification click in onResume, and
 * getData requests the article with a Messenger around handler. Handler case 2328 unpacks the
 * article into the news map and builds a page from the small-font HTML fragments, then loads it.
 * When the page finishes, MyWebViewClient injects a script that reports every link and image to
 * JavascriptInterface2, so a tapped image opens a gallery and a followed link opens a gallery,
 * video or web screen. The bottom buttons read the shared news, guid and user fields. news stays
 * null until case 2328 runs, so those buttons test it before acting.
 */
package com.evnedor.mlsx.activity.news;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.mlsx.db.news.NewsDetailModel;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.db.news.Photos;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.tuji.ImageDetailActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详细类
 * 
 */
public class NewsDetailActivity extends BaseActivity {
	/**
	 * Local ORMLite table of collected items. Its rows are keyed by the article guid, so
	 * queryForId(guid), idExists(guid) and deleteById(guid) all address the current article.
	 */
	private RuntimeExceptionDao<UserCollects, String> collects;
	// 标题栏（跟帖）
	private TextView titlebar_gentie;// 跟帖数显示控件
	RelativeLayout btn_news_pinglun, btn_news_shoucang;
	private UserInfoModel user;
	private ImageView imageView3;
	private ImageView imageView4;
	RelativeLayout rl_titlebar_back;
	private boolean isshoucang = false;
	private String strtext;
	private String Econ = "";
	private TextView titlebar_title;
	/**
	 * Article fields copied from NewsDetailModel in handler case 2328. It is null until then,
	 * which is how the collect, share and comment-count listeners tell that the article has
	 * loaded. onDestroy clears it and sets it back to null.
	 */
	private HashMap<String, String> news = null;
	WebView webview;
	/**
	 * Number of ACTION_DOWN events onDoubleClick has counted. It runs 1, then 2, and goes back to
	 * 0 after every second tap.
	 */
	private int count = 0;
	// 新建点击监听类 用此监听类判断用户是双击视频区域或者点击退出按钮
	private onDoubleClick listClick = new onDoubleClick();
	SharedPreferences sp;
	// 取得用户的用户名与id
	private String uname;
	private String userid; // 获取用户的ID
	String userguid;

	// 新闻详情
	private NewsDetailModel news_detail;
	// 分享
	private PopupWindow share;
	// 加载/重新加载视图
	private View item;
	/**
	 * Comment count that handler case 2329 shows in the title bar.
	 */
	private String pingluncount;
	private boolean falg = false;

	// 触摸坐标
	private int xrow;
	/**
	 * xrow and yrow hold the raw ACTION_DOWN point, xrow1 and yrow1 the ACTION_UP point, and xrow2
	 * and yrow2 the latest ACTION_MOVE point. The webview touch listener compares the down point
	 * with the up point to detect a rightward swipe.
	 */
	private int yrow;
	private int xrow1;
	private int yrow1;
	private int xrow2;
	private int yrow2;

	/**
	 * Created in init, so it is still null before init has run once. MyPingLunTask shows it and
	 * the handler dismisses it.
	 */
	private ProgressDialog pd = null;
	/**
	 * HTML0 to HTML10 take the small-font set in case 2328. The page is assembled as HTML0 +
	 * initial-scale value + HTML1 + escaped title + HTML2 + source + HTML3 + time + HTML5 + body +
	 * HTML10.
	 */
	private String HTML0;
	/**
	 * Ends inside the viewport content attribute after "initial-scale=". A scale number must
	 * therefore be appended, and HTML1 then closes the attribute with its leading quote.
	 */
	private String HTML0_normal_font = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	private String HTML0_small_font = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	private String initialdata = "1.0";
	private String HTML1;
	/**
	 * Closes the viewport meta tag and adds CSS that stretches every img to the full width. It
	 * then declares the two page-level click functions and opens the outer div and the bold title
	 * div.
	 */
	private String HTML1_normal_font = "\" /><title></title><style type=\"text/css\"><!--*li{list-style-type:none;}img{border:0px;width:100%;clear: both; display: block; margin:auto; }#container{width:100%;margin:0px auto;overflow:hidden;zoom:1;background-image:url(images/bk-1.gif);background-repeat:no-repeat;}.head{width:90%;margin-top:20px;margin-left:5%;}.video{margin-top:16px;}--></style><script language=\"javascript\" type=\"text/javascript\">function onclickimage(index){ onimage.onclick(index); } function onclickxiangguan(id){ onimage.onclickxiangguan(id); }</script></head><body><div><div style=\"font-size:18px; color:#333; line-height:1.5em;padding:0 2px;font-weight:bold\">";
	private String HTML1_small_font = "\" /><title></title><style type=\"text/css\"><!--*li{list-style-type:none;}img{border:0px;width:100%;clear: both; display: block; margin:auto; }#container{width:100%;margin:0px auto;overflow:hidden;zoom:1;background-image:url(images/bk-1.gif);background-repeat:no-repeat;}.head{width:90%;margin-top:20px;margin-left:5%;}.video{margin-top:16px;}--></style><script language=\"javascript\" type=\"text/javascript\">function onclickimage(index){ onimage.onclick(index); } function onclickxiangguan(id){ onimage.onclickxiangguan(id); }</script></head><body><div><div style=\"font-size:16px; color:#333; line-height:1.5em;padding:0 2px; font-weight:bold;\">";
	private String HTML2;
	/**
	 * Closes the title div, opens the grey meta row and opens its left cell, which holds the
	 * source text.
	 */
	private String HTML2_normal_font = "</div><div style=\"font-size:14px; color:#999; line-height:16px; padding:4px 2px; overflow:hidden\"><div style=\"float:left; font-size:14px; padding-right:20px;\">";
	private String HTML2_small_font = "</div><div style=\"font-size:10px; color:#999; line-height:16px; padding:4px 2px; overflow:hidden\"><div style=\"float:left; font-size:10px; padding-right:10px;\">";
	private String HTML3;
	/**
	 * Closes the source cell and opens the cell that holds the time.
	 */
	private String HTML3_normal_font = "</div><div style=\"float:left;\">";
	private String HTML3_small_font = "</div><div style=\"float:left;\">";
	private String HTML4;
	private String HTML4_normal_font = "</div></div><div style=\"padding:10px 4px\"><div style=\"font-size:17px; color:#555; line-height:28px; padding-bottom:12px; text-indent:2em;\">";
	private String HTML4_small_font = "</div></div><div style=\"padding:10px 2px\"><div style=\"font-size:15px; color:#555; line-height:24px; padding-bottom:10px; text-indent:2em;\">";
	private String HTML5;
	/**
	 * Closes the time cell and the meta row. In case 2328 the raw article body follows it
	 * directly.
	 */
	private String HTML5_normal_font = "</div></div>";
	private String HTML5_small_font = "</div></div>";
	private String HTML6;
	private String HTML6_normal_font = "<div style=\"background:#f3f3f3;padding:10px 0 10px 10px;font-size:18px; color:#222\">";
	private String HTML6_small_font = "<div style=\"background-color:#f3f3f3;padding:8px 0 8px 8px;font-size:17px; color:#222;\">";
	private String HTML7;
	private String HTML7_normal_font = "</div>";
	private String HTML7_small_font = "</div>";
	private String HTML8;
	private String HTML8_normal_font = "<div style=\"font-size:15px; color:#555;;padding:16px 0 10px 10px line-height:22px; onclick=\"onclickxiangguan(%s)\" >";
	private String HTML8_small_font = "<div style=\"font-size:14px; color:#555;padding:18px 0 10px 10px; line-height:22px;\" onclick=\"onclickxiangguan(%s)\" >";
	private String HTML9;
	private String HTML9_normal_font = "</div>";
	private String HTML9_small_font = "</div>";
	private String HTML10;
	/**
	 * Closes the outer div opened in HTML1, then the body and the document.
	 */
	private String HTML10_normal_font = "</div></body></html>";
	private String HTML10_small_font = "</div></body></html>";
	/**
	 * Full page passed to loadDataWithBaseURL. It stays "" when news was empty, so an empty page
	 * loads.
	 */
	private String HTMLMAIN = "";
	private String strHTMLHead1;
	private String strHTMLBody;
	private int zoom = 3;
	private boolean zoomfalg = true;
	/**
	 * Article id. It comes from the "newsGuid" or "ID" intent extra, or from a push payload. It is
	 * sent as the detail request id and as the comment rid, and it is the key of the local collect
	 * row.
	 */
	private String guid;
	/**
	 * While false, MyWebViewClient sends links that contain '=' or end in .mp4 to in-app screens.
	 * When true, every link goes to NewsDetailWebView.
	 */
	private boolean isGoWeb = false;

	/**
	 * 屏蔽掉所有Html标签
	 * 
	 * @param inputString
	 *            就是变量，传进来的变量
	 * @return
	 */
	public static String filterHtml(String inputString) {
		// The pattern <([^>]*)> ends each match at the first '>', so "<p>a<b>b</b></p>" becomes
		// "ab". Entities such as &nbsp; are not touched and are left for the caller to replace.
		String htmlStr = inputString; // 含html标签的字符串
		String textStr = "";
		Pattern p_html;
		Matcher m_html;

		String regEx_html = "<([^>]*)>"; // 定义HTML标签的正则表达式

		p_html = Pattern.compile(regEx_html);
		m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		textStr = htmlStr;

		return textStr;// 返回文本字符串
	}


	/**
	 * Image inside the reload overlay. It shows the spinning progress_round2 while loading and the
	 * reload_up arrow after a failure.
	 */
	ImageView reload;
	/**
	 * Runs on the main thread and receives codes from init, the points thread, the comment task
	 * and the Messengers passed to the request helpers. 0 shows a toast, 1 dismisses the progress
	 * dialog, 222 marks a failed load, 2328 renders the article, and 10000 and 10007 confirm
	 * collect and uncollect.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("JavascriptInterface")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// msg.obj carries the toast text.
			case 0:
				String text = (String) msg.obj;
				Toast.makeText(NewsDetailActivity.this, text, Toast.LENGTH_SHORT).show();
				break;
			// Sent by the points thread when the server answers "true".
			case 1:
				if (pd.isShowing() || pd != null) {
					pd.dismiss();
				}

				break;
			// Load failed. It stops the spinner, shows the reload arrow, shows msg.obj as a toast
			// when present, and lets the overlay be tapped.
			case 222:
				animationDrawable.stop();
				reload.setImageResource(R.drawable.dt_standard_load_bt_reload_up);
				if (msg.obj!=null) {
					String strobj = (String) msg.obj;
					Toast.makeText(NewsDetailActivity.this, strobj, Toast.LENGTH_SHORT).show();
				}
				// Restarts the load only when the image shows the reload arrow, compared by
				// constant state. While the spinner runs, taps do nothing, so a second init cannot
				// start on top of the first.
				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Integer integer = (Integer) reload.getTag();
						integer = integer == null ? 0 : integer;
						if (reload.getDrawable().getConstantState()
								.equals(getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up).getConstantState())) {
							reload.setImageResource(R.drawable.progress_round2);
							animationDrawable = (AnimationDrawable) reload
									.getDrawable();
							animationDrawable.start();
							init();
						}
					}
				});
				break;
			case 500:
				Toast.makeText(NewsDetailActivity.this, "请检查网络连接！",
						1000).show();
				break;
			case 520:
				Toast.makeText(NewsDetailActivity.this, "赞成", Toast.LENGTH_SHORT).show();
				break;
			// Article data has arrived. The overlay is removed, the page is built and loaded, and
			// the progress dialog is closed.
			case 2328: // 加载新闻详情
				// reload is assigned in onCreate before any load starts, so this removes the
				// loading or reload overlay from the WebView.
				if (reload!=null) {
					webview.removeView(item);
				}
				HTML0 = HTML0_small_font;
				HTML1 = HTML1_small_font;
				HTML2 = HTML2_small_font;
				HTML3 = HTML3_small_font;
				HTML4 = HTML4_small_font;
				HTML5 = HTML5_small_font;
				HTML6 = HTML6_small_font;
				HTML7 = HTML7_small_font;
				HTML8 = HTML8_small_font;
				HTML9 = HTML9_small_font;
				HTML10 = HTML10_small_font;

				// The "list" entry holds a list whose first element is itself the list of
				// NewsDetailModel. Only the first article of that inner list is used.
				ArrayList<NewsDetailModel> arrs = (ArrayList) msg
						.getData().getParcelableArrayList("list").get(0); // 取list值得对象

				news_detail = arrs.get(0);
				news = new HashMap<String, String>();

				if (news_detail != null) {

					news.put("ID", news_detail.getID());
					news.put("GUID", news_detail.getResourceGUID());
					news.put("Summary", news_detail.getSummary());
					news.put("Title", news_detail.getTitle());
					news.put("CONTENT", news_detail.getContent());
					news.put("updatetime", news_detail.getUpdateTime());
					news.put("SourceForm", news_detail.getSourceForm());
					news.put("SmallPicUrl", news_detail.getSmallPicUrl());
					news.put("CREATEDATE", news_detail.getCreateTime());
					news.put("CommentNum", news_detail.getCommentNum());
					news.put("RPID", news_detail.getRPID());
					news.put("ResourceType", news_detail.getResourceType());
					titlebar_gentie.setText(news.get("CommentNum") + " 跟帖");
				}

				String source = news_detail.getSourceForm();
				// news has entries only when news_detail was non-null above. Otherwise HTMLMAIN
				// keeps its previous value.
				if (news.size() > 0) {
					// The title is HTML-escaped, so "A&B" shows as text, but the body is inserted
					// raw so that its own tags render.
					strHTMLHead1 = TextUtils.htmlEncode(((String) news.get("Title")).toString());
					strHTMLBody = ((String) news.get("CONTENT")).toString();
					String time = "";
					// Uses the update time when present and falls back to the creation date.
					if (news.get("updatetime") != null) {
						time = ((String) news.get("updatetime")).toString();
					} else {
						time = (String) news.get("CREATEDATE");
					}

					// Adds the label and escapes the source only when it is non-empty. An empty
					// source leaves the meta cell blank.
					if (!"".equals(source)) {
						source = "来源 : " + TextUtils.htmlEncode(source);
					}
					Log.w("MyMessage", strHTMLBody);
					// The initial-scale here is the literal "1.2", so the viewport reads
					// initial-scale=1.2 between minimum 1.1 and maximum 2.0.
					HTMLMAIN = HTML0 + "1.2" + HTML1 + strHTMLHead1
							+ HTML2 + source + HTML3 + time +

							HTML5 + strHTMLBody + HTML10;
				}
				titlebar_title.setText("新闻详情");

				// The asset base URL lets relative references in the page, such as the CSS
				// background images/bk-1.gif, resolve against the app's assets.
				webview.loadDataWithBaseURL("file:///android_asset", HTMLMAIN,
						"text/html", "utf-8", null);
				if (pd.isShowing() || pd != null) {
					pd.dismiss();
				}
				share();
				
				// A points call runs only for a logged-in user, with code "100307" and flag and
				// type "1".
				if (Assistant.getUserInfoByOrm(NewsDetailActivity.this)!=null) {
					//积分调用
					String code = "100307";//对应的代码
					String flag ="1";
					String type="1";
					UserInfoModel user = Assistant.getUserInfoByOrm(NewsDetailActivity.this);
					new ShowJiFen(NewsDetailActivity.this,code,flag,type,user);
				}
				break;
			case 2329: // 加载跟帖
				titlebar_gentie.setText("跟帖(" + pingluncount + ")");
				break;
			// The server returns the new collect id as the first list item. It is written into the
			// local row for guid so that a later uncollect can send it to DelUserCollect.
			case 10000: // 收藏成功
				ArrayList<String> temp_list = (ArrayList) msg
						.getData().getParcelableArrayList("list").get(0); // 取list值得对象

				if (temp_list != null && temp_list.size() > 0) {
					String id = temp_list.get(0);
					UserCollects queryForId = collects.queryForId(guid);
					if (queryForId != null) {
						queryForId.setID(id);
						collects.update(queryForId);
					}
				}
				Toast.makeText(NewsDetailActivity.this, "成功收藏！", 1000)
						.show();
				break;
			case 10007: // 取消收藏
				Toast.makeText(NewsDetailActivity.this, "已取消该收藏！", 1000).show();
				break;
			}
		}

	};

	private AnimationDrawable animationDrawable;
	private boolean tuisong = false;
	
	
	public static String splitAndFilterString(String input, int length) {  
	    // Null or blank input returns "". Otherwise it removes entities of 1 to 10 letters, then
	    // tags, then any leftover '(', '/', '>', ')' or '<'. Example with length 5:
	    // "<p>Hi&nbsp;there</p>" becomes "Hithere", 7 characters, so it returns "Hithe......".
	    if (input == null || input.trim().equals("")) {  
	        return "";
	    }  
	    // 去掉所有html元素,  
	    String str = input.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll(  
	            "<[^>]*>", "").replaceAll("[(/>)<]", "");  
	    int len = str.length();  
	    if (len <= length) {  
	    } else {  
	        str = str.substring(0, length);  
	        str += "......";  
	    }  
	    return str;  
	} 

	/**
	 * Both are set when a gallery or video link is routed and reset to "" in onResume. openImage
	 * opens the image gallery only while both are empty.
	 */
	private String tuji_id = "";
	private String video_url = "";
	/**
	 * Holds the WebView's fullscreen video view while a video plays.
	 */
	private FrameLayout videoview;
	/**
	 * Threshold that IsMovingInY uses; with 0, any vertical offset counts.
	 */
	private int touchSlop = 0;
	/**
	 * Non-null exactly while a fullscreen video view is shown in videoview.
	 */
	private View xCustomView;
	private android.webkit.WebChromeClient.CustomViewCallback xCustomViewCallback;
	private xWebChromeClient xwebchromeclient;
	private JavascriptInterface2 jsInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.news_zixun_detail);

		// The comment popup's views and listeners are wired before pwpl wraps them.
		View popplview = getLayoutInflater().inflate(
				R.layout.pinglun_popupwindow, null);
		initpwpl(popplview, 1); // 监听函数

		collects = getHelper().get_collects();

		// With no logged-in user, userguid and userid stay "" and uname stays null.
		user = Assistant.getUserInfoByOrm(this);
		userguid = "";
		userid = "";
		if (user != null) {
			uname = user.getUserName();
			userid = user.getUserGUID();
			userguid = user.getUserGUID();
		}
		pwpl = new PopupWindow(popplview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pwpl.setFocusable(true);

		imageView3 = (ImageView) findViewById(R.id.imageView3);
		titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		titlebar_gentie = (TextView) findViewById(R.id.titlebar_gentie);

		btn_news_shoucang = (RelativeLayout) findViewById(R.id.newsDe_layout_shoucang);
		btn_news_pinglun = (RelativeLayout) findViewById(R.id.newsDe_layout_pinglun);
		bt_news_fenxiang = (RelativeLayout) findViewById(R.id.newsDe_layout_fenxiang);
		webview = (WebView) findViewById(R.id.detail_webview); // 新闻详情显示控件
		videoview = (FrameLayout) findViewById(R.id.video_view);
		// Double-tapping the video container leaves fullscreen, handled by onDoubleClick.
		videoview.setOnTouchListener(listClick);
		initWenView(webview);
		
		// The overlay first shows a spinner inside the WebView. Case 2328 removes it, and case 222
		// turns it into a reload button.
		item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
		reload = (ImageView) item.findViewById(R.id.reload_btn);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.MATCH_PARENT,
				RadioGroup.LayoutParams.MATCH_PARENT, 17);
		item.setLayoutParams(params);
		reload.setImageResource(R.drawable.progress_round2);
		animationDrawable = (AnimationDrawable) reload.getDrawable();
		animationDrawable.start();
		webview.addView(item);

		// Loads only when the intent carries an article id. Otherwise onResume may still load one
		// from a push click.
		if (getIntent() != null) {
			if (getIntent().hasExtra("newsGuid")
					|| getIntent().hasExtra("ID")) {

				init();// 初始化数据
			}
		}
		rl_titlebar_back = (RelativeLayout) findViewById(R.id.rl_titlebar_back);
		rl_titlebar_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Opens the comment list with request code 30. onActivityResult matches result code 30 to
		// take back the updated count.
		titlebar_gentie.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跟帖列表
				Intent intent = new Intent(NewsDetailActivity.this,
						NewsPinglunActivity.class);
				if (news != null) {
					intent.putExtra("newDate",
							"来源:" + (String) news.get("CREATEDATE"));
					intent.putExtra("gentie", news.get("CommentNum") + "");
					intent.putExtra("Title", (String) news.get("Title"));
					intent.putExtra("DID", (String) news.get("GUID"));
					intent.putExtra("source", news.get("SourceForm") + "");
					startActivityForResult(intent, 30);
				}
			}
		});

		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// init has already run above and set guid from the intent. That order lets the star
		// reflect whether this user has collected the article.
		boolean collected = false;
		// 为收藏按钮设置收藏图片（收藏和未收藏）
		// 只有当表存在的时候才进行操作.
		if (collects.isTableExists()) { // 判断是否存在表
			List<UserCollects> forEq = collects.queryForEq("UserGUID", userguid);

			for (UserCollects u : forEq) {
				if (u.getCollectID().equals(guid)) {
					imageView3
							.setBackgroundResource(R.drawable.dt_standard_collect_star);
					collected = true;
				}
			}
			if (!collected) {
				imageView3
						.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_collectbtnimg);
			}
		}

		// Toggles the collect state after checking network, login and a loaded article. A matching
		// local row is deleted both remotely, using its stored server id, and locally by guid.
		// Otherwise a row is created locally when guid is absent and sent to InsertUserCollect,
		// and case 10000 later fills in the server id.
		btn_news_shoucang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = Assistant.IsContectInterNet(
						NewsDetailActivity.this, false);
				// 收藏接口

				if (flag) { // 有网络
					if (Assistant.getUserInfoByOrm(NewsDetailActivity.this) != null) {
						// 收藏操作

						boolean f = false;
						if (news != null) {
							// 先判断是否存在表
							if (collects.isTableExists()) { // 判断是否存在表

								List<UserCollects> forEq = collects.queryForEq(
										"UserGUID", userguid);

								for (UserCollects u : forEq) {
									if (u.getCollectID().equals(guid)) {
										imageView3
												.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_collectbtnimg);
										// 取消收藏
										del_user_collects(
												NewsDetailActivity.this,
												urlstr
														+ "/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect",
												u.getID(),
												new Messenger(handler));
										collects.deleteById(guid);
										f = true;
									}
								}
								if (!f) { // 加收藏
									UserCollects collect = new UserCollects();
									// The same "58" value that the comment URL sends as StID.
									collect.setStid("58");
									collect.setCollectID(guid);
									collect.setUserGUID(userguid);
									collect.setUserName(uname);
									collect.setCollectType((String) news
											.get("ResourceType"));
									if (!collects.idExists(guid)) {
										collects.create(collect);
									}

									add_user_collects(
											NewsDetailActivity.this,
											urlstr
													+ "/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect",
											(String) news
													.get("ResourceType"), "58",
											guid, userguid, uname,
											new Messenger(handler));
									imageView3
											.setBackgroundResource(R.drawable.dt_standard_collect_star);
								}

							}
						} else {
							Toast.makeText(getApplicationContext(),
									"数据正在加载中请加载完后再收藏！", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						// 没有登录,跳转到登录页面
						Toast.makeText(getApplicationContext(), "请您先登录！",
								Toast.LENGTH_SHORT).show();
						Intent loginIntent = new Intent(
								NewsDetailActivity.this.getApplicationContext(),
								LoginActivity.class);
						startActivity(loginIntent);
					}
				} else {
					Toast.makeText(getApplicationContext(), "请检查网络！",
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		// 打开跟帖
		btn_news_pinglun.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (user != null) {
						openpwpl(findViewById(R.id.detailofnews));// 打开评论界面
					} else {
						Intent loginIntent = new Intent(NewsDetailActivity.this, LoginActivity.class);
						startActivity(loginIntent);
					}
				}
				return false;
			}
		});

		// 打开分享
		bt_news_fenxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean flag2 = Assistant.IsContectInterNet2(NewsDetailActivity.this);

				if (flag2) {
					if (news != null) { // 确定已经获得到值
						showShare(); // 显示分享界面
					} else {
						Toast.makeText(NewsDetailActivity.this, "数据加载中数据加载完后再分享",
								1000).show();
					}
				} else { // 请先连接网络！
					Toast.makeText(NewsDetailActivity.this, "请先连接网络！", 1000)
							.show();
				}
			}
		});
	
		// A horizontal swipe to the right of more than 200 px with under 200 px of vertical drift
		// closes the screen. Example: down at (100,500) and up at (350,560) gives 100-350 = -250 <
		// -200 and |60| < 200, so it finishes. Returning false keeps WebView scrolling intact.
		webview.setOnTouchListener(new android.view.View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 按下时
					xrow = (int) event.getRawX();
					yrow = (int) event.getRawY();
					Log.i("按下时发送", "xrow=" + xrow + ";yrow=" + yrow);
					break;
				case MotionEvent.ACTION_MOVE:
					xrow2 = (int) event.getRawX();
					yrow2 = (int) event.getRawY();
					if (IsMovingInY(xrow2, yrow2)) {
						

					}

					break;
				case MotionEvent.ACTION_UP:
					// 抬起时，向右滑动则关闭页面
					xrow1 = (int) event.getRawX();
					yrow1 = (int) event.getRawY();
					Log.i("按下时发", "xrow1=" + xrow1 + ";yrow1=" + yrow1);
					Message.obtain();
					if (xrow - xrow1 < -200
							&& Math.abs(yrow1 - yrow) < 200) {
						finish();
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out1);
					} else if (xrow - xrow1 > 200
							&& Math.abs(yrow1 - yrow) < 200) {
				

					}

					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	private boolean IsMovingInY(float x, float y) {
		// xDiff is measured from the down point and yDiff from the last up point. Because && binds
		// tighter than ||, xDiff == 0 alone gives true. Otherwise integer division needs yDiff >=
		// xDiff: xDiff 30 and yDiff 45 gives 45/30 = 1, so true when 45 > touchSlop.
		int xDiff = (int) Math.abs(x - xrow);
		int yDiff = (int) Math.abs(y - yrow1);
		int touchSlop = this.touchSlop;
		boolean isyMove = xDiff == 0 || yDiff / xDiff >= 1 && yDiff > touchSlop;
		return (isyMove);

	}

	private void openpwpl(View parent) {

		// Shows the full-width comment popup at the bottom centre of the detailofnews view,
		// whatever view is passed in.
		pwpl.showAtLocation((View) findViewById(R.id.detailofnews),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	public void init() {
		// tuisong is true after a push click has already set guid, so the intent is not re-read
		// over it. pd is created anew on every call. Without a network, message 222 turns the
		// overlay into a reload button.
		newType = "新闻";
		
		if (!tuisong) {
			getIntentValues();
		}
		pd = new ProgressDialog(this);

		boolean falg = Assistant.IsContectInterNet(this, true);

		if (falg) { // 有网络
			getData();
		} else {
			Message m = handler.obtainMessage();
			m.what = 222;
			m.obj = "请检查网络连接！";
			handler.sendMessage(m);
		}

	}

	public void getData() {
		// Requests the article for the current guid with sign "1". The reply comes back to handler
		// as case 2328.
		String url = "http://news.example/interface/newsApi.ashx?action=NewsInfo";
		String guid2 = guid;
		String sign = "1";
		get_new_detail(NewsDetailActivity.this, url, guid2, sign,
				new Messenger(handler));
	}

	String newType;

	public void getIntentValues() {
		if (getIntent() != null) {
			// "newsGuid" wins over "ID". With "ID", newType comes from the "ResourceType" extra.
			if (getIntent().hasExtra("newsGuid")) {
				guid = getIntent().getStringExtra("newsGuid").toString();
				newType = "新闻";
			} else {
				guid = getIntent().getStringExtra("ID").toString();
				newType = getIntent().getStringExtra("ResourceType");
			}

		}

	}

	/* ################### 弹出窗口 ################### */
	private PopupWindow pwpl;
	private RelativeLayout bt_news_fenxiang;
	private long lastClick;
	/**
	 * firClick and secClick hold the times of the two taps that onDoubleClick compares.
	 */
	private long firClick;
	private long secClick;
	private int firstId;

	// 评论窗口
	private void initpwpl(View v, int type) {

		// All three controls share the MyPLListener logic, which switches on the view id.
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

		mppvh.ews_luntan_pinglun_shenfen.setText("评论");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Tests the result code, not the request code, for 30. The returned "gentie" string
		// replaces the stored count and the label.
		if (30 == resultCode && news != null && data != null
				&& titlebar_gentie != null) {
			news.put("CommentNum", data.getStringExtra("gentie"));
			titlebar_gentie.setText(data.getStringExtra("gentie") + " 跟帖");
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private class MyPLListener implements OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.huifu_ll: // 这个回复
				pwpl.dismiss();
				break;
			case R.id.btn_ok: // 确定并提交
				// Submitting trims the text, URL-encodes it as UTF-8, then requires a network, a
				// logged-in user and non-empty text before sending.
				strtext = mppvh.plpop_edit_content.getText().toString().trim();
				try {
					Econ = URLEncoder.encode(strtext, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean flag = Assistant.IsContectInterNet(NewsDetailActivity.this,
						false);

				if (flag) { // 有网络
					if (user != null) { // 判断是否是注册用户
						if (Econ.length() > 0 && !Econ.equals("")) {
							// pid is sent empty. Example: the text "hi there" is encoded as
							// "hi+there" in commentContent, and rid is the article guid.
							String URL = urlstr
									+ "/interface/CommentAPI.ashx?action=InsertContent&commentContent="
									+ Econ + "&GetGoodPoint=0&pid="
									+ "&userGUID=" + userguid + "&rid=" + guid
									+ "&Sign=" + "1" + "&StID=" + 58;
							MyPingLunTask mplt = new MyPingLunTask();
							mplt.execute(URL);

						} else {
							Toast.makeText(getApplicationContext(), "请先输入内容",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "请您先登录后再评论！",
								Toast.LENGTH_SHORT).show();
						Intent loginIntent = new Intent(
								NewsDetailActivity.this.getApplicationContext(),
								LoginActivity.class);
						startActivity(loginIntent);
					}

				} else {
					Toast.makeText(getApplicationContext(), "请检查网络！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_cancel:
				pwpl.dismiss();
				break;
			}
		}

	}

	private MyPopPlViewHolder mppvh;
	private String temp;

	static class MyPopPlViewHolder {
		public Button plpop_btn_cancel = null;
		public Button plpop_btn_submit = null;
		public EditText plpop_edit_content = null;
		public TextView ews_luntan_pinglun_shenfen = null;
		public LinearLayout huifu_ll = null;
	}

	/**
	 * Posts a comment off the main thread. onPreExecute shows pd, which init must have created.
	 * The result is the new comment's ID, or null on any failure.
	 */
	class MyPingLunTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setMessage("正在提交评论···");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String resultData = getResultData(params[0]);
			return resultData;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			if (result != null) {

				 temp = result;

				// A server answer of "-1" counts as failure. Any other non-null ID counts as
				// success.
				if (temp.equals("-1")) {
					Toast.makeText(getApplicationContext(), "评论失败，请稍后重试",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "评论成功，请稍后",
							Toast.LENGTH_SHORT).show();
					
					if (Assistant.getUserInfoByOrm(NewsDetailActivity.this)!=null) {
						//积分调用
						String code = "100301";//对应的代码
						String flag ="1";
						String type="1";
						UserInfoModel user2 = Assistant.getUserInfoByOrm(NewsDetailActivity.this);
						new ShowJiFen(NewsDetailActivity.this,code,flag,type,user2);
					}
					
					if (pwpl != null && pwpl.isShowing()) {
						pwpl.dismiss();
					}
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}

					// 更新跟帖数据
					int integer = 1;
					try {
						integer = Integer.parseInt(news.get("CommentNum"))+1;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					news.put("CommentNum", integer+"");
					titlebar_gentie.setText(news.get("CommentNum") + " 跟帖");

					// 加积分
					new Thread(new Runnable() {
						public void run() {
							String encName = uname;
							try {
								encName = URLEncoder.encode(uname, "UTF-8");
							} catch (Exception e) {
								e.printStackTrace();
							}
							String strURL = "http://integral.example/Interface_CB/IUserIntegral.ashx?cz=addNew&user=" + encName + "&FORAPP=1&type=2&integral=11";
							String Str_JSONArray = HttpUtils_2.GetJsonStrByURL(strURL);
							if (Str_JSONArray != null && !"".equals(Str_JSONArray)) {
								if ("true".equals(Str_JSONArray)) {
									handler.sendEmptyMessage(1);
								} else {
									if (pd != null && pd.isShowing())
										pd.dismiss();
								}
							} else {
								handler.sendEmptyMessage(222);
							}

						}

					}).start();

					// The input is cleared only after a successful post, so failed text stays for
					// a retry.
					mppvh.plpop_edit_content.setText("");

				}

			} else {
				Toast.makeText(getApplicationContext(), "评论失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private String urlstr = "http://news.example";

	// 根据URL路径读取相应的返回结果
	private String getResultData(String strurl) {
		// temp is reset first, so any exception, such as a network error, invalid JSON or an empty
		// "comments" array, returns null.
		temp = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(strurl);
			URLConnection urlConnection = url.openConnection();
			inputStream = urlConnection.getInputStream();// 通过URLConnection
																		// 获取返回的输入流
			ByteArrayOutputStream bos = new ByteArrayOutputStream(); // 字节输出流
			int len = 0;
			byte[] buffer = new byte[512];
			// Reads the whole body in 512-byte chunks. new String without a charset then decodes
			// it with the platform default charset.
			while ((len = inputStream.read(buffer)) != -1) { // 读入返回数据
				bos.write(buffer, 0, len); // 写入ByteArrayOutputStream中
			}
			inputStream.close();
			bos.close();

			String str = new String(bos.toByteArray());

			// 解析json数据

			JSONObject json_obj = new JSONObject(str);
			// Expects {"comments":[{"ID":...}]} and returns the first comment's ID as a string.
			JSONArray jsonarry = (JSONArray) json_obj.get("comments");
			JSONObject object = (JSONObject) jsonarry.get(0);
			temp = object.getString("ID");
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return temp;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void initWenView(WebView view) {

		view.getSettings().setDefaultTextEncodingName("UTF-8");
		// JavaScript must be on for the injected click script and the imagelistner bridge to run.
		view.getSettings().setJavaScriptEnabled(true);

		view.getSettings().setSupportZoom(false);
		view.getSettings().setBuiltInZoomControls(false);
		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		view.setVerticalScrollBarEnabled(false);
		view.setVerticalScrollbarOverlay(false);
		view.setScrollbarFadingEnabled(false);
		view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		view.setScrollBarStyle(0);
		xwebchromeclient = new xWebChromeClient();
		webview.setWebChromeClient(xwebchromeclient);
		webview.setWebViewClient(new MyWebViewClient());
		jsInterface = new JavascriptInterface2(NewsDetailActivity.this);
		// Registers the bridge under the name imagelistner, which the script in
		// addImageClickListner calls as window.imagelistner.
		webview.addJavascriptInterface(jsInterface, "imagelistner");

		view.setVisibility(View.VISIBLE);

	}

	/**
	 * Bridge called from page JavaScript. It holds the image sources and link hrefs reported after
	 * each load.
	 */
	public class JavascriptInterface2 {

		private Context context;
		List<String> list = new ArrayList<String>();
		List<String> ahref = new ArrayList<String>();
		private boolean isGoActivity;
		private int current;

		public JavascriptInterface2(Context context) {

			this.context = context;

		}

		@JavascriptInterface
		public void openImage(String img) {

			// Any reported link to a .mp4, .rmvb, .3gp, .avi, .mpg or .mkv file sets isGoActivity.
			// openImage never clears it, so only setGoActivity(false) resets it.
			for (String href : ahref) {
				if (href.indexOf(".mp4") != -1 || href.indexOf(".rmvb") != -1
						|| href.indexOf(".3gp") != -1
						|| href.indexOf(".avi") != -1
						|| href.indexOf(".mpg") != -1
						|| href.indexOf(".mkv") != -1) {
					isGoActivity = true;
					break;
				}
			}

			// Opens the gallery only while no gallery or video link has been routed since the last
			// resume and no video link was found.
			if (tuji_id.equals("") && video_url.equals("") && isGoActivity == false) {
				
				// current becomes the first index whose source equals the tapped one. When nothing
				// matches, it keeps its previous value, which starts at 0.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).equals(img)) {
						current = i;
						break;
					}
				}
				ArrayList<Photos> arrs = new ArrayList<Photos>();
				// Every collected image becomes a Photos entry titled with the article title, so
				// the gallery can page through all of them.
				for (int i = 0; i < list.size(); i++) {
					Photos p = new Photos();
					p.setPicturePath(list.get(i));
					p.setPhotoTitle(news_detail.getTitle() + "");
					p.setPhotoDescription("");
					arrs.add(p);
				}

				Intent tujiIntent = new Intent(NewsDetailActivity.this,
						TuJiActivity.class);
				tujiIntent.putParcelableArrayListExtra("tuji", arrs); // list值
																		// 传递

				tujiIntent.putExtra("current", current);
				tujiIntent.putExtra("type", "新闻详情图");
				startActivity(tujiIntent);
				return;
			}

		}

		@JavascriptInterface
		public void setImageUri(String url) {

			list.add(url);

		}

		@JavascriptInterface
		public void setaHref(String url) {

			ahref.add(url);

		}

		@JavascriptInterface
		public boolean isGoActivity() {

			return isGoActivity;
		}

		@JavascriptInterface
		public void setGoActivity(boolean isGoActivity) {
			this.isGoActivity = isGoActivity;
		}

		@JavascriptInterface
		public int getCurrent() {
			return current;
		}

		// 当前下标由openImage根据图片地址确定
		@JavascriptInterface
		public void setCurrent(int current) {
		}

	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * Routes every navigation. A URL containing '=' opens ImageDetailActivity with the text
		 * after the last '=': "x.aspx?id=77" gives RPID "77". A URL ending in .mp4 opens
		 * NewsVideoPlay. Anything else opens NewsDetailWebView. Returning true keeps the WebView
		 * itself from navigating.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			String loadedUrl = url;
			
			if (!isGoWeb&&loadedUrl.indexOf("=") != -1) {

				tuji_id = loadedUrl.substring(loadedUrl.lastIndexOf("=") + 1);
				Intent intent = new Intent(NewsDetailActivity.this,
						ImageDetailActivity.class);
				intent.putExtra("RPID", tuji_id);
				intent.putExtra("ID", news_detail.getID());

				NewsListModel newsList = new NewsListModel();
				newsList.setResourceGUID(news_detail.getResourceGUID());
				newsList.setCommentNum(news_detail.getCommentNum());
				newsList.setTitle(news_detail.getTitle());
				newsList.setSourceForm(news_detail.getSourceForm());
				newsList.setCreateTime(news_detail.getCreateTime());

				intent.putExtra("newspicture", newsList);
				intent.putExtra("newdetail", news);
				intent.putExtra("type", "新闻详情图");
				startActivity(intent);

			} else if(!isGoWeb&&loadedUrl.endsWith(".mp4")){
				
				video_url = loadedUrl;
				Intent intent = new Intent(NewsDetailActivity.this,
						NewsVideoPlay.class);
				intent.putExtra("video_url", video_url);
				startActivity(intent);
				
			}else{
				Intent webIntent = new Intent(NewsDetailActivity.this,NewsDetailWebView.class);
				webIntent.putExtra("PageUrl", url);
				webIntent.putExtra("Title", "网页链接");
				webIntent.putExtra("LogoUrl", "");
				startActivity(webIntent);
			}

			return true;
		}

		@JavascriptInterface
		public void onPageFinished(WebView view, String url) {

			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// The image list is emptied before the script runs again so a reload does not
			// duplicate sources. Link hrefs are not cleared.
			jsInterface.list.clear();
			addImageClickListner();

		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);

		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}
	}

	// 注入js函数，监听链接和图片点击
	private void addImageClickListner() {

		// The script reports every anchor href and every img src. It then gives each image an
		// onclick that sends its own src to openImage.
		webview.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\");   "
				+ "var abiao = document.getElementsByTagName(\"a\"); "
				+ "for(var j=0;j<abiao.length;j++){window.imagelistner.setaHref(abiao[j].href);} "
				+ " for(var i=0;i<objs.length;i++)  "
				+ "{  window.imagelistner.setImageUri(objs[i].src);          objs[i].onclick=function()      { "
				+ "       window.imagelistner.setCurrent(i); " +
						" window.imagelistner.openImage(this.src);   " +
						
						"   }  }})" + "()");

	}

	public class xWebChromeClient extends WebChromeClient {
		private Bitmap xdefaltvideo;
		private View xprogressvideo;

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Multiplies by 100 so that page progress 0 to 100 maps onto the window progress scale
			// of 0 to 10000.
			NewsDetailActivity.this.setProgress(progress * 100);
			if (progress == 100) {
				webview.setBackgroundColor(0xFFFFFFFF);
			}
			super.onProgressChanged(view, progress);

		}

		/**
		 * Plays WebView video fullscreen in landscape inside videoview. If a custom view is
		 * already shown, the new one is dismissed through its callback.
		 */
		@Override
		public void onShowCustomView(View view,
				android.webkit.WebChromeClient.CustomViewCallback callback) {
			// 横屏显示播放器控件
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			webview.setVisibility(View.GONE);

			// 如果一个视图已经存在，那么立刻终止

			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;

			}

			videoview.addView(view);

			xCustomView = view;

			xCustomViewCallback = callback;

			videoview.setVisibility(View.VISIBLE);

		}

		/**
		 * Restores portrait and removes the video view. It then notifies the saved callback and
		 * shows the article again; it does nothing when no video is fullscreen.
		 */
		public void onHideCustomView() {

			if (xCustomView == null)// 不是全屏播放状态

				return;

			// Hide the custom view.
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// 隐藏播放器控件
			xCustomView.setVisibility(View.GONE);

			// Remove the custom view from its container.

			videoview.removeView(xCustomView);

			xCustomView = null;

			videoview.setVisibility(View.GONE);

			xCustomViewCallback.onCustomViewHidden();

			// Show the content view.

			webview.setVisibility(View.VISIBLE);

		}

		/**
		 * The poster bitmap is decoded once and reused.
		 */
		public Bitmap getDefaultVideoPoster() {
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(
						getResources(), R.drawable.videoicon);

			}
			return xdefaltvideo;
		}

		public View getVideoLoadingProgressView() {
			if (xprogressvideo == null) {

				LayoutInflater inflater = LayoutInflater
						.from(NewsDetailActivity.this);

				xprogressvideo = inflater.inflate(
						R.layout.video_loading_progress, null);

			}
			return xprogressvideo;
		}

		public void onReceivedTitle(WebView view, String title) {

			NewsDetailActivity.this.setTitle(title);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history. With no history it finishes, and the event still
		// reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean inCustomView() {
		// True while a fullscreen video view is shown.
		return xCustomView != null;

	}

	public void hideCustomView() {
		// 隐藏播放器控件，恢复竖屏

		xwebchromeclient.onHideCustomView();
	}

	
	/**
	 * 页面跳转后重新加载分享数据
	 */

	public void onResume() {
		super.onResume();
		webview.onResume();
		// Resetting these lets image taps open the gallery again after returning from a routed
		// link.
		tuji_id = "";
		video_url = "";

		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// Re-reads the user so that a login done on another screen takes effect here.
		user = Assistant.getUserInfoByOrm(this);
		if (user != null) {
			uname = user.getUserName();
			userguid = user.getUserGUID();
		}
		// The whole condition holds only when news is non-null and its count is "". The count is
		// then taken from the "count" preference.
		if ((news == null || "".equals(news.get("CommentNum"))) && sp != null
				&& news != null && titlebar_gentie != null) { // null不能get
			String count = sp.getString("count", "");
			if (!"".equals(count)) {
				news.put("CommentNum", count);
				titlebar_gentie.setText(count + " 跟帖");
			}

		}
		// Gives a click result when the screen was opened from a notification. A payload carrying
		// newsGuid switches to that article, with tuisong set so init keeps the new guid.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				String guid="";
				try {
					JSONObject obj = new JSONObject(customContent);
					if (!obj.isNull("newsGuid")) {
						guid = obj.getString("newsGuid");
						
						this.guid = guid;
						tuisong = true;
						init();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}

	public void onPause() {
		super.onPause();
		webview.onPause();
		// Pairs with onActivityStarted in onResume.
		XGPushManager.onActivityStoped(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (news != null) {
			news.clear();
			news = null;
		}
	}

	/** * 分享代码 * */
	private void share() {

	}

	/**
	 * Builds the share sheet from the loaded article. The text is the plain content cut to 25
	 * characters plus the share link. Example: 40 characters of text become the first 25 followed
	 * by the link, and empty text becomes the link alone.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// title标题
		oks.setTitle(news.get("Title"));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://news.example/Share/Shares.aspx?guid="+news.get("GUID"));
		// text是分享文本

		String message2 = new String();
		// Html.fromHtml turns the content into text. filterHtml and the replaces then remove any
		// tags and entities left in it.
		message2 = Html.fromHtml(news.get("CONTENT")).toString();
		message2 = filterHtml(message2).replaceAll("&nbsp;", "")
				.replaceAll("&ldquo;", "“").replaceAll("&rdquo;", "”");
		if (message2 != null && !"".equals(message2)) {
			if (message2.length() > 25) {
				message2 = message2.substring(0, 25) + "http://news.example/"
						+ "Share/Shares.aspx?guid="+news.get("GUID");
			} else {
				message2 = message2 + "http://news.example/"
						+ "Share/Shares.aspx?guid="+news.get("GUID");
			}
		} else {
			message2 = "http://news.example/Share/Shares.aspx?guid="+news.get("GUID");
		}
		oks.setText(message2);
		// imageUrl是图片的网络路径
		oks.setImageUrl(news.get("SmallPicUrl"));
 		// url是分享链接
		oks.setUrl("http://news.example/Share/Shares.aspx?guid="+news.get("GUID"));
		 // site是分享此内容的网站名称
 		 oks.setSite(getString(R.string.app_name));
		 // siteUrl是分享此内容的网站地址
 		 oks.setSiteUrl("http://news.example/Share/Shares.aspx?guid="+news.get("GUID"));
		// 启动分享GUI
 		 oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(this);
	}

	/**
	 * SMS gets the title plus the link and no image. Other platforms get the article thumbnail.
	 */
	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			if (ShortMessage.NAME.equals(platform.getName())) {
				paramsToShare.setImageUrl("");
				paramsToShare.setText(news.get("Title") + "http://news.example/"
						+ "Share/Shares.aspx?guid="+news.get("GUID"));
			} else {
				paramsToShare.setImageUrl(news.get("SmallPicUrl"));
			}
		}
	}

	// 分享窗口按钮监听
	class ShareListen implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tx_off:
			case R.id.img_qq:
				share.dismiss();
				break;
			case R.id.img_friend:
				share.dismiss();
				break;
			case R.id.img_weixin:
				share.dismiss();
				break;
			case R.id.img_sina:
				share.dismiss();
				break;
			case R.id.img_weibo:
				share.dismiss();
				break;
			case R.id.img_sms:
				share.dismiss();
				break;
			default:
				break;
			}
		}

	}

	
	/**
	 * Two ACTION_DOWN events under 500 ms apart leave fullscreen. Example: taps at 1000 and 1300
	 * ms exit, while taps at 1000 and 1700 ms only reset the counters. It returns true, so the
	 * video container consumes every touch.
	 */
	class onDoubleClick implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count += 1;
				if (count == 1) {
					firClick = System.currentTimeMillis();
				} else if (count == 2) {
					secClick = System.currentTimeMillis();
					if (secClick - firClick < 500) { // 两次点击小于500ms 双击事件
						// 全屏播放状态下退出全屏
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						xCustomView.setVisibility(View.GONE);
						videoview.removeView(xCustomView);
						xCustomView = null;
						videoview.setVisibility(View.GONE);
						xCustomViewCallback.onCustomViewHidden();
						webview.setVisibility(View.VISIBLE);
					}
					count = 0;
					firClick = 0;
					secClick = 0;
				}
			}
			return true;
		}

	}

	
	 /**
	  * Loads each link inside the same WebView. On an error it hides the WebView and shows the
	  * failed-load background, and onPageFinished makes it visible again.
	  */
	 public class xWebViewClientent extends WebViewClient {
		  @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
		   webview.loadUrl(url);
		   return true;
		  }
		  public void onReceivedError (WebView view, 
				  int errorCode, String
		   description, String failingUrl)
		  {
		    super.onReceivedError(view, errorCode,description, failingUrl );
		    Log.i("onPageStarted", "错误");
		   // 出错时隐藏WebView并显示加载失败背景
		    webview.setVisibility(View.GONE);
		    falg = false;
		    webview.setBackgroundResource(R.drawable.dt_standard_load_details_bg);
		
		  }
		  
		  @Override
		  public void onPageStarted(WebView view, String url, Bitmap favicon) {
		   Log.i("onPageStarted", "onPage               Started"+url);
		   super.onPageStarted(view, url, favicon);
		  }
		  
		  public void onPageFinished(WebView view, String url) {
		   Log.i("onPageFinished", "onPageFinished>>>>>>"+url);
		   webview.setVisibility(View.VISIBLE);
		   super.onPageFinished(view, url);
		  }
		 
		 }

}
