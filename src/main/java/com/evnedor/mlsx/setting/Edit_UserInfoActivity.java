/*
 * Lets the stored user edit their nickname, phone and email and submit the changes. onCreate binds
 * the views and the submit row, then initData loads the first UserInfoModel row from the ORMLite
 * DAO and fills the four fields. On submit the inputs are validated, a progress dialog is shown,
 * and user_modify is called with URL-encoded values and a Messenger that wraps handler. handler
 * dismisses the dialog and reports failure (0) or success (10000, after which the screen closes).
 * A touch outside the focused EditText hides the keyboard, and focus changes restyle the rows.
 */
package com.evnedor.mlsx.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.view.ZDYProgressDialog;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑个人信息
 */
public class Edit_UserInfoActivity extends BaseActivity implements
		OnFocusChangeListener {

	/**
	 * initData fills et1 to et4 with the user name, nickname, phone and email; the submit handler
	 * reads only et2 to et4.
	 */
	private EditText et1, et2, et3, et4;
	/**
	 * re1 to re4 are the rows behind et1 to et4, and their background marks which field has focus;
	 * re5 is the submit row.
	 */
	private RelativeLayout re1, re2, re3, re4, re5;
	private Intent intent;
	private ZDYProgressDialog dialog;

	private RuntimeExceptionDao<UserInfoModel, String> user_mode;
	/**
	 * Holds the first row of the user table, or null; when it is null, submit sends an empty GUID
	 * and an empty ID.
	 */
	private UserInfoModel userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit__userinfo);

		ImageButton returnBtn = (ImageButton) findViewById(R.id.editInfo_return);
		returnBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		et1 = (EditText) findViewById(R.id.editInfo_et1);
		et2 = (EditText) findViewById(R.id.editInfo_et2);
		et3 = (EditText) findViewById(R.id.editInfo_et3);
		et4 = (EditText) findViewById(R.id.editInfo_et4);

		re1 = (RelativeLayout) findViewById(R.id.editInfo_rel1);
		re2 = (RelativeLayout) findViewById(R.id.editInfo_rel2);
		re3 = (RelativeLayout) findViewById(R.id.editInfo_rel3);
		re4 = (RelativeLayout) findViewById(R.id.editInfo_rel4);

		// 确定按钮
		re5 = (RelativeLayout) findViewById(R.id.editInfo_rel5_id);
		re5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					String phone = et3.getText().toString();
					String email = et4.getText().toString();
					// Whitespace is stripped from this copy, which is both checked and sent.
					phone = phone.replaceAll("\\s*", "");
					// Accepts a 1, then one digit 3–8, then exactly nine digits; for
					// example 13812345678 matches.
					String check2 = "^[1][3-8]\\d{9}$";
					Pattern regex = Pattern.compile(check2);
					Matcher matcher = regex.matcher(phone);
					boolean isMatched = matcher.matches();

					String check_email = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
					Pattern regex_email = Pattern.compile(check_email);
					Matcher matcher_email = regex_email.matcher(email);
					boolean isMatched_email = matcher_email.matches();
					// The checks run in this order and only the first failure is toasted; the
					// nickname is not trimmed, so a value of only spaces passes.
					if ("".equals(et2.getText().toString())) {
						Toast.makeText(Edit_UserInfoActivity.this, "昵称不能为空！",
								1000).show();
					} else if (isMatched == false) {
						Toast.makeText(Edit_UserInfoActivity.this, "手机号格式不正确！",
								1000).show();
					} else if (isMatched_email == false) {
						Toast.makeText(Edit_UserInfoActivity.this, "邮箱格式不正确！",
								1000).show();
					} else {
						dialog = new ZDYProgressDialog(Edit_UserInfoActivity.this);
						dialog.createDialog("正在修改...");
						dialog.showDialog();
						String url = "http://news.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdateInfo";
						// Fields this screen does not edit are sent as empty strings.
						String UserGUID = "";
						String UserAddress = "";
						String UserEmail = URLEncoder.encode(et4.getText()
								.toString(), "UTF-8");
						String UserRealName = "";
						String UserNickName = URLEncoder.encode(et2.getText()
								.toString(), "UTF-8");
						// Uses the whitespace-stripped phone that passed the check, not the raw
						// text of et3.
						String UserPhone = URLEncoder.encode(phone, "UTF-8");
						String UserZipPost = "";
						String userid = "";
						if (userInfo != null) {
							UserGUID = userInfo.getUserGUID();
							userid = userInfo.getID();
						}
						// handler, wrapped in a Messenger, is handed over so the result can come
						// back as a message code that handler switches on.
						user_modify(Edit_UserInfoActivity.this, userid, url,
								UserGUID, UserAddress, UserEmail, UserZipPost,
								UserPhone, UserNickName, UserRealName,
								new Messenger(handler));
					}
				} catch (Exception e) {
				}
			}
		});

		et1.setOnFocusChangeListener(this);
		et2.setOnFocusChangeListener(this);
		et3.setOnFocusChangeListener(this);
		et4.setOnFocusChangeListener(this);

		// The DAO must be assigned before initData, which queries it.
		user_mode = getHelper().get_user_mode();
		intent = getIntent();
		initData();
	}

	private void initData() {
		ArrayList<UserInfoModel> arrs = new ArrayList<UserInfoModel>();
		// If the table does not exist, the list stays empty and userInfo stays null, so the fields
		// remain blank.
		if (user_mode.isTableExists()) {
			arrs = (ArrayList<UserInfoModel>) user_mode.queryForAll();
		}
		if (arrs.size() > 0)
			userInfo = arrs.get(0);
		if (userInfo != null) {
			try {
				et1.setText(userInfo.getUserName());
				et2.setText(userInfo.getUserNickName());
				et3.setText(userInfo.getUserPhone());
				et4.setText(userInfo.getUserEmail());
			} catch (Exception e) {
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 means failure: the dialog closes but the activity stays, so the user's input
			// is kept for another try.
			switch (msg.what) {
			case 0:
				if (dialog != null) {
					dialog.dismissDialog();
				}
				Toast.makeText(Edit_UserInfoActivity.this, "修改信息失败！", 1000)
						.show();
				break;

			case 10000:
				if (dialog != null) {
					dialog.dismissDialog();
				}
				Toast.makeText(Edit_UserInfoActivity.this, "修改信息成功！", 1000)
						.show();
				// Only success closes the screen.
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isDispatch = false;
		// On a press, the keyboard is hidden first, then the event is dispatched normally so the
		// touched view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			isDispatch = super.dispatchTouchEvent(ev);
		} else {
			// For other actions, this mirrors the default dispatch: the window gets the event
			// first, and onTouchEvent handles it only if nothing in the window consumed it.
			if (getWindow().superDispatchTouchEvent(ev)) {
				isDispatch = true;
			} else {
				isDispatch = onTouchEvent(ev);
			}
		}
		return isDispatch;
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * bounds; with no focus, or focus on another view type, the keyboard stays.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean result = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// The bounds are strict, so a touch exactly on an edge counts as outside. For example,
			// a field at left 20, top 100, size 200×50 keeps the keyboard for (100,120) but hides
			// it for (100,160).
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onFocusChange(View view, boolean check) {
		// Only gaining focus does anything, so the row of the last field to gain focus gets the
		// full-line background and the other three get the dotted one.
		if (view.getId() == et1.getId() && check) {
			re1.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg);
			re2.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
			re3.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
			re4.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
		}
		if (view.getId() == et2.getId() && check) {
			re2.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg);
			re1.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
			re3.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
			re4.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
		}
		if (view.getId() == et3.getId() && check) {
			re3.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg);
			re2.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
			re1.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
			re4.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
		}
		if (view.getId() == et4.getId() && check) {
			re4.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg);
			re2.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
			re1.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
			re3.setBackgroundResource(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg);
		}
	}
}
