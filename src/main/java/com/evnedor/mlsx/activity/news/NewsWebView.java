/*
 * Shows a web page inside this screen and lets the user share it. onCreate reads the page URL,
 * title, logo and optional type from the launching intent, records a points event for a logged-in
 * user, and wires the share button. onResume may replace the URL and title with values from a
 * push-notification click, then calls initview, which creates and loads the WebView. The key and
 * leave handlers use webView, which is only assigned in initview, so they rely on onResume having
 * run first. showShare builds a one-key share sheet from the same fields, and
 * ShareContentCustomizeDemo adjusts it for each platform.
 */
package com.evnedor.mlsx.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.util.Assistant;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsWebView extends Activity {

	private WebView webView = null;
	private ImageButton imgBack = null;
	private String PageUrl = "http://portal.example/";
	private String strTitle = "";
	private String strLogo = "";

	private String strType=" ";
	TextView txtTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);

		Intent intent = getIntent();
		
		PageUrl = intent.getStringExtra("PageUrl");
		strTitle = intent.getStringExtra("Title");
		strLogo = intent.getStringExtra("LogoUrl");
		txtTitle=(TextView) findViewById(R.id.txtTitle);
		
		
		try {
			// Type may be absent, leaving strType null; showShare treats null the same as the
			// single-space default.
			strType=intent.getStringExtra("Type");
			
		} catch (Exception e) {
			strType=" ";
		}
	
		// 加积分埋点代码
		try {
			// The points event is only created when a stored user exists, and any exception is
			// swallowed so the page still opens.
			if (Assistant.getUserInfoByOrm(NewsWebView.this)!=null) {
				new ShowJiFen(NewsWebView.this, "100601", "100601", "1", Assistant.getUserInfoByOrm(NewsWebView.this));
			}
			
		} catch (Exception e) {
		}

		ImageButton btnShare = (ImageButton) findViewById(R.id.imgActiveShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-null result means the screen was opened from a notification; its JSON custom
		// content may carry PageUrl and Title, which override the intent values. Malformed JSON is
		// only logged, so the intent values stay in effect.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String customContent = click.getCustomContent();

			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(customContent);

					// PageUrl
					if (!obj.isNull("PageUrl")) {
						PageUrl = obj.getString("PageUrl");
					}
					// Title
					if (!obj.isNull("Title")) {
						strTitle = obj.getString("Title");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// initview runs on every resume, so the page reloads and the listeners are bound again
		// each time the screen returns to the foreground.
		initview();
	}

	private void initview() {
		txtTitle.setText(strTitle);
		// 顶部条的返回按钮
		imgBack = (ImageButton) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				webView.loadUrl("");
				finish();
			}
		});

		// 设置webview控件的属性
		webView = (WebView) findViewById(R.id.wvCommon);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(PageUrl);
	}

	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 设置通知栏的标题和图标
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// 标题
		oks.setTitle(strTitle);

		// titleUrl onClick
		oks.setTitleUrl(PageUrl);

		String content;
		// A Type other than the default selects the promotional sentence followed by the URL;
		// otherwise the text is title plus URL. For example, Type "1" gives the sentence plus
		// PageUrl, while a missing Type gives strTitle + PageUrl. Html.fromHtml(...).toString()
		// strips any markup.
		if (strType!=null&&!strType.equals(" ")) {
			 content =  Html.fromHtml(
					"我刚刚看到一个活动，太赞了！朋友们快来围观~" + PageUrl).toString();
		}else {
			content=Html.fromHtml(strTitle+PageUrl).toString();
		}
		// text是分享文本
		oks.setText(content);
		oks.setImageUrl(strLogo);
		// url是分享的链接
		oks.setUrl(PageUrl);// PageUrl

		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(PageUrl);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		// 启动分享GUI
		oks.show(this);
	}

	// 当用户点击 Home 键时触发
	@Override
	protected void onUserLeaveHint() {
		webView.loadUrl("");

		super.onUserLeaveHint();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return flag;
			} else if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					|| keyCode == KeyEvent.KEYCODE_HOME) {
				// android主页键监听 后退键监听 返回键监听 网页Home键监听
				webView.loadUrl("");
				finish();
				return flag;
			}
		}
		flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	public class ShareContentCustomizeDemo implements
			ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// SMS gets plain text with no image (title + URL). Every other platform gets the logo
			// image.
			if (ShortMessage.NAME.equals(platform.getName())) {

				paramsToShare.setImageUrl("");
				paramsToShare.setText(strTitle + PageUrl);
			} else {
				 paramsToShare.setImageUrl(strLogo);
			}

		}
	}
}
