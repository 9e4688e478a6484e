/*
 * Collects and checks the fields of a sign-up form, then hands the accepted values as Intent
 * extras to UploadHeadImgActivity instead of sending them from here. RegistUser validates in a
 * fixed order and stops at the first failure with a toast. onFocusChange swaps each input row's
 * background between two drawables, and dispatchTouchEvent hides the soft keyboard when a press
 * lands outside the focused EditText. Two handlers chain a login after a registration reply:
 * handler stores the returned user in the UserInfo preferences and calls user_login with handler2
 * as the reply target, and handler2 opens UploadHeadImgActivity on code 10000.
 */
package com.evnedor.mlsx.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	
	private EditText ed_number,ed_phone,ed_mail,ed_password,ed_othername,ed_password_again;
	/**
	 * Copies of the inputs filled by RegistUser; password is also read later by handler when it
	 * stores and logs in the new user.
	 */
	private String number,phone,mail,password,othername,password_again;
	private RelativeLayout register_rel1,register_rel2,register_rel3,register_rel4,register_rel5,register_othername;//注册横向布局
	private CheckBox check;//同意协议的对号按钮
	/**
	 * Opened as the UserInfo preferences file just before each write.
	 */
	SharedPreferences sp;//数据存储
	
//--------------------------------------------------------------------------------------
	
	/**
	 * 注册
	 */
	private Handler handler  = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what 0 carries a message text in obj to show; what 1 carries the registered user
			// list in the data bundle.
			switch (msg.what) {
			case 0:
				Toast.makeText(RegisterActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 1:
				@SuppressWarnings("unchecked")
				ArrayList<UserInfoModel> temp_list1 = (ArrayList<UserInfoModel>) msg.getData().getParcelableArrayList("list").get(0);
				String obj1 = (String) msg.obj;
				
				UserInfoModel u = null;
				// Only the first user in the list is used.
				if (temp_list1.size() > 0) {
				u = temp_list1.get(0);
				}
				//注册成功,登录实现
				{
					String url ="http://api.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
					String StID ="58";
					String UserName = u.getUserName();
					String UserPassWord = password;
					
					// Name, the password from the form and the returned GUID are committed before
					// the login call, so they stay stored even if no login reply arrives.
					sp=getSharedPreferences("UserInfo", MODE_PRIVATE);
					sp.edit().putString("username",UserName).commit();
					sp.edit().putString("userpassword",password).commit();
					sp.edit().putString("userguid",u.getUserGUID()).commit();
					
					// The login reply reaches handler2 through the Messenger wrapping it.
					user_login(RegisterActivity.this, url, StID, UserName, UserPassWord, new Messenger(handler2));
				}

				break;
			}
		};
	};
	//显示积分+登录界面
	private Handler handler2  = new Handler() {
		
		public void handleMessage(Message msg) {
			// Only code 10000 is acted on; any other code falls to default and is ignored.
			switch (msg.what) {
			default:
				break;
			case 10000:
				Toast.makeText(RegisterActivity.this, "注册并登录成功！", Toast.LENGTH_SHORT).show();
				//设置积分断点
				new ShowJiFen(RegisterActivity.this, "100101", "1", "1",Assistant.getUserInfoByOrm(RegisterActivity.this));
				// After a successful login the user moves on to UploadHeadImgActivity and this
				// screen closes.
				Intent intent = new Intent(RegisterActivity.this,UploadHeadImgActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		};
	};
	
//	---------------------------------------------------------------------------
	
	
	@Override
	protected void onCreate(Bundle arg0) {
		
		super.onCreate(arg0);
		//调用头文件+父窗体
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set after the no-title request, the order Android requires for window
		// features.
		setContentView(R.layout.activity_register);
//		体验号 名称//////////////////////////////////////////////////////////////////////////
		ed_number = (EditText) findViewById(R.id.ed_number);
//		手机号//////////////////////////////////////////////////////////////////////////
		ed_phone = (EditText) findViewById(R.id.ed_phone);
//		邮箱////////////////////////////////////////////////////////////////////////////
		ed_mail = (EditText) findViewById(R.id.ed_mail);
//		密码////////////////////////////////////////////////////////////////////////////
		ed_password = (EditText) findViewById(R.id.ed_password);
//		其他名称
		ed_othername = (EditText) findViewById(R.id.ed_othername);
//		密码（再次）///////////////////////////////////////////////////////////////////////
		ed_password_again = (EditText) findViewById(R.id.ed_password_again);
//		注册的横向布局
		register_rel1 = (RelativeLayout) findViewById(R.id.register_rel1);
		// Each row layout pairs with one EditText; onFocusChange repaints the row of the field
		// that gained or lost focus.
		register_rel2 = (RelativeLayout) findViewById(R.id.register_rel2);
		register_rel3 = (RelativeLayout) findViewById(R.id.register_rel3);
		register_rel4 = (RelativeLayout) findViewById(R.id.register_rel4);
		register_othername = (RelativeLayout) findViewById(R.id.register_othername);//昵称
		register_rel5 = (RelativeLayout) findViewById(R.id.register_rel5);//确认密码
//		注册分类栏目/////////////////////////////////////////////////////////////////////////
		TextView register = (TextView) findViewById(R.id.register_registerbar);
//		登陆///////////////////////////////////////////////////////////////////////////////
		TextView login = (TextView) findViewById(R.id.register_logintv);
//		返回///////////////////////////////////////////////////////////////////////////////
		ImageView back = (ImageView) findViewById(R.id.register_return);
//		同意协议的对号按钮
		check = (CheckBox) findViewById(R.id.register_checkedimg);
//		注册按钮/////////////////////////////////////////////////////////////////////////////
		RelativeLayout registe = (RelativeLayout) findViewById(R.id.rel_register);
//		注册
		TextView registertv = (TextView) findViewById(R.id.register_registertv);
//		新浪登录
		ImageView sina = (ImageView) findViewById(R.id.register_sinaimg);
//		QQ登录
		ImageView qq = (ImageView) findViewById(R.id.register_qqimg);
//		微信登录
		ImageView weixin = (ImageView) findViewById(R.id.register_weixinimg);
		
//		体验号用户名//////////////////////////////////////////////////////////////////排他处理
		ed_number.setOnFocusChangeListener(this);
//		手机号////////////////////////////////////////////////////////////////////////焦点处理
		ed_phone.setOnFocusChangeListener(this);
//		邮箱////////////////////////////////////////////////////////////////////////////焦点处理
		ed_mail.setOnFocusChangeListener(this);
//		密码////////////////////////////////////////////////////////////////////////////焦点处理
		ed_password.setOnFocusChangeListener(this);
//		其他名称////////////////////////////////////////////////////////////////////////焦点处理
		ed_othername.setOnFocusChangeListener(this);
//		密码（再次）////////////////////////////////////////////////////////////////////焦点处理
		ed_password_again.setOnFocusChangeListener(this);
//		注册///////////////////////////////////////////////////////////////////////////////
		register.setOnClickListener(this);
//		注册
		registe.setOnClickListener(this);
//		登陆///////////////////////////////////////////////////////////////////////////////
		login.setOnClickListener(this);
//		返回///////////////////////////////////////////////////////////////////////////////
		back.setOnClickListener(this);
//		注册
		registertv.setOnClickListener(this);
//		新浪登录
		sina.setOnClickListener(this);
//		QQ登录
		qq.setOnClickListener(this);
//		微信登录
		weixin.setOnClickListener(this);
	}
	/**
	 * Both the register bar and the login text open LoginActivity and close this screen; only
	 * rel_register starts validation.
	 */
	@Override
	public void onClick(View v) {
		
		Intent intent;
		
		switch (v.getId()) {
		case R.id.register_return://返回
			finish();
			break;
		case R.id.register_registerbar://分类栏目注册
			 intent = new Intent(this,LoginActivity.class); 
			 startActivity(intent);
			 finish();
			break;
		case R.id.rel_register://注册
			RegistUser();
			
			break;
		case R.id.register_logintv:
			  intent = new Intent(getApplication(),LoginActivity.class);
			  startActivity(intent);
			  finish();
			break;
		}
	}
	
	/**
	 * 判断注册信息是否填写完整
	 */
	private void RegistUser(){
		//对用户名进行URL编码
		try {
			// The username is URL-encoded before it is checked, so anything other than letters and
			// digits, spaces included, turns into % or + sequences and fails the
			// letters-and-digits pattern below.
			number = URLEncoder.encode(ed_number.getText().toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		phone = ed_phone.getText().toString();
		mail = ed_mail.getText().toString();
		password = ed_password.getText().toString();
		othername = ed_othername.getText().toString();
		password_again = ed_password_again.getText().toString();
		
		//匹配用户名：只能字母数字
		String usernamecheck = "^[A-Za-z0-9]+$";
		Pattern regexusername = Pattern.compile(usernamecheck);
		Matcher matcher_username = regexusername.matcher(number);
		boolean isusernameMatched = matcher_username.matches();
		
		//去掉number,password,phone,password_again中的空格
		number = number.replaceAll("\\s*", "");
		// The username match was already taken above; removing whitespace here only affects the
		// empty and length checks. The \s* pattern also finds empty matches, but those remove
		// nothing.
		password = password.replaceAll("\\s*", "");
		phone = phone.replaceAll("\\s*", "");
		password_again = password_again.replaceAll("\\s*", "");
		
		//匹配手机号：首位为1，其后为3-8的数字，再接9位数字
		String check2 = "^[1][3-8]\\d{9}$";
		// Phone must be exactly 11 digits: a 1, then 3 to 8, then nine more; 13812345678 passes,
		// 12812345678 fails on the second digit, and a 10-digit number fails on length.
		Pattern regex = Pattern.compile(check2);
		Matcher matcher = regex.matcher(phone);
		boolean isMatched = matcher.matches();
		
		//匹配邮箱格式
		String check_email = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
		Pattern regex1 = Pattern.compile(check_email);
		Matcher matcher1 = regex1.matcher(mail);
		boolean isMatched1 = matcher1.matches();
		
		// Without a network connection nothing is validated and only the final toast is shown.
		if (Assistant.IsContectInterNet2(RegisterActivity.this)) {
		      //判断用户名是否填写
			if ("".equals(number)) {
					Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
					return;
			      }else if (!isusernameMatched){
					Toast.makeText(this, "请按正确格式输入", Toast.LENGTH_SHORT).show();
					return;
			      }else if (number.length() < 6 || number.length() > 12) {
					// Length is measured on the encoded, space-stripped text; for letters and
					// digits that equals the typed length, so abc123 (6) passes and abc12 (5) is
					// rejected here.
					Toast.makeText(this, "用户名为6-12字母或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
					//判断昵称是否填写
					if ("".equals(othername)) {
						Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
						return;
				      }
					//判断手机号是否填写
					if ("".equals(phone)) {
						Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
						return;
				      }else if (!isMatched) {
							Toast.makeText(RegisterActivity.this, "手机号输入格式不正确", Toast.LENGTH_SHORT).show();
							return;
					}
					//判断邮箱是否填写
					if ("".equals(mail)) {
						Toast.makeText(this, "邮箱号不能为空", Toast.LENGTH_SHORT).show();
						return;
				      }else if (!isMatched1) {
							Toast.makeText(RegisterActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
							return;
					}
					//判断密码是否填写
					if ("".equals(password)) {
						Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
						return;
						  }else if (password.length() < 6) {
								// Length counts the password after spaces were stripped, so "abc
								// 12" counts as 5 characters and lands here.
								Toast.makeText(this, "密码太过简单,长度至少为6", Toast.LENGTH_SHORT).show();
								return;
							}
					//判断确认密码是否填写
					if ("".equals(password_again)) {
						Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
						return;
				    }else if (!password.equals(password_again)) {
						// Both passwords were stripped of spaces the same way, so "abc 123" and
						// "abc123" count as equal.
						Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
						return;
					}
					//确定是否同意协议都要打勾
					if(!check.isChecked()){
						// The agreement checkbox is checked last, only after every field has
						// passed.
						Toast.makeText(this, "请先同意协议！", Toast.LENGTH_SHORT).show();
						return;
					}
					//注册
					{
						// No request is sent here; the endpoint and the fields are only placed as
						// extras on the Intent for UploadHeadImgActivity.
						String url ="http://api.example/Interface/RegisterAPI.ashx?action=InsertRegister";
						String UserPassWord = password;
						String UserZipPost = "1";
						// Name, nickname and email go through HttpUtils_2.Encoded, while password
						// and phone are passed on as entered.
						String UserName = HttpUtils_2.Encoded(number);
					    String UserRealName = HttpUtils_2.Encoded(othername);
						String UserNickName = HttpUtils_2.Encoded(othername);
						String StID ="58";
						String UserEmail = HttpUtils_2.Encoded(mail);
						String UserAddress = "hunan";
						String UserPhone = phone;
						String UserSource = "1";
						
						Intent intent = new Intent(this, UploadHeadImgActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("UserPassWord", UserPassWord);
						intent.putExtra("UserZipPost", UserZipPost);
						intent.putExtra("UserName", UserName);
						intent.putExtra("UserNickName", UserNickName);
						intent.putExtra("UserRealName", UserNickName);
						intent.putExtra("StID", StID);
						intent.putExtra("UserEmail", UserEmail);
						intent.putExtra("UserAddress", UserAddress);
						intent.putExtra("UserPhone", UserPhone);
						intent.putExtra("UserSource", UserSource);
						intent.putExtra("UserSex", UserPhone);
						
						startActivity(intent);
						// finish() only schedules the close, so the preference write below still
						// runs.
						finish();
						
						sp =getSharedPreferences("UserInfo", MODE_PRIVATE);
						// Stored under the key UserPassWord, separate from the userpassword key
						// that handler writes.
						sp.edit().putString("UserPassWord",UserPassWord).commit();
					}
				}
			else {
				Toast.makeText(this, "请先连接网络！", Toast.LENGTH_SHORT).show();
			}
	}
	/**
	 * 用触摸事件来控制软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only presses decide whether to hide the keyboard, and they still go through the normal
		// dispatch after the check.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other events go to the window first and fall back to onTouchEvent when no view consumes
		// them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	/**
	 * Returns true only when the focused view is an EditText and the event lies outside its
	 * rectangle in the window; a null or non-EditText focus returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Bounds are strict, so a touch exactly on an edge counts as outside; for an EditText
			// at (10,100) sized 200 by 50, x must lie strictly between 10 and 210 and y strictly
			// between 100 and 150.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override//6个焦点切换
	public void onFocusChange(View v, boolean hasFocus) {
		
		// Each input maps to its own row layout: gaining focus gives it the full-line background,
		// losing focus the dotted-line one.
		switch(v.getId()){//体验号
		case R.id.ed_number:
			// View.setBackground exists only from API 16, so on older versions focus changes leave
			// the row as it is.
			if(Build.VERSION.SDK_INT>=16){  
				   if(hasFocus){
				   register_rel1.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));   
				   } else {
					   register_rel1.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				   }
			}
			  break;
		case R.id.ed_phone:
			if(Build.VERSION.SDK_INT>=16){  
				   if(hasFocus){
				   register_rel2.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));   
				   } else {
					   register_rel2.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				   }
			}
			  break;
		case R.id.ed_mail:
			if(Build.VERSION.SDK_INT>=16){  
				   if(hasFocus){
				   register_rel3.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));   
				   } else {
					   register_rel3.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				   }
			}
			  break;
		case R.id.ed_password:
			if(Build.VERSION.SDK_INT>=16){  
				   if(hasFocus){
				   register_rel4.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));   
				   } else {
					   register_rel4.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				   }
			}
			  break;
		case R.id.ed_othername:
			if(Build.VERSION.SDK_INT>=16){  
				   if(hasFocus){
					   register_othername.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));   
				   } else {
					   register_othername.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				   }
			}
			  break;
		case R.id.ed_password_again:
			if(Build.VERSION.SDK_INT>=16){  
				   if(hasFocus){
				   register_rel5.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));   
				   } else {
					   register_rel5.setBackground(getResources().getDrawable(R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				   }
				}
			  break;
			  
		}
	}
}
