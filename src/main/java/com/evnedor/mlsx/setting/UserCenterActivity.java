/*
 * Shows the signed-in user's profile page. It takes the first locally stored UserInfoModel row,
 * asks the server for fresh profile data through user_center with a Messenger wrapping handler,
 * and fills the header views when the reply arrives. If no row is stored, it opens LoginActivity
 * and finishes instead. The reply also rewrites the stored row's icon URL. That row's login mode
 * drives the login-type label, the password-change gate and which third-party account is removed
 * on log-off. Log-off empties the user table, the UserInfo preferences and the collects table
 * before going back to login.
 */
package com.evnedor.mlsx.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserCenterModel;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心(用户主页)
 * 
 */
public class UserCenterActivity extends BaseActivity {

	private TextView usercenter_userindex_uname,
			usercenter_userindex_logintype, usercenter_userindex_usercollectstv;
	private ImageView usercenter_userindex_userImg,usercenter_userindex_setting;

	private RelativeLayout usercenter_updateinfo, usercenter_updatepwd,
			usercenter_usercollects;

	private Button loginoff_btn ;
	
	/**
	 * DAO over the locally saved user rows; only the first row is ever read as the current user.
	 */
	private RuntimeExceptionDao<UserInfoModel, String> user_mode ;
	
	/**
	 * Local row of the signed-in user; it stays null when the table is missing or empty.
	 */
	private UserInfoModel info = null;
	
	/**
	 * Server copy of the profile, set only when a reply with what 10000 carries a non-empty list.
	 */
	private UserCenterModel user_info = null;
	
	private ImageButton back_btn ;
	
	String userguid,uname ;
	SharedPreferences sp ;
	
