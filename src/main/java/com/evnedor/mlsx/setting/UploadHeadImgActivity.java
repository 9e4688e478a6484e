/*
 * Lets the user choose a head image for the boy or the girl slot by camera or gallery, crops it to
 * 81x66, saves it, and uploads it. The mode depends on whether the launching intent carries a
 * "UserPassWord" extra. Without it, the user is already signed in: the cropped picture is uploaded
 * at once on a worker thread, then `handler` fetches user info, stores the new icon address
 * locally, sets the sex and finishes. With it, the activity completes a registration:
 * `user_register` replies to `handler2`, which either uploads the icon and then logs in through
 * `handler`, or logs in directly; a login reply on `handler2` opens UserCenterActivity. The fields
 * `user`, `file`, `hpfu`, `choose`, `isUploadHead` and `dialog` are shared between the worker
 * threads and both handlers.
 */
package com.evnedor.mlsx.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserCenterModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.view.CircularImage;
import com.evnedor.mlsx.view.HeadPortraitFileUtil;
import com.evnedor.mlsx.view.ZDYProgressDialog;
import com.evnedor.util.Assistant;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.evnedor.util.StringOper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 修改用户头像
 */
public class UploadHeadImgActivity extends BaseActivity implements View.OnClickListener {
	private Button upload_headimg_candle;
	private Button upload_headimg_boy;
	private Button upload_headimg_girl;
	private CircularImage sex_image_boy;
	private CircularImage sex_image_girl;
	private Button upload_headimg_comple;
	private ImageButton upload_headimg_return;
	/**
	 * Slot picked before the picture dialog: 1 is boy, 0 is girl, and 2 means none was picked. It
	 * is sent as the sex value to registration and to modifySex, and onActivityResult uses it to
	 * decide which image shows the crop.
	 */
	private int choose = 2;
	private int sex = 1;
	private UserInfoModel user;
	/**
	 * Used in startPhotoZoom both as the crop aspect ratio and as the output size in pixels.
	 */
	public static final int WIDTH = 81;
	public static final int HEIGHT = 66;
	private Intent intent;
	/**
	 * Starts true and is cleared by regist() or by a failed upload in handler case 1. handler2
	 * reads it to choose between upload-then-login and login only, and to pick the toast text.
	 */
	private boolean isUploadHead = true;
	/**
	 * Saved crop, set when request code 3 returns and read by both upload threads.
	 */
	private File file;
	private HeadPortraitFileUtil hpfu;
	private Bitmap photo;
	private ZDYProgressDialog dialog;
	/**
	 * Captured in registAndUploadHead so the later user_login calls can reuse it.
	 */
	private String UserPassWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_headimg);
		upload_headimg_candle = (Button)findViewById(R.id.upload_headimg_candle);
		upload_headimg_boy = (Button)findViewById(R.id.upload_headimg_boy);
		upload_headimg_girl = (Button)findViewById(R.id.upload_headimg_girl);
		sex_image_boy = (CircularImage)findViewById(R.id.sex_image_boy);
		sex_image_girl = (CircularImage)findViewById(R.id.sex_image_girl);
		upload_headimg_comple = (Button)findViewById(R.id.upload_headimg_comple);
		upload_headimg_return = (ImageButton)findViewById(R.id.upload_headimg_return);
		
		upload_headimg_candle.setOnClickListener(this);
		upload_headimg_boy.setOnClickListener(this);
		upload_headimg_girl.setOnClickListener(this);
		upload_headimg_comple.setOnClickListener(this);
		upload_headimg_return.setOnClickListener(this);
		sex_image_girl.setOnClickListener(this);
		sex_image_boy.setOnClickListener(this);
		
		intent = getIntent();
		// No password extra means an already registered user, so the finish and skip buttons are
		// hidden and a cropped picture is uploaded straight away.
		if (!intent.hasExtra("UserPassWord")) {
			upload_headimg_comple.setVisibility(View.GONE);
			upload_headimg_candle.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_headimg_return:
			// In registration mode, going back still registers, but without the icon, because
			// regist clears isUploadHead.
			if (!intent.hasExtra("UserPassWord")) {
				finish();
			}else {
				dialog = new ZDYProgressDialog(this);
				dialog.createDialog("正在注册...");
				dialog.showDialog();
				regist();
			}
				
			break;

		case R.id.upload_headimg_candle: //跳过上传头像直接注册
			regist();
			break;
		case R.id.upload_headimg_comple://注册点击完成，注册并上传头像
			dialog = new ZDYProgressDialog(this);
			dialog.createDialog("正在上传头像...");
			dialog.showDialog();
			// isUploadHead stays true here, so once registration succeeds handler2 uploads `file`
			// before logging in.
			registAndUploadHead();
			break;
		case R.id.sex_image_boy:
			choose = 1;
			showPictureDailog();
			break;
		case R.id.upload_headimg_boy:
			choose = 1;
			showPictureDailog();
			break;
		case R.id.sex_image_girl:
			choose = 0;
			showPictureDailog();
			break;
		case R.id.upload_headimg_girl:
			choose = 0;
			showPictureDailog();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Clearing the flag first makes handler2 log in directly after registration instead of
	 * uploading.
	 */
	private void regist() {
		isUploadHead = false;
		registAndUploadHead();	
	}
	
	private void registAndUploadHead(){
		// Acts only in registration mode. The slot choice goes as the sex string: the boy slot
		// sends "1", and no pick sends "2".
		if (intent.hasExtra("UserPassWord")) {
			String url = intent.getStringExtra("url");
			UserPassWord = intent.getStringExtra("UserPassWord");
			String UserZipPost = intent.getStringExtra("UserZipPost");
			String UserName = intent.getStringExtra("UserName");
			String UserRealName = intent.getStringExtra("UserNickName");
			String UserNickName = intent.getStringExtra("UserRealName");
			String StID = intent.getStringExtra("StID");
			String UserEmail = intent.getStringExtra("UserEmail");
			String UserAddress = intent.getStringExtra("UserAddress");
			String UserPhone = intent.getStringExtra("UserPhone");
			String UserSource = intent.getStringExtra("UserSource");
			user_register(this, url, UserPassWord, UserZipPost, UserName, UserRealName, UserNickName, StID, UserEmail, UserAddress, UserPhone, UserSource, ""+choose, new Messenger(handler2));
		}
	}
	
	/**
	 * 设置用户性别
	 */
	public void modifySex(final String sex){
		// Runs the request off the UI thread. It posts 6868 to `handler` when the Base64-decoded
		// "Result" equals "Success", and -1 on any other result or any exception. `user` must
		// already be set by the code that called it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url1 = "http://api.example/interface/RegisterUserUpdateAPI.ashx?action=RegisterUserUpdateSex";
				String url2 = "&StID=58&UserGUID="+user.getUserGUID()+"&UserSex="+sex;
				String url = url1+url2;
				try {
					String post = HttpUtils_2.executeHttpPost(url);
					if("Success".equals(DecodeStringUtil.DecodeBase64ToUTF8(new JSONObject(post).getString("Result")))){
						handler.sendEmptyMessage(6868);
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			File picture = null;
			hpfu = new HeadPortraitFileUtil(this);
			// A result code of 0 (cancelled) at any step ends the flow with nothing changed.
			if (resultCode==0) {
				return;
			}
			// Request codes are 1 for camera, 2 for gallery and 3 for crop. The camera writes to
			// temp.jpg through its output extra and may return no data, so it is handled before
			// the null check.
			if (requestCode==1) {
				picture = new File(Environment.getExternalStorageDirectory()+"/temp.jpg");
				startPhotoZoom(Uri.fromFile(picture));
			}
			if (data==null) {
				return;
			}
			if (requestCode==2) {
				startPhotoZoom(data.getData());
			}
			if (requestCode==3) {
				Bundle extras = data.getExtras();
				if (extras!=null) {
					// Because the crop was requested with return-data, the cropped bitmap arrives
					// as the "data" parcelable extra.
					photo = extras.getParcelable("data");
					file = hpfu.getHeadPortraitPath();
					String filename = StringOper.getIconName(file.getAbsolutePath());
					hpfu.savePicture(photo, filename);
					if (picture!=null) {
						if (picture.exists()) {
							picture.delete();//删除临时文件
						}
					}
				
					if (choose==0)
						sex_image_girl.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
					else if (choose==1)
						sex_image_boy.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
					// Already registered: upload on a worker thread and report the boolean result
					// to handler as what=1, or -1 on an exception.
					if (!intent.hasExtra("UserPassWord")) {
						dialog = new ZDYProgressDialog(this);
						dialog.createDialog("正在上传头像...");
						dialog.showDialog();
						new Thread(){
							public void run() {
								// Loaded here so that handler case 1 and the later local update
								// have the GUID and record.
								user = Assistant.getUserInfoByOrm(UploadHeadImgActivity.this);
								String url = "http://api.example/Interface/RegisterUserUpdateAPI.ashx?action=UpdateUserIcon&UserGUID="+user.getUserGUID()+"&sign=1";
								File file2;
								try {
									file2 = file;
									boolean uploadFile = hpfu.uploadFile(url, file2);
									Message mesg = handler.obtainMessage();
									mesg.obj = uploadFile;
									mesg.what = 1;
									handler.sendMessage(mesg);
								} catch (Exception e) {
									handler.sendMessage(handler.obtainMessage(-1));
									e.printStackTrace();
								}
							};
						}.start();
					}else{
						// In registration mode the upload waits for registration, so only the
						// finish button is revealed and skip is hidden.
						upload_headimg_comple.setVisibility(View.VISIBLE);
						upload_headimg_candle.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void showPictureDailog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "拍摄照片", "选择照片", "取消" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
				switch (position) {
				case 0:
					// The full photo is written to temp.jpg on external storage; the result comes
					// back with request code 1.
					Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
					intentFromCapture.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
					startActivityForResult(intentFromCapture, 1);
					break;
				case 1:
					// The picked image URI returns in data with request code 2.
					Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
					intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intentFromGallery, 2);
					break;
				}
			}
		});
		builder.create().show();
	}
	
	public void startPhotoZoom(Uri uri) {
		// Both camera and gallery results pass through here; the result comes back with request
		// code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", WIDTH);
		intent.putExtra("aspectY", HEIGHT);
		intent.putExtra("outputX", WIDTH);
		intent.putExtra("outputY", HEIGHT);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Handles results on the UI thread for uploads, the user-info fetch and the sex update.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The user-info reply wraps the list as the first element of the "list" parcelable
			// array. The new icon address is copied into `user` and saved locally, then the sex is
			// sent, which ends in 6868 and finish().
			case 10000:
				dialog.dismissDialog();
				ArrayList<UserCenterModel> temp_list = (ArrayList<UserCenterModel>) msg.getData().getParcelableArrayList("list").get(0);
				if (temp_list!=null && temp_list.size()>0) {
					user.setUserIcon(temp_list.get(0).getUserIcon());
					//更新本地用户头像地址
					RuntimeExceptionDao<UserInfoModel, String> user_mode = getHelper().get_user_mode();
					if (user_mode.isTableExists()) 
						user_mode.update(user);
				}
				modifySex(""+choose);
				break;
			case 6868:
				Toast.makeText(getApplicationContext(), "上传头像成功！", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case -1:
				dialog.dismissDialog();
				Toast.makeText(getApplicationContext(), "上传头像失败！", Toast.LENGTH_SHORT).show();
				break;

			case 1:
				// In registration mode, login follows whatever the upload result was. A failed
				// upload only clears isUploadHead, so handler2 later shows the login toast instead
				// of the upload toast.
				if (intent.hasExtra("UserPassWord")) {
					String url = "http://api.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
					String StID = "58";
					String UserName = user.getUserName();
					if (!(Boolean) msg.obj) {
						isUploadHead = false;
						Toast.makeText(getApplicationContext(), "上传头像失败！", Toast.LENGTH_SHORT).show();
					}
					
					user_login(UploadHeadImgActivity.this, url, StID, UserName, UserPassWord, new Messenger(handler2));
					
				}else {
					// Already registered: only a successful upload goes on to fetch user info,
					// whose reply comes back here as 10000.
					boolean res = (Boolean)msg.obj;
					if (res) {
						String userguid = user.getUserGUID();
						String url = "http://api.example/Interface/RegisterAPI.ashx?action=GetUserInfo";
						user_center(UploadHeadImgActivity.this, userguid, url, new Messenger(handler));
						
					}
				}
				break;
			default:
				break;
			}
		};
	};

	
	/**
	 * Handles replies from registration (what=1), login (10000) and errors (0).
	 */
	private Handler handler2 = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10000:
				// Both branches open the user centre and finish; they differ only in whether the
				// dialog is dismissed and in the toast text.
				if (isUploadHead) {
					dialog.dismissDialog();
					Intent intent = new Intent(UploadHeadImgActivity.this,UserCenterActivity.class);
					startActivity(intent);
					Toast.makeText(getApplicationContext(), "上传头像成功！", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Intent intent = new Intent(UploadHeadImgActivity.this,UserCenterActivity.class);
					startActivity(intent);
					Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;

			case 1:
				
				// The registration reply carries the new user as the first entry, so its GUID and
				// name are available for the upload and the login.
				ArrayList<UserInfoModel> temp_list = (ArrayList<UserInfoModel>) msg.getData().getParcelableArrayList("list").get(0);
				String message = (String) msg.obj;
				if (temp_list.size() > 0) {
					user = temp_list.get(0);
				}
				// The upload result goes to handler case 1, which calls user_login with handler2;
				// that reply then returns here as 10000.
				if (isUploadHead) {
					new Thread(){
						public void run() {
							String url = "http://api.example/Interface/RegisterUserUpdateAPI.ashx?action=UpdateUserIcon&UserGUID="+user.getUserGUID()+"&sign=1";
							try {
								boolean uploadFile = hpfu.uploadFile(url, file);
								Message mesg = handler.obtainMessage();
								mesg.obj = uploadFile;
								mesg.what = 1;
								handler.sendMessage(mesg);
							} catch (Exception e) {
								handler.sendMessage(handler.obtainMessage(-1));
								e.printStackTrace();
							}
						};
					}.start();
				}else{//不上传头像，直接登录
					String url = "http://api.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
					String StID = "58";
					String UserName = user.getUserName();
					
					user_login(UploadHeadImgActivity.this, url, StID, UserName, UserPassWord, new Messenger(handler2));
				}
				
				break;

			// The error text comes from msg.obj. The dialog may be null because the skip path
			// shows none.
			case 0:
				if (dialog!=null) {
					dialog.dismissDialog();
				}
				Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();

			default:
				break;
			}
		};
	};

}
