/*
 * Shows one web page in a WebView and lets the user share it. onCreate reads the PageUrl, title
 * and LogoUrl extras. onResume may replace the URL and title with values from a Xinge push click's
 * custom JSON, then calls initview, which binds the title and back button and loads the page.
 * Back, Home and leaving the app all blank the WebView. showShare builds a OnekeyShare dialog from
 * the same three fields, and ShareContentCustomizeDemo changes the content for each platform.
 */
package com.evnedor.mlsx.activity.bianmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.evnedor.mlsx.R;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BianMinItem extends Activity {
	TextView txtTitle;
	private WebView webView = null;
	private ImageButton imgBianMinItemBack = null;
	private String PageUrl = "http://portal.example/";
	private String titlebar = "";
	private String LogoUrl = "https://www.baidu.com/img/bd_logo1.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bianmin_item);
		Intent intent = getIntent();
		// Each extra overwrites its field's default; a missing extra sets the field to null.
		PageUrl = intent.getStringExtra("PageUrl");
		this.titlebar = intent.getStringExtra("title");
		this.LogoUrl = intent.getStringExtra("LogoUrl");
		txtTitle = (TextView) findViewById(R.id.txtBianMinItemTitle);
		ImageButton btnShare = (ImageButton) findViewById(R.id.imgShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	public void onResume() {
		super.onResume();
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {// 判断是否来自信鸽的打开方式
			Toast.makeText(this, click.toString(), Toast.LENGTH_LONG).show();
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				JSONObject obj;
				try {
					obj = new JSONObject(customContent);
					// Only keys that are present and non-null override the intent values;
					// malformed JSON is logged, and the earlier values stay.
					if (!obj.isNull("PageUrl")) {
						String value = obj.getString("PageUrl");
						PageUrl = value;

					}
					if (!obj.isNull("title")) {
						String value = obj.getString("title");
						this.titlebar = value;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		// Runs on every resume, so the page reloads each time the screen comes back. webView is
		// assigned only here, so the back and key handlers rely on onResume having run first.
		initview();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onActivityStarted in onResume, so the push library sees each start matched
		// by a stop.
		XGPushManager.onActivityStoped(this);
	}

	private void initview() {
		txtTitle.setText(this.titlebar);
		imgBianMinItemBack = (ImageButton) findViewById(R.id.imgBianMinItemBack);
		imgBianMinItemBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Loads an empty URL before finishing, so the current page stops showing.
				webView.loadUrl("");
				finish();
			}
		});

		webView = (WebView) findViewById(R.id.wvBianMin);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			// Loading the URL in the same view and returning true keeps link navigation inside
			// this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(PageUrl);
	}

	@Override
	protected void onUserLeaveHint() {
		webView.loadUrl("");
		super.onUserLeaveHint();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isQuit = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			isQuit = true;
			webView.loadUrl("");
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			isQuit = true;
			webView.loadUrl("");
			finish();
		}
		// Back is consumed only on ACTION_DOWN; Home is consumed on any action. Every other key
		// goes to the default handling.
		return isQuit ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示分享
	 * 
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// title标题
		oks.setTitle(this.titlebar);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(PageUrl);
		String content = "刚刚看到一条便民，太赞了！朋友们快来围观~"
				+ PageUrl;

		// Html.fromHtml parses the text as HTML, so any markup or entities in PageUrl become plain
		// text before it is shared.
		content = Html.fromHtml(content).toString();
		oks.setText(content);
		// imageUrl是图片的网络路径
		oks.setImageUrl(this.LogoUrl);
		oks.setUrl(PageUrl);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(PageUrl);
		// 启动分享GUI
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(this);
	}

	public class ShareContentCustomizeDemo implements
			ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			if (ShortMessage.NAME.equals(platform.getName())) {
				paramsToShare.setImageUrl("");
				paramsToShare.setText(titlebar + PageUrl);
			} else {
				paramsToShare.setImageUrl(LogoUrl);
			}

		}

	}
}