	private RuntimeExceptionDao<UserCenterModel, String> user_center ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_center);
		
		// The request starts before the views exist, but its reply reaches handler through the
		// main-thread message queue, so it cannot be handled until onCreate (and initView) has
		// returned.
		getUserInfo();
		
		initView();
	}

	private void getUserInfo() {
		user_mode = getHelper().get_user_mode();
		List<UserInfoModel> u = new ArrayList<UserInfoModel>();
		// An empty list results when the table does not exist, and that sends the user to the
		// login screen below.
		if (user_mode.isTableExists()) {
			u = user_mode.queryForAll();
		}
		if (u.size() > 0) {
			info = u.get(0);
		}
		if(info != null){
			String userguid = info.getUserGUID();
			String url = "http://news.example/Interface/RegisterAPI.ashx?action=GetUserInfo";
			// Results come back as messages to handler: what 10000 with the profile list, or what
			// 0 with an error text.
			user_center(UserCenterActivity.this, userguid, url, new Messenger(
	               handler));
		}else{
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			// finish() does not return from onCreate, so initView still runs on this path.
			finish();
		}
	}
	
	private void initView(){
		// TextView
		usercenter_userindex_uname = (TextView) findViewById(R.id.usercenter_userindex_uname);
		usercenter_userindex_logintype = (TextView) findViewById(R.id.usercenter_userindex_logintype);
		usercenter_userindex_usercollectstv =  (TextView) findViewById(R.id.usercenter_userindex_usercollectstv);
		
		// ImageView
		usercenter_userindex_userImg = (ImageView) findViewById(R.id.usercenter_userindex_userImg);
		usercenter_userindex_setting = (ImageView) findViewById(R.id.usercenter_userindex_setting);
		
		// RelativeLayout
		usercenter_updateinfo = (RelativeLayout) findViewById(R.id.usercenter_updateinfo);
		usercenter_updatepwd = (RelativeLayout) findViewById(R.id.usercenter_updatepwd);
		usercenter_usercollects = (RelativeLayout) findViewById(R.id.usercenter_usercollects);
		
		//Button
		loginoff_btn = (Button) findViewById(R.id.usercenter_userindex_logoff);
		
		// ImageButton
		back_btn = (ImageButton) findViewById(R.id.usercenter_back);
		
		// 添加点击事件
		usercenter_updateinfo.setOnClickListener(new UserCenterOnClick());
		usercenter_updatepwd.setOnClickListener(new UserCenterOnClick());
		usercenter_usercollects.setOnClickListener(new UserCenterOnClick());
		loginoff_btn.setOnClickListener(new UserCenterOnClick());
		back_btn.setOnClickListener(new UserCenterOnClick());
		usercenter_userindex_userImg.setOnClickListener(new UserCenterOnClick());
		usercenter_userindex_setting.setOnClickListener(new UserCenterOnClick());

	}
	
	/**
	 * Created on the main thread, so every message it handles can touch the views directly.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
               switch (msg.what) {
               // 获取用户信息
               case 10000:
                      Bundle bundle = msg.getData();
                      ArrayList<Parcelable> list = bundle.getParcelableArrayList("list");
                      // The first element of the parcelable list is itself the whole list of
                      // profile models.
                      ArrayList<UserCenterModel> temp_list = (ArrayList<UserCenterModel>) list.get(0);
                      initUserInfo(temp_list);
                      break;
               case 0:
                      String str =  (String) msg.obj ;
                      Toast.makeText(UserCenterActivity.this, str, 1000).show();
                      break;
               default:
                      break;
               }
        }
        
        private void initUserInfo(List<UserCenterModel> user) {
			// A null or empty list leaves all views unchanged.
			if (user != null && user.size() > 0) {
				user_info = user.get(0);
				usercenter_userindex_uname.setText(user_info.getUserNickName() + "");
				usercenter_userindex_usercollectstv.setText("我的收藏（" + user_info.getCollectNum() + "）");
				
				// A relative icon path such as "upload/a.jpg" gets the server base address put in
				// front of it. Any value that already contains "http" is used as it is.
				if(user_info.getUserIcon().indexOf("http")!=-1){
					ImageLoader.getInstance().displayImage(user_info.getUserIcon(), usercenter_userindex_userImg);
					info.setUserIcon(user_info.getUserIcon());
				}else{
					ImageLoader.getInstance().displayImage("http://news.example/"+user_info.getUserIcon(), usercenter_userindex_userImg);
					info.setUserIcon("http://news.example/"+user_info.getUserIcon());
				}
				
				// Saves the absolute icon URL back into the local user row, so later reads of that
				// row get a full URL.
				if(user_mode.isTableExists()){
	        		user_mode.update(info);
	        	}
				String mode = info.getLoginMode();
				// Modes 1, 2 and 3 are the QQ, Sina Weibo and WeChat logins, and 4 is a registered
				// account. Any other value leaves the label text unchanged.
				if("1".equals(mode)){
					usercenter_userindex_logintype.setText("通过QQ登录");
				}else if("2".equals(mode)){
					usercenter_userindex_logintype.setText("通过新浪微博登录");
				}else if("3".equals(mode)){
					usercenter_userindex_logintype.setText("通过微信登录");
				}else if("4".equals(mode)){
					usercenter_userindex_logintype.setText("通过注册登录");
				}
			}
		}
};
	/**
	 * One shared handler for every tappable view; it dispatches on the view id.
	 */
	class UserCenterOnClick implements View.OnClickListener {

			@Override
			public void onClick(View view) {
				Intent i = new Intent();
				switch (view.getId()) {
				case R.id.usercenter_userindex_userImg:
					//编辑个人头像(上传图片)
					i.setClass(UserCenterActivity.this, UploadHeadImgActivity.class);
					startActivity(i);
					break;
				case R.id.usercenter_userindex_setting:
					i.setClass(UserCenterActivity.this, SettingActivity.class);
					startActivity(i);
					break;
				case R.id.usercenter_updateinfo:
					// 编辑用户信息
					i.setClass(UserCenterActivity.this,
							Edit_UserInfoActivity.class);
					// Sends whatever user_info holds when tapped, which is null until the first
					// profile reply has arrived.
					i.putExtra("userinfo", user_info);
					startActivity(i);
					break;
				case R.id.usercenter_updatepwd:
					// 修改密码
					if(info != null){
						// Only mode "4" (registered account) has a password here; third-party
						// logins get a toast instead.
						if (info.getLoginMode().equals("4")) {
							i.setClass(UserCenterActivity.this, ChangePwdActivity.class);
							startActivity(i);
						}else{
							Toast.makeText(UserCenterActivity.this, "您使用的是第三方合作平台登陆本客户端，无需修改本客户端对应账号密码", 1000).show();
						}
					}					
					break;
				case R.id.usercenter_usercollects:
					// 我的收藏
					i.setClass(UserCenterActivity.this, MyClollection.class);
					startActivity(i);
					break;
				case R.id.usercenter_userindex_logoff:
					//注销(退出登录)
					String loginMode = info.getLoginMode();
					   String platName = null;
			             // Only modes 1 to 3 map to a ShareSDK platform; for any other mode
			             // platName stays null.
			             if(loginMode.equals("1")){
			            	 platName = QQ.NAME ;
			             }else if(loginMode.equals("2")){
			            	 platName = SinaWeibo.NAME ;
			             }else if(loginMode.equals("3")){
			            	 platName = Wechat.NAME ;
			             }
			             Platform plat = ShareSDK.getPlatform(UserCenterActivity.this, platName);
			             // removeAccount drops the stored third-party authorization only when the
			             // platform still reports a valid session.
			             if(plat != null && plat.isValid()){
			            	 plat.removeAccount();
			             }
					// The saved preferences are blanked only inside this branch, so they are left
					// as they were when the user table does not exist.
					if(user_mode.isTableExists()){
						List<UserInfoModel> u = new ArrayList<UserInfoModel>();
						u = user_mode.queryForAll();
						user_mode.delete(u);
						sp = getSharedPreferences("UserInfo", 0);
						// Each put is committed through its own editor, so the two keys are
						// written one after the other.
						sp.edit().putString("username", "").commit();
						sp.edit().putString("userguid", "").commit();
					}
					// Clears the locally cached collections as well, so the next account does not
					// see this user's items.
					RuntimeExceptionDao<UserCollects, String> collects = getHelper().get_collects() ;
					if(collects != null && collects.isTableExists()){
						List<UserCollects> col = collects.queryForAll() ;
						if(col != null){
							collects.delete(col);
						}
					}
					i.setClass(UserCenterActivity.this, LoginActivity.class);
					startActivity(i);
					UserCenterActivity.this.finish();
					break;
				case R.id.usercenter_back:
					UserCenterActivity.this.finish();
					break;
				}
			}

		}
	
	@Override
	public void onResume() {
		// Runs every time the page returns to the front, for example after editing the profile or
		// uploading an avatar, so shown data is refetched. On first launch, onCreate and onResume
		// both run, so two requests are sent.
		getUserInfo();
		super.onResume();
	}
	
}
