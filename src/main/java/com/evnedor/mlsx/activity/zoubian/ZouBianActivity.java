/*
 * Shows a web map page in a WebView and keeps every link it follows inside that view. The back key
 * steps through the page history before closing the screen. When user info exists, a ShowJiFen is
 * constructed once on creation with fixed arguments.
 */
package com.evnedor.mlsx.activity.zoubian;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.util.Assistant;

public class ZouBianActivity extends BaseActivity{
	private WebView web = null;
	private ImageButton command_return = null;
	private TextView command_title = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zou_bian);
		initview();
		if(Assistant.getUserInfoByOrm(this)!=null)
		{
			// Runs only when user info exists; the created object is not kept.
			new ShowJiFen(this, "100401", "1", "1",Assistant.getUserInfoByOrm(this));
		}
	}

	private void initview() {
		command_return = (ImageButton) findViewById(R.id.command_return);
		command_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		command_title = (TextView) findViewById(R.id.command_title);
		command_title.setText("周边");
		web = (WebView) findViewById(R.id.zoubian_webview);
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl("http://map.baidu.com/mobile/webapp/index/index/");
		// Loads every requested URL in this same WebView and returns true, so links never leave
		// the app.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				web.loadUrl(url);
				return true;
			}
		});
	}

	/**
	 * Back walks WebView history, then finishes; other keys return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (web.canGoBack()) {
				web.goBack();
			} else {
				finish();
			}
			handled = true;
		}

		return handled;
	}
}
