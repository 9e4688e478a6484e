/*
 * Shows the about-us page. initview sets the title and back button, then a background thread
 * fetches JSON, takes the Base64 field of the first array entry, decodes it and posts message 1 to
 * the main-thread handler. The handler renders the decoded text as HTML in the WebView, and link
 * taps stay inside that same WebView.
 */
package com.evnedor.mlsx.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关于我们
 * 
 *
 */
public class AboutUsActivity extends Activity{
	private TextView zoubian_title;
	private WebView web = null;
	private ImageButton command_return = null;
	private String abouturl;
	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zou_bian);
		initview();
	}

	private void initview() {
		zoubian_title = (TextView) findViewById(R.id.command_title);
		zoubian_title.setText("关于我们");
		command_return = (ImageButton) findViewById(R.id.command_return);
		command_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

		web = (WebView) findViewById(R.id.zoubian_webview);
		web.getSettings().setJavaScriptEnabled(true);
		//请求关于我们的内容
		thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String strjson = HttpUtils_2.GetJsonStrByURL("http://app.example/interface/VersionsAPI.ashx?action=GetAbouts&StID=58&AboutsType=1&sign=1");
                    if (HttpUtils_2.isJson(strjson)) {
                        JSONObject jb1 = new JSONObject(strjson);
                        strjson = jb1.getString("Abouts");
                        JSONArray jary = new JSONArray(strjson);
                        JSONObject job = (JSONObject) jary.get(0);
                        // abouturl holds the page markup rather than an address; it is written
                        // here and read by the handler after message 1, so it must be set before
                        // sending.
                        abouturl = DecodeStringUtil.DecodeBase64ToUTF8(job.getString("ID"));
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
		thread.start();

		// Returning true after loading the URL here keeps navigation inside this WebView instead
		// of handing links to another app.
		web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				web.loadUrl(url);
				return true;
			}
		});
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					web.loadDataWithBaseURL("file:///android_asset",abouturl, "text/html", "utf-8", null);
				break;
			}
		}
	};
}
