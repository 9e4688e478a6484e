/*
 * Edits one saved delivery address. The contact passed in the "contact" extra fills the form, and
 * Save validates the input and sends the URL-encoded fields with the contact's ID to the update
 * endpoint. The reply comes back to mHandler, which dismisses the progress dialog shown on Save,
 * toasts the outcome and closes the screen on success. Tapping outside the focused text field
 * hides the soft keyboard.
 */
package com.evnedor.mlsx.activity.goods;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.goods.RegisterUserContacts;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.util.Assistant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GoodsAddressUpdateActivity extends BaseActivity implements View.OnClickListener {
	private EditText address_register_name;// 姓名
	private EditText address_register_phone;// 电话
	private EditText address_register_address;// 地区
	private EditText address_register_addressdetail;// 详细地址
	private EditText address_register_post;// 邮编
	private CheckBox address_register_radiobtn;
	private Button address_register_save;// 保存按钮
	private TextView address_register_title;// 标题栏
	private ProgressDialog progressDialog;
	private ImageButton goodslist_return;
	/**
	 * Sent as the default flag: "1" when the checkbox is ticked and "0" otherwise, recomputed on
	 * every Save.
	 */
	private String isDefine = "1";
	private String UserGUID = "";
	private RegisterUserContacts contact;
	/**
	 * Hold the URL-encoded form values, filled on each Save just before validation.
	 */
	private String name, phone, address, addressdetail, post;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gooda_address_reg);
		initView();
	}

	private void initView() {
		Intent i = getIntent();
		i.getExtras();
		// Every field below is read from this contact, so the caller must supply it.
		contact = (RegisterUserContacts) i.getSerializableExtra("contact");
		address_register_name = (EditText) findViewById(R.id.address_register_name);
		address_register_phone = (EditText) findViewById(R.id.address_register_phone);
		address_register_address = (EditText) findViewById(R.id.address_register_address);
		address_register_addressdetail = (EditText) findViewById(R.id.address_register_addressdetail);
		address_register_post = (EditText) findViewById(R.id.address_register_post);
		address_register_title = (TextView) findViewById(R.id.address_register_title);
		address_register_title.setText("修改收获地址");
		address_register_name.setText(contact.getContactsName());
		address_register_phone.setText(contact.getContactsPhone());
		address_register_address.setText(contact.getContactsArea());
		address_register_addressdetail.setText(contact.getContactsAddress());
		address_register_post.setText(contact.getContactsZippost());
		address_register_radiobtn = (CheckBox) findViewById(R.id.address_register_radiobtn);
		// The box is ticked only when the stored default flag reads "True", ignoring case.
		address_register_radiobtn.setChecked(contact.getIsDefault().equalsIgnoreCase("True"));
		address_register_save = (Button) findViewById(R.id.address_register_save);
		address_register_save.setOnClickListener(this);
		UserInfoModel userInfo = Assistant.getUserInfoByOrm(this);
		UserGUID = userInfo.getUserGUID();
		goodslist_return = (ImageButton) findViewById(R.id.goodslist_return);
		goodslist_return.setOnClickListener(this);
	}

	/**
	 * Created on the main thread, so replies are handled there. Code 1 means success and closes
	 * the screen, while 0 and -1 toast a failure and keep the form open. Each of the three
	 * dismisses the dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressDialog.dismiss();
				Toast.makeText(GoodsAddressUpdateActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				progressDialog.dismiss();
				Toast.makeText(GoodsAddressUpdateActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case -1:
				progressDialog.dismiss();
				Toast.makeText(GoodsAddressUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its bounds
	 * in window coordinates. The bounds are exclusive, so a touch right on an edge counts as
	 * outside. Example: a field at (40, 300) sized 600×100 spans x 40–640 and y 300–400, so a
	 * touch at (100, 500) hides the keyboard and one at (100, 350) keeps it.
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
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodslist_return:
			finish();
			finish();
			break;
		case R.id.address_register_save:
			try {
				isDefine = address_register_radiobtn.isChecked() ? "1" : "0";
				Log.i("isDefine", isDefine);
				name = URLEncoder.encode(address_register_name.getText().toString(), "utf-8");
				phone = URLEncoder.encode(address_register_phone.getText().toString(), "utf-8");
				address = URLEncoder.encode(address_register_address.getText().toString(), "utf-8");
				addressdetail = URLEncoder.encode(address_register_addressdetail.getText().toString(), "utf-8");
				post = URLEncoder.encode(address_register_post.getText().toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Name, phone and post code are checked on their raw text, and area and detail on
			// their encoded form. An empty field encodes to an empty string, so those two fail
			// only when left blank. Example: a 10-digit phone or a 5-character post code stops
			// here with a toast.
			if (address_register_name.getText().length() < 2) {
				Toast.makeText(this, "收货人长度小于2", Toast.LENGTH_SHORT).show();
			} else if (address_register_phone.getText().length() != 11) {
				Toast.makeText(this, "手机号码为11位", Toast.LENGTH_SHORT).show();
			} else if (address.length() < 1) {
				Toast.makeText(this, "地区不能为空", Toast.LENGTH_SHORT).show();
			} else if (addressdetail.length() < 1) {
				Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
			} else if (address_register_post.getText().length() != 6) {
				Toast.makeText(this, "邮编为六位数字", Toast.LENGTH_SHORT).show();
			} else {
				// The request is sent before the dialog is created. Its reply is a message on this
				// main-thread handler, which cannot run until this click finishes, so
				// progressDialog is set by then.
				this.modify_address(this,
						"http://mall.example/Interface/RegisterUserContactsAPI.ashx?action=UpdateContactsData",
						contact.getID(), addressdetail, address, "", name, phone, post, isDefine, this.UserGUID, "1",
						new Messenger(mHandler));
				progressDialog = new ProgressDialog(this);
				progressDialog.setMax(100);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("修改地址中...");
				progressDialog.show();
			}
			break;
		default:
			break;
		}
	}

}
