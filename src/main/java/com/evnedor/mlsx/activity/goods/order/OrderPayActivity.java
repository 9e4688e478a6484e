/*
 * Shows the payment web page for the order passed in the intent extra "order" and watches page
 * navigation for the outcome. A URL containing smile.html opens OrderManagerActivity for the
 * current user; cry.html or noidea.html closes this screen. The back key steps through web history
 * before closing.
 */
package com.evnedor.mlsx.activity.goods.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.goods.GoodsOrderModel;
import com.evnedor.util.Assistant;

public class OrderPayActivity extends Activity {

	private WebView web = null;
	private ImageButton command_return = null;
	private GoodsOrderModel order;
	private TextView command_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zou_bian);
		initview();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initview() {
		command_return = (ImageButton) findViewById(R.id.command_return);
		command_title = (TextView) findViewById(R.id.command_title);
		command_title.setText("支付宝");
		command_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		web = (WebView) findViewById(R.id.zoubian_webview);
		web.getSettings().setJavaScriptEnabled(true);
		// The caller must put a GoodsOrderModel under "order"; its order id becomes the trader_no
		// query parameter.
		order = (GoodsOrderModel)getIntent().getSerializableExtra("order");
		web.loadUrl("http://shop.example/Pay/Paychannel.aspx?trader_no=" + order.getOrderID());
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("smile.html")) {
					Intent i = new Intent();
					i.setClass(OrderPayActivity.this, OrderManagerActivity.class);
					i.putExtra("UserGUID", Assistant.getUserInfoByOrm(OrderPayActivity.this).getUserGUID());
					startActivity(i);
				}else if(url.contains("cry.html")){
					finish();
				}else if(url.contains("noidea.html")){
					finish();
				}
				web.loadUrl(url);
				return true;
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns true, whether it navigated back or finished, so default back
		// handling never runs; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (web.canGoBack()) {
				web.goBack();
			} else {
				this.finish();
			}
			return true;
		}
		return false;
	}
}
