/*
 * Shows one web page in a WebView with a title bar, a back button and a share button. The page
 * URL, title, logo and type come from the launching intent. On each resume, a push-notification
 * click can override the URL and title from its JSON custom content before initview loads the
 * page. Sharing builds its text from the same fields, and leaving by back, home or the leave hint
 * blanks the WebView before the activity goes away.
 */
package com.evnedor.mlsx.activity.active;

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

public class ActiveWebView extends Activity {

	private WebView webView = null;
	private ImageButton imgBack = null;
	private String PageUrl = "http://news.example/";
	private String strTitle = "", strLogo = "";
	private String strType = " ";
	TextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);
		Intent intent = getIntent();
		PageUrl = intent.getStringExtra("PageUrl");
		strTitle = intent.getStringExtra("Title");
		strLogo = intent.getStringExtra("LogoUrl");
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		try {
			// A null Type extra stays null, and showShare handles it the same way as " ".
			strType = intent.getStringExtra("Type");
		} catch (Exception e) {
			strType = " ";
		}

		try {
			// When a user record exists, ShowJiFen is built with it; any exception here is
			// swallowed so the page still opens.
			if (Assistant.getUserInfoByOrm(this) != null) {
				new ShowJiFen(ActiveWebView.this, "100601",
						"100601", "1", Assistant.getUserInfoByOrm(this));
			}

		} catch (Exception ex) {

		}
		ImageButton ImgShare = (ImageButton) findViewById(R.id.imgActiveShare);
		ImgShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returns the notification click that started the activity, or null; only non-empty JSON
		// custom content is read, and each key replaces the intent value only when it is present
		// and not null.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(customContent);
					if (!obj.isNull("PageUrl")) {
						PageUrl = obj.getString("PageUrl");
					}
					if (!obj.isNull("Title")) {
						strTitle = obj.getString("Title");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Runs after the push override so the page and title reflect it; since it runs on every
		// resume, the page reloads each time the activity returns.
		initview();
	}

	private void initview() {
		txtTitle.setText(strTitle);
		imgBack = (ImageButton) findViewById(R.id.imgBack);

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				webView.loadUrl("");
				finish();
			}
		});

		webView = (WebView) findViewById(R.id.wvCommon);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps link navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}

		});
		webView.loadUrl(PageUrl);
	}

	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// title标题，微信、人人网和QQ空间使用
		oks.setTitle(strTitle);
		oks.setTitleUrl(PageUrl);
		String strTxt = "";
		// Only a non-null Type other than " " uses the fixed promotional text; ActiveActivity
		// passes " ", so its pages share the title plus URL.
		if (strType != null && !strType.equals(" ")) {
			strTxt = "我刚刚看到一个活动，太赞了！朋友们快来围观~" + PageUrl;
		} else {
			strTxt = strTitle + PageUrl;
		}
		// fromHtml turns any markup or entities in the title into plain text.
		strTxt = Html.fromHtml(strTxt).toString();
		// text是分享文本，所有平台都需要这个字段
		oks.setText(strTxt);
		oks.setImageUrl(strLogo);
		oks.setUrl(PageUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(PageUrl);
		// 启动分享GUI
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(this);
	}

	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// Text messages get no image and the title plus URL as their text; every other
			// platform gets the logo image.
			if (ShortMessage.NAME.equals(platform.getName())) {
				paramsToShare.setImageUrl("");
				paramsToShare.setText(strTitle + PageUrl);

			} else {
				paramsToShare.setImageUrl(strLogo);

			}
		}
	};

	@Override
	protected void onUserLeaveHint() {
		webView.loadUrl("");
		super.onUserLeaveHint();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down and the home key are both consumed: the WebView is blanked and the
		// activity finishes, while other keys go to the default handling.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			flag = true;
			webView.loadUrl("");
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			flag = true;
			webView.loadUrl("");
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

}
