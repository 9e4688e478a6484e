/*
 * Shows one picture news item passed in as the serializable extra "newspicture", with an "n/total"
 * counter and a comment popup. A Handler bound to the main thread turns message codes from worker
 * threads into toasts. Comment submission goes through MyPLListener, which checks the network, the
 * login name and the input. It then starts MyPingLunTask, whose background step calls
 * getResultData and stores the returned ID in the shared field temp. On success a further thread
 * asks the server to add points.
 */
package com.evnedor.mlsx.activity.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class PictureDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private NewsListModel news_list;

	private TextView num, content, content1;

	private Intent intent;
	private String userid, uname;// 用户的id 用户的昵称
	
	private TextView gen;

	private PopupWindow share, pwpl;// 分享 评论

	private MyPopPlViewHolder mppvh;

	private String strtext;
	private String Econ = "";// 用户输入的评论
	private String temp;// 评论结果的成败
	private ProgressDialog pd = null;

	private HashMap<String, String> news = null;

	private static boolean boolShare = false;
	private ImageView pictrue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_detail);
		pictrue = (ImageView) findViewById(R.id.img_pic);
		gen = (TextView) findViewById(R.id.titlebar_gentie);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.rl_titlebar_back);
		RelativeLayout share = (RelativeLayout) findViewById(R.id.newsDe_layout_fenxiang);
		RelativeLayout shoucang = (RelativeLayout) findViewById(R.id.newsDe_layout_shoucang);
		RelativeLayout pinglun = (RelativeLayout) findViewById(R.id.newsDe_layout_pinglun);

		num = (TextView) findViewById(R.id.text_num);
		content = (TextView) findViewById(R.id.text_content);
		content1 = (TextView) findViewById(R.id.text_content1);

		intent = getIntent();
		// The extra must be present and hold a photo array, because the counter is built from it
		// straight away.
		news_list = (NewsListModel) intent.getSerializableExtra("newspicture");

		// The counter starts at the first picture; for example, 5 photos shows "1/5".
		num.setText("1/" + news_list.getPhotos().length);

		// 创建评论的界面
		View popplview = this.getLayoutInflater().inflate(
				R.layout.pinglun_popupwindow, null);
		initpwpl(popplview, 1);

		// 创建进度框
		pd = new ProgressDialog(this);

		// When there is no connection, message 111 shows the network-error toast via the handler
		// instead of fetching.
		if (Assistant.IsContectInterNet(this, false)) {
			getDate();
		} else {
			handler.sendEmptyMessage(111);
		}

		back.setOnClickListener(this);
		share.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		pinglun.setOnClickListener(this);

	}

	/***
	 * Handler主线程刷新界面
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 111:
				Toast.makeText(getApplication(), "网络链接异常！请检查网络",
						Toast.LENGTH_SHORT).show();
				break;
			case 222:
				Toast.makeText(getApplication(),
						"\u6682\u65e0\ufffd?\ufffd\ufffd\u7684\u6570\ufffd",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	
	private void initpwpl(View popupView, int mOrientation) {
		mppvh = new MyPopPlViewHolder();
		mppvh.huifu_ll = (LinearLayout) popupView.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);
		mppvh.plpop_btn_submit = (Button) popupView.findViewById(R.id.btn_ok);
		mppvh.ews_luntan_pinglun_shenfen = (TextView) popupView.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText) popupView.findViewById(R.id.et_edit_content);
		

		mppvh.plpop_btn_cancel.setOnClickListener(new MyPLListener());
		mppvh.plpop_btn_submit.setOnClickListener(new MyPLListener());
		mppvh.huifu_ll.setOnClickListener(new MyPLListener());

		mppvh.ews_luntan_pinglun_shenfen.setText("\ufffd?\ufffd?");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The request runs on a new thread because network access is not allowed on the main thread.
	 * The outcome is reported as message 333 when a body arrives and 222 when it is null.
	 */
	private void getDate() {
		final String url = null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = HttpUtils_2.GetJsonStrByURL(url);
				if (json != null) {
					handler.sendEmptyMessage(333);
				} else {
					handler.sendEmptyMessage(222);
				}
			}
		}).start();
	}

	private void share() {
	}
	
	/***
     *从网址获取字符串
     * @param strurl  网络地址
     * @return 字符串
     */
	private String getResultData(String strurl){
		URL url;
		InputStream is = null;
		try {
			url = new URL(strurl);
			URLConnection urlConnection= url.openConnection();
			is= urlConnection.getInputStream();
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			byte[] buffer=new byte[512];
			int len=0;
			while((len=is.read(buffer))!=-1){
				bos.write(buffer, 0, len);
			}
			is.close();
			bos.close();
			// The bytes are decoded with the platform default charset.
			String json = new String(bos.toByteArray());  
			JSONObject jo=new JSONObject(json);
			temp=jo.getString("ID");
			System.out.println("查看数据getData()"+jo.get("ID").toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return temp;		
	}
	
	/**
	 * Holds the comment popup's controls so the listener and the task can reach them without
	 * looking them up again.
	 */
	class MyPopPlViewHolder {
		public Button plpop_btn_cancel = null;// 评论框 取消按钮
		public Button plpop_btn_submit = null;// 评论框 确定按钮
		public EditText plpop_edit_content = null;// 评论框 编辑框
		public TextView ews_luntan_pinglun_shenfen = null;//评论框身份标记
		public LinearLayout huifu_ll = null;// 评论框 用于实现点击屏幕除文字区域 取消输入框
	}
	
	/** 评论弹出框 相关监听事件 */
	private class MyPLListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.huifu_ll:// 点击屏幕除文字区域 取消输入框
				pwpl.dismiss();
				break;
			case R.id.btn_ok:// 提交
				// The trimmed text is URL-encoded as UTF-8; for example, "a b" becomes "a+b". If
				// encoding throws, Econ keeps its previous value.
				strtext = mppvh.plpop_edit_content.getText().toString().trim();
				try {
					Econ = URLEncoder.encode(strtext, "UTF-8");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				boolean flag = Assistant.IsContectInterNet(PictureDetailActivity.this, false);
				if (flag) {
					// An empty login name sends the user to LoginActivity instead of submitting.
					if (uname.length() > 0) {
						if (Econ.length() > 0 && !Econ.equals("")) {
							String URL = "";

							MyPingLunTask mplt = new MyPingLunTask();
							mplt.execute(URL);
						} else {
							Toast.makeText(getApplicationContext(),
									"请先输入内容", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(),"请您先登录后再评论！", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(getApplicationContext(), "请检查网络！",Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_cancel:// 取消
				pwpl.dismiss();
				break;
			default:
				break;
			}

		}

	}
	
	/**
	 * 在新请求中启动评论传值
	 */
	class MyPingLunTask extends AsyncTask<String, Void, String> {

		// 请求开始前 弹出一个progressdialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread before the background work, so the progress
			// dialog is visible while the request is sent.
			pd.setMessage("正在提交评论···");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on a worker thread; only the first parameter is used as the request URL.
			return getResultData(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result or the ID "-1" counts as failure; any other ID counts as success,
			// triggers the points request and clears the input box.
			if (result != null) {
				temp = result;
				if (temp.equals("-1")) {
					Toast.makeText(getApplicationContext(), "评论失败，请稍后重试",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "评论成功，请稍后",
							Toast.LENGTH_SHORT).show();
					// 评论成功,加积分
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							String strURL = "http://service.example/Interface_CB/IUserIntegral.ashx?cz=addNew&user=" + HttpUtils_2.Encoded(uname) + "&FORAPP=1&type=2&integral=11";
							String Str_JSONArray = HttpUtils_2.GetJsonStrByURL(strURL);
							// An empty or null reply posts 222, and a literal "true" posts message
							// 1. Any other reply only dismisses the progress dialog if it is still
							// showing.
							if (Str_JSONArray == null || "".equals(Str_JSONArray)) {
								handler.sendEmptyMessage(222);
							}else{
								if ("true".equals(Str_JSONArray)) {
									handler.sendEmptyMessage(1);
								}else{
									if(pd!=null&&pd.isShowing())
									pd.dismiss();
								}
							}			
						}
					}).start();

					mppvh.plpop_edit_content.setText("");

				}
			} else {
				Toast.makeText(getApplicationContext(), "评论失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 分享弹出框 相关监听事件 */
	class ShareListen implements View.OnClickListener {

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
}
