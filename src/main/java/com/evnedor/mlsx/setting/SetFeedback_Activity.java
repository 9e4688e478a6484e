/*
 * Lets the signed-in user send feedback and read their earlier feedback with staff answers.
 * Network work runs on plain threads. loadFeedbackData starts getFeedbackData, which refills the
 * shared list and reports 3, 5 or 4 to handler. pub posts a new entry and reports 1, 2 or 30.
 * handler runs on the main thread and switches the loading, reload and list views, and after a
 * successful post (1) it starts a fresh load. dispatchTouchEvent uses isShouldHideInput to close
 * the keyboard when a press lands outside the focused EditText.
 */
package com.evnedor.mlsx.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.util.Assistant;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetFeedback_Activity extends BaseActivity implements View.OnClickListener {

	private SharedPreferences sp = null;
	private ImageButton iv_back;
	private EditText et_text;
	private LinearLayout show;
	private TextView tv_publish;// 提交
	/**
	 * userid starts as the URL-encoded GUID from the UserInfo preferences and is replaced by the
	 * ORM user's GUID whenever that user exists.
	 */
	private String uname = "", content = "", uphone = "", userid;
	private AlertDialog.Builder dialog;
	@SuppressWarnings("rawtypes")
	private List<Map<String, Object>> list;
	private FeedbackAdapter fAdapter;
	private ListView lv_feedback;
	private RelativeLayout rl_feedback_content;
	private LinearLayout ll_loading_feedback_info;
	private ImageView iv_reload_feedback;
	private UserInfoModel user;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_feedback);
		fAdapter = new FeedbackAdapter(this);
		// Created before loadFeedbackData so the worker thread has a list to clear and fill.
		list = new ArrayList();
		// 从SharedPreference取值
		sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
		uname = sp.getString("username", "未注册用户");
		// URLEncoder.encode without a charset uses the platform default encoding.
		uname = URLEncoder.encode(uname);
		userid = sp.getString("userguid", "");
		userid = URLEncoder.encode(userid);
		uphone = sp.getString("phone", "无电话");
		uphone = URLEncoder.encode(uphone);
		user = Assistant.getUserInfoByOrm(this);

		iv_back = (ImageButton) findViewById(R.id.feedback_return);
		tv_publish = (TextView) findViewById(R.id.setFeedback_publish);
		et_text = (EditText) findViewById(R.id.setFeedback_etText);
		show = (LinearLayout) findViewById(R.id.setFeedback_show);
		rl_feedback_content = (RelativeLayout) findViewById(R.id.rl_feedback_content);
		ll_loading_feedback_info = (LinearLayout) findViewById(R.id.ll_loading_feedback_info);
		iv_reload_feedback = (ImageView) findViewById(R.id.iv_reload_feedback);
		lv_feedback = (ListView) findViewById(R.id.lv_feedback);
		// Called after every view is bound, since its empty path and the replies it triggers
		// change their visibility.
		loadFeedbackData();

		iv_reload_feedback.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_publish.setOnClickListener(this);

		// 创建Dialog
		dialog = new AlertDialog.Builder(this);

	}

	@SuppressWarnings("rawtypes")
	private void loadFeedbackData() {
		ll_loading_feedback_info.setVisibility(View.VISIBLE);
		// The stored user's GUID takes priority; with neither a user nor a preference GUID no
		// request is made and both the loading and reload views are hidden.
		if (user != null) {
			userid = user.getUserGUID();
		}

		if (userid != null && !userid.equals("")) {
			// Runs off the main thread because getFeedbackData blocks on the network; it reports
			// back only through handler messages.
			new Thread() {
				@Override
				public void run() {
					String url = "http://portal.example/interface/RegisterFeedBackAPI.ashx?action=GetUserFeedBackByUserGUID" + "&StID="
							+ 58 + "&UserGUID=" + userid;
					getFeedbackData(url);
				};
			}.start();

		} else {
			iv_reload_feedback.setVisibility(View.GONE);
			ll_loading_feedback_info.setVisibility(View.GONE);
		}

	}

	@SuppressWarnings("rawtypes")
	private void getFeedbackData(String uri) {
		try {
			URL url = new URL(uri);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			ByteArrayOutputStream os = null;
			InputStream in = null;

			// The whole body is buffered in 1024-byte chunks; the stream is closed and the
			// connection dropped even when reading throws, after which the outer catch sends 4.
			try {
				in = connection.getInputStream();
				os = new ByteArrayOutputStream();
				byte[] data = new byte[1024];
				int len = 0;
				while ((len = in.read(data)) != -1) {
					os.write(data, 0, len);
				}
				os.close();
			} finally {
				if (in != null) {
					in.close();
				}
				connection.disconnect();
			}
			// Bytes become text with the platform default charset; the feedback fields themselves
			// are Base64 and are decoded separately below.
			String response = new String(os.toByteArray());

			JSONObject js = new JSONObject(response);
			JSONArray jArr = js.getJSONArray("UserFeedBack");
			// Cleared before refilling so a reload replaces the earlier rows rather than appending
			// to them.
			list.clear();
			Boolean bool = true;
			for (int i = 0; i < jArr.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject jobj = jArr.getJSONObject(i);
				String id = jobj.getString("ID");
				// An ID of "-1" in the first entry marks a user with no feedback: bool turns false
				// and no entry, including any later one, is added.
				if (i == 0) {
					if ("-1".equals(id)) {
						bool = false;
					}
				}

				if (bool) {
					String opinionContent = jobj.getString("FeedBackContent");
					String managerAnswer = jobj.getString("Answer");
					map.put("ID", id);

					// The content is trimmed before Base64 decoding; the answer is decoded as is.
					map.put("OpinionContent", DecodeStringUtil.DecodeBase64ToUTF8((opinionContent.trim())));
					map.put("ManagerAnswer", DecodeStringUtil.DecodeBase64ToUTF8(managerAnswer));
					list.add(map);
				}

			}

			// what 3 shows the list and 5 hides it for the no-feedback case; any exception above,
			// including malformed JSON, sends 4 so the reload button appears.
			Message msg = handler.obtainMessage();
			msg.what = 3;
			if (!bool) {
				msg.what = 5;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = handler.obtainMessage();
			msg.what = 4;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_return) {
			finish();
		} else if (v.getId() == R.id.setFeedback_publish) {
			// Because of the trim, input made only of spaces counts as empty and shows the
			// reminder dialog instead of posting.
			content = et_text.getText().toString().trim();
			if (content.length() == 0) {
				dialog.setMessage("提示  请输入您的宝贵意见！");
				dialog.show();
			} else {
				// content转码
				content = URLEncoder.encode(content);
				ll_loading_feedback_info.setVisibility(View.VISIBLE);
				iv_reload_feedback.setVisibility(View.GONE);
				// 联网提交
				pub();
				// The keyboard is hidden as soon as the post thread starts, not when it finishes.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
				}
			}
		} else if (v.getId() == R.id.iv_reload_feedback) {
			iv_reload_feedback.setVisibility(View.GONE);
			loadFeedbackData();
		}
	}

	// 提交
	private void pub() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取手机型号
				String cellPhoneType = getInfo();
				cellPhoneType = URLEncoder.encode(cellPhoneType);
				// Read again on the worker thread; without a user the post is skipped, handler
				// shows the login reminder (30) and the login screen opens.
				UserInfoModel user = Assistant.getUserInfoByOrm(SetFeedback_Activity.this);
				if (user != null) {
					String UserGUID = user.getUserGUID();
					String UserName = user.getUserName();
					String FeedBackContent = content;
					String CellPhoneType = getInfo();

					// The name and device model are encoded here while the content arrives already
					// encoded, so a post of "hi there" carries FeedBackContent=hi+there.
					String url = "http://portal.example/Interface/RegisterFeedBackAPI.ashx?action=InsertUserFeedBack" + "&UserGUID=" + UserGUID
							+ "&UserName=" + (UserName == null ? null : URLEncoder.encode(UserName)) + "&FeedBackContent=" + FeedBackContent
							+ "&CellPhoneType=" + (CellPhoneType == null ? null : URLEncoder.encode(CellPhoneType)) + "&StID=" + 58;
					String json = HttpUtils_2.executeHttpPost(url);

					if (json != null) {
						// Success is judged only by the substring "Success" anywhere in the reply;
						// a null reply or any other text sends 2.
						if (json.indexOf("Success") != -1) {
							// 提交数据成功
							// 发送成功消息，用于加载回复信息
							handler.sendEmptyMessage(1);
						} else {
							// 提交数据失败
							// 发送失败消息
							handler.sendEmptyMessage(2);
						}
					} else {
						// 提交数据失败
						// 发送失败消息
						handler.sendEmptyMessage(2);
					}
				} else {
					handler.sendEmptyMessage(30);
					Intent it = new Intent(SetFeedback_Activity.this, LoginActivity.class);
					startActivity(it);
				}

			}
		}).start();
	}

	// 得到设备相关信息
	private String getInfo() {
		return Build.MODEL;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ll_loading_feedback_info.setVisibility(View.GONE);
				iv_reload_feedback.setVisibility(View.GONE);
				et_text.setText("");
				// the list is refilled on the loading thread: keep it out of layout until case 3
				lv_feedback.setVisibility(View.GONE);
				// The fresh load ends in 3, 4 or 5, and that message decides whether the list is
				// shown again.
				loadFeedbackData();
				fAdapter.notifyDataSetChanged();
				Toast.makeText(getApplicationContext(), "您的反馈信息提交成功!", Toast.LENGTH_LONG).show();

				break;
			// The adapter is attached here, on the first successful load, rather than in onCreate.
			case 3:
				iv_reload_feedback.setVisibility(View.GONE);
				ll_loading_feedback_info.setVisibility(View.GONE);
				lv_feedback.setVisibility(View.VISIBLE);
				lv_feedback.setAdapter(fAdapter);
				fAdapter.notifyDataSetChanged();
				break;
			case 5:
				iv_reload_feedback.setVisibility(View.GONE);
				ll_loading_feedback_info.setVisibility(View.GONE);
				lv_feedback.setVisibility(View.GONE);
				break;
			case 2:
				ll_loading_feedback_info.setVisibility(View.GONE);
				iv_reload_feedback.setVisibility(View.GONE);
				Toast.makeText(SetFeedback_Activity.this, "提交失败，请重试！", Toast.LENGTH_LONG).show();
				break;
			case 4:
				// Only a load failure shows the reload button; a post failure (2) leaves it
				// hidden.
				iv_reload_feedback.setVisibility(View.VISIBLE);
				ll_loading_feedback_info.setVisibility(View.GONE);
				lv_feedback.setVisibility(View.GONE);
				Toast.makeText(SetFeedback_Activity.this, "反馈信息加载失败！", Toast.LENGTH_LONG).show();
				break;
			case 30:

				Toast.makeText(SetFeedback_Activity.this, "请先登录！", 1000).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press can close the keyboard, and the press is then passed on through the normal
		// Activity dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		// Reached only when no view in the window consumed the event.
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch lies strictly outside its box in
	 * window coordinates; any other focused view, or none, gives false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Example: an EditText at (20, 100) sized 300 by 50 keeps the keyboard for x between
			// 20 and 320 and y between 100 and 150, both exclusive; a touch at exactly y 150
			// counts as outside.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads list directly, so its rows follow whatever getFeedbackData last stored, and handler's
	 * notifyDataSetChanged redraws them.
	 */
	private class FeedbackAdapter extends BaseAdapter {
		private Context context;

		public FeedbackAdapter(Context c) {
			this.context = c;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ViewHolder holder = null;
			final Map<String, Object> map = (Map<String, Object>) list.get(position);

			if (converView == null) {
				converView = LayoutInflater.from(context).inflate(R.layout.setfeedback_item, null);
				holder = new ViewHolder();
				holder.questionView = (TextView) converView.findViewById(R.id.tv_feedback_question);
				holder.answeeView = (LinearLayout) converView.findViewById(R.id.ll_feedback_answer);
				holder.textAnswerView = (TextView) converView.findViewById(R.id.tv_feedback_answer);
				holder.idView = (TextView) converView.findViewById(R.id.tv_feedback_id);
				converView.setTag(holder);
			} else {
				holder = (ViewHolder) converView.getTag();
			}
			holder.idView.setText(map.get("ID").toString());
			// Rows are numbered from 1, so position 0 shows "1." before the content.
			holder.questionView.setText((position + 1) + "." + map.get("OpinionContent").toString());
			String answer = map.get("ManagerAnswer").toString();

			// An empty decoded answer shows the placeholder text instead of a blank line.
			if(answer!= null && !"".equals(answer)){
				holder.textAnswerView.setText(answer);
			}else{
				holder.textAnswerView.setText("暂无");
			}
			return converView;
		}
	}

	/**
	 * Keeps a row's looked-up views in its tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public LinearLayout answeeView;
		public TextView questionView;
		public TextView textAnswerView;
		public TextView idView;

	}
}
