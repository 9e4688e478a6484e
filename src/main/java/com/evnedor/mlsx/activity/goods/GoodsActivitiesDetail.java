/*
 * Shows the page from the "url" extra in a JavaScript-enabled WebView, with return, more and
 * follow-up buttons in the header. All clicks, including those on the popup built by initmore, go
 * to one onClick that tells buttons apart by view id. The comment button closes the popup; while
 * isLogin is false it shows a PopuWindows_Pinglun comment popup anchored on activities_main, and
 * otherwise it would open LoginActivity. The follow-up button opens NewsDetailActivity for a fixed
 * news GUID.
 */
package com.evnedor.mlsx.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsDetailActivity;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.PopuWindows_Pinglun;

public class GoodsActivitiesDetail extends Activity implements View.OnClickListener{
	
	private PopupWindow share;
	private ImageButton command_return;
	private ImageButton command_more;
	private TextView command_title;
	private boolean isLogin = false;
	private TextView command_gentie;
	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activities_detail);
		web=(WebView) findViewById(R.id.activities_detail_webview);
		WebSettings webSettings=web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		web.setWebViewClient(new webViewClient());
		String url=getIntent().getStringExtra("url");
		web.loadUrl(url);
		command_return = (ImageButton)findViewById(R.id.command_return);
		command_return.setOnClickListener(this);
		
		command_more = (ImageButton)findViewById(R.id.command_more);
		command_more.setVisibility(View.VISIBLE);
		command_more.setOnClickListener(this);
		
		command_gentie = (TextView)findViewById(R.id.command_gentie);
		command_gentie.setVisibility(View.VISIBLE);
		command_gentie.setOnClickListener(this);
		
		command_title = (TextView)findViewById(R.id.command_title);
		command_title.setText("商品详情");
	}
    /**
     * Builds a fresh focusable popup on every call and replaces share. Its buttons register this
     * activity as their listener, so their ids are handled in onClick.
     */
    private void initmore(){
        View view=getLayoutInflater().inflate(R.layout.popu_activitiesdetail,null);
        share=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageButton share_btn=(ImageButton) view.findViewById(R.id.activities_window_share);
        ImageButton comment_btn=(ImageButton) view.findViewById(R.id.activities_window_comment);
        TextView off=(TextView) view.findViewById(R.id.activities_window_off);
        share_btn.setOnClickListener(this);
        comment_btn.setOnClickListener(this);
        off.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.command_return:
			finish();
			break;
		case R.id.command_more:
			initmore();
			// initmore runs first because share is created there. The comment and close cases
			// dismiss share, which exists because those buttons only appear after this case has
			// run.
			share.showAtLocation((View) findViewById(R.id.activities_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.activities_window_comment:
			share.dismiss();
			if(isLogin){
			Intent i=new Intent();
			i.setClass(this,LoginActivity.class);
			startActivity(i);
			}else{
				PopuWindows_Pinglun popu=new PopuWindows_Pinglun();
				View popplview=getLayoutInflater().inflate(R.layout.popu_pinglun,null);
				View parent=findViewById(R.id.activities_main);
				popu.showPinglun(popplview, parent);
				
			}
			break;
		case R.id.activities_window_off:
			share.dismiss();
			break;
		case R.id.command_gentie:
			Intent i = new Intent();
			// Always opens the same fixed news item, whatever page is shown.
			i.putExtra("newsGuid", "a37ec684-e071-4238-9b93-680043aeabe1");
			i.setClass(GoodsActivitiesDetail.this, NewsDetailActivity.class);
			startActivity(i);
			break;
		}
		
	}
    
    /**
     * Loading each clicked URL in the same view and returning true keeps navigation inside this
     * WebView.
     */
    class webViewClient extends WebViewClient{
 	   public boolean shouldOverrideUrlLoading(WebView view,String url){
 		   view.loadUrl(url);
 		   return true;
 	   }
    }
}
