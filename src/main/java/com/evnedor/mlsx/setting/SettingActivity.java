/*
 * Builds the settings screen: a push toggle whose state is saved in the "XGFLAG" preferences, rows
 * that open other screens or share the app, a version label and a cache-size figure. onCreate
 * wires every view, then reads the first stored update-version row into the static serverVersion.
 * onClick dispatches row taps by view id. The update check goes out through AppUploadUtil, which
 * reports back to the handler with message 100; the handler then dismisses the progress dialog the
 * click created. Cache size comes from reflecting on PackageManager's getPackageSizeInfo:
 * PkgSizeObserver receives the result and writes it into cacheNum, and clearing the cache resets
 * that label to "0kb".
 */
package com.evnedor.mlsx.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.startpage.StartPageActivity;
import com.evnedor.mlsx.db.UpdateVersionModel;
import com.evnedor.mlsx.index.LeadActivity;
import com.evnedor.mlsx.view.ZDYProgressDialog;
import com.evnedor.util.AppUploadUtil;
import com.evnedor.util.Assistant;
import com.evnedor.util.CommonTools;
import com.evnedor.util.DataCleanManager;
import com.evnedor.util.UpdateManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.android.tpush.XGPushManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 类描述：用户设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Bound to setting_pushToggle; its listener keeps the saved flag, the push registration and
	 * the background image in step.
	 */
	private ToggleButton push_tog;
	/**
	 * Preferences file "XGFLAG", holding the push flag under "Flage" and the upload marker under
	 * "isUpload".
	 */
	private SharedPreferences sp;
	private ImageButton setting_return;
	/**
	 * Read once in onCreate: "1" is on, "0" is off, and any other value, including none saved,
	 * counts as on.
	 */
	private String Flage; // 设置推送标识
	private RuntimeExceptionDao<UpdateVersionModel, String> UpdateVersion;
	/**
	 * First row of the update-version table, or null when the table is missing or empty.
	 */
	private UpdateVersionModel model;
	/**
	 * Public and static, so these values are shared by every instance and outlive this screen;
	 * onCreate overwrites them each time it runs.
	 */
	public static Float localVersion = 1.0f;
	public static Float serverVersion = 1.0f;
	private AppUploadUtil app;
	/**
	 * Created anew for each update check and dismissed by the handler when the result arrives.
	 */
	private ZDYProgressDialog dialog;
	private TextView app_banben,app_upload_xinxi;
	private TextView cacheNum;
	/**
	 * Written on a binder thread by PkgSizeObserver and read back inside the runnable it posts to
	 * the main thread.
	 */
	private long cachesize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		sp = this.getSharedPreferences("XGFLAG", Context.MODE_PRIVATE);
		Flage = sp.getString("Flage", "");
		push_tog = (ToggleButton) this.findViewById(R.id.setting_pushToggle);
		// Push is on for "1" and also when no flag has been saved yet (the application registers it
		// at start). Only "0" is off. The toggle's state, word and image follow the saved flag.
		push_tog.setChecked(!"0".equals(Flage));
		if ("1".equals(Flage)) {
			push_tog
					.setBackgroundResource(R.drawable.dt_standard_setting_settingindex_btnonimg);
		} else if ("0".equals(Flage)) {
			push_tog
					.setBackgroundResource(R.drawable.dt_standard_setting_settingindex_btnoffimg);
		} else {
			push_tog
					.setBackgroundResource(R.drawable.dt_standard_setting_settingindex_btnonimg);
		}

		// Each change writes the flag with commit(), which saves synchronously, so the next
		// onCreate reads the new state.
		push_tog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The button already holds isChecked here, so this call changes nothing and fires
				// no second callback.
				push_tog.setChecked(isChecked);
				if (isChecked) {
					XGPushManager.registerPush(getApplicationContext());
					sp.edit().putString("Flage", "1").commit();
				} else {
					XGPushManager.unregisterPush(getApplicationContext());
					sp.edit().putString("Flage", "0").commit();
				}
				push_tog
						.setBackgroundResource(isChecked ? R.drawable.dt_standard_setting_settingindex_btnonimg
								: R.drawable.dt_standard_setting_settingindex_btnoffimg);
			}

		});
		UpdateVersion = getHelper().get_UpdateVersion();

		try {
			getApplicationContext()
					.getPackageManager().getPackageInfo(getPackageName(), 0);
			localVersion = Float.valueOf("1.0");

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Only the first row is consulted; with no rows model stays null and serverVersion keeps
		// its previous value, 1.0 on first load, while a versionNo of "2.1" gives 2.1f.
		if (UpdateVersion.isTableExists()) {
			List<UpdateVersionModel> updateVersionModel = UpdateVersion
					.queryForAll();
			if (updateVersionModel != null && updateVersionModel.size() > 0) {
				model = updateVersionModel.get(0);
			}
			if (model != null) {
				serverVersion = Float.parseFloat(model.getVersionNo());
			}
		}

		// 清理缓存
		RelativeLayout setting_clean = (RelativeLayout) findViewById(R.id.setting_cleancache);
		setting_clean.setOnClickListener(this);
		// 检测更新
		RelativeLayout setting_checkbtn = (RelativeLayout) findViewById(R.id.setting_checkbtn);
		setting_checkbtn.setOnClickListener(this);

		// 意见反馈
		RelativeLayout setting_feedbackbtn = (RelativeLayout) findViewById(R.id.setting_feedbackbtn);
		setting_feedbackbtn.setOnClickListener(this);

		// 评价我们
		RelativeLayout setting_scorebtn = (RelativeLayout) findViewById(R.id.setting_scorebtn);
		setting_scorebtn.setOnClickListener(this);

		// 推荐给好友
		RelativeLayout setting_recbtn = (RelativeLayout) findViewById(R.id.setting_recbtn);
		setting_recbtn.setOnClickListener(this);

		// 使用帮助
		RelativeLayout setting_guidebtn = (RelativeLayout) findViewById(R.id.setting_guidebtn);
		setting_guidebtn.setOnClickListener(this);

		// 关于我们
		RelativeLayout setting_aboutusbtn = (RelativeLayout) findViewById(R.id.setting_aboutusbtn);
		setting_aboutusbtn.setOnClickListener(this);

		// 观看广告
		RelativeLayout setting_lookad = (RelativeLayout) findViewById(R.id.setting_return_ad);
		setting_lookad.setOnClickListener(this);

		// 返回
		setting_return = (ImageButton) this.findViewById(R.id.setting_return);
		setting_return.setOnClickListener(this);

		// 当前版本号
		app_banben = (TextView) this.findViewById(R.id.app_banbenhao);
		
		//app上传信息
		app_upload_xinxi=(TextView) this.findViewById(R.id.app_upload_xinxi);
		
		PackageInfo packageInfo = null;
		try {
			packageInfo = this.getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String versionName = packageInfo.versionName;
		app_banben.setText("当前版本号：" + versionName);
		// The upload info label stays hidden unless "isUpload" holds exactly "Upload".
		if("Upload".equals(sp.getString("isUpload", ""))){
			app_upload_xinxi.setVisibility(View.VISIBLE);
		}
		cacheNum=(TextView) findViewById(R.id.setting_cacheNum);
		
		// A reflection failure is printed here so the screen still opens, leaving the cache label
		// at its layout default.
		try {
			queryPacakgeSize("com.evnedor.mlsx");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View arg0) {
		// Ids without a case fall through to default and do nothing.
		switch (arg0.getId()) {
		case R.id.setting_return:
			finish();
			break;

		case R.id.setting_cleancache:
			cleancache();
			break;
		
		// Opens the start page with a "setting" string extra attached.
		case R.id.setting_return_ad:
			Intent intent5 = new Intent( this,
					StartPageActivity.class);
			intent5.putExtra("setting", "dfkda");
			startActivity(intent5);
			break;

		case R.id.setting_checkbtn:
			// Without a network only a toast is shown; with one, the dialog is shown before the
			// request starts so the handler has a dialog to dismiss.
			if (Assistant.IsContectInterNet(this, true)) {
				dialog = new ZDYProgressDialog(this);
				dialog.createDialog("正在检查...");
				dialog.showDialog();
				app = new AppUploadUtil(this, handler);
				app.updateVersion();

			} else {
				Toast.makeText(this, "请检查网络！", 1000).show();
			}
			break;

		case R.id.setting_feedbackbtn:
			Intent intent = new Intent(this, SetFeedback_Activity.class);
			this.startActivity(intent);
			break;

			
		case R.id.setting_recbtn://推荐好友
		    // Plain-text share sent through a chooser titled with this activity's title, and with
		    // the new-task flag on the inner intent.
		    Intent intent2 = new Intent(Intent.ACTION_SEND);    
            intent2.setType("text/plain");    
            intent2.putExtra(Intent.EXTRA_SUBJECT, "好友分享");    
            intent2.putExtra(Intent.EXTRA_TEXT, "我的正在使用"+this.getString(R.string.app_name)+"，这是一款新媒体产品，该产品成熟、稳定、用户体验优良，建议你也安装一下，请到各大应用市场搜索“"+this.getString(R.string.app_name)+"”下载使用。");    
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent2, this.getTitle())); 
			break;

		case R.id.setting_guidebtn:
			Intent intent3 = new Intent();// 新建Intent对象
			intent3.setClass(this, LeadActivity.class);// 跳转到引导页
			this.startActivity(intent3);// 开始跳转
			break;

		case R.id.setting_aboutusbtn:
			Intent AboutUs = new Intent(this, AboutUsActivity.class);
			this.startActivity(AboutUs);
			break;
		default:
			break;
		}

	}

	/**
	 * Receives the update-check result from AppUploadUtil as what 100, with a Boolean in obj where
	 * true means a newer version exists; other codes are ignored.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 100:
				// 检查更新结果
				dialog.dismissDialog();
				// Unboxing needs obj to be a non-null Boolean, or this line throws.
				boolean f = (Boolean) msg.obj;
				if (f) {
					// Both the update dialog and the download URL come from the version model that
					// AppUploadUtil keeps statically.
					UpdateManager update = new UpdateManager(
							SettingActivity.this,
							AppUploadUtil.getVersionModel());
					update.Update("2131296347", AppUploadUtil.getVersionModel()
							.getDownLoadUrl());
				} else {

					Toast.makeText(SettingActivity.this, "已经是最新的版本",
							1000).show();
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * Picks the reflective getPackageSizeInfo signature that matches the OS version and hands a
	 * new PkgSizeObserver to it; a null name does nothing.
	 */
	public void queryPacakgeSize(String pkgName) throws Exception{
	        if( pkgName != null ){
	            // 使用反射机制得到PackageManager类的隐藏函数getPackageSizeInfo
	            PackageManager pm = getPackageManager();   // 得到pm对象  
	            try {
	                /******* 通过代码获取系统版本，来进行正常的反射调用。（为了适配各个版本 *********/
	                String osVersion = CommonTools.getPhoneBanben(); // 系统版本
	                int SDK_INT = 0;    // 系统主版本号
	                int num2_int = 0;   // 系统次版本号
			        String num1 = null,num2 = null;
			        // Only one character after the first dot is taken: "4.1.2" gives 4 and 1, and
			        // "10.0" gives 10 and 0. A string without a dot leaves num1 null, so SDK_INT
			        // stays 0.
			        if(osVersion.indexOf(".")!=-1){
			        	num1 = osVersion.substring(0, osVersion.indexOf("."));
			            num2 = osVersion.substring(osVersion.indexOf(".")+1, osVersion.indexOf(".")+2);
			        }
			        if(num2 == null || "".equals(num2)){
			            if(num1 != null && !"".equals(num1)){
			                SDK_INT = Integer.parseInt(num1);
			            }
			        }
			        else{
			            SDK_INT = Integer.parseInt(num1);
			            num2_int = Integer.parseInt(num2);
			        }   
		    
	                // The two-argument form is chosen only below 4.2: for 4.1, 4<5 holds and 1<2
	                // holds, so the test is true; 4.2 fails on 2<2 and 5.0 fails on 5<5. An
	                // SDK_INT of 0 also takes this branch.
	                if (SDK_INT < 5 && (SDK_INT < 4 || num2_int < 2)) 
	                {
	                    // 4.2以下的版本
	                    Method getPackageSizeInfo = pm.getClass().getDeclaredMethod( "getPackageSizeInfo", 
	                                                                                 String.class, 
	                                                                                 IPackageStatsObserver.class );
	                    getPackageSizeInfo.invoke( pm, pkgName, new PkgSizeObserver() );
	                } 
	                else 
	                {
	                    // 4.2及以上版本
	                    Method getPackageSizeInfo = pm.getClass().getDeclaredMethod( "getPackageSizeInfo", 
	                                                                                 String.class, 
	                                                                                 int.class, 
	                                                                                 IPackageStatsObserver.class );
	                    // Android packs the user id into the uid, recovered as uid / 100000, so
	                    // uid 1010123 gives user 10 and the primary user's apps give 0.
	                    getPackageSizeInfo.invoke( pm, pkgName, Process.myUid() / 100000, new PkgSizeObserver() );
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	                throw e;
	            }
	        }
	    }
	 
	    /**
	     * Callback that the package manager calls with the package's storage stats once the query
	     * finishes.
	     */
	    public class PkgSizeObserver extends IPackageStatsObserver.Stub {
	        @SuppressLint("NewApi")
			@Override
	        public void onGetStatsCompleted( PackageStats pStats, boolean succeeded )
	                throws RemoteException {
	            // The figure shown is the internal cache plus the external cache, in bytes.
	            cachesize = pStats.cacheSize + pStats.externalCacheSize;
	            // The result arrives on a binder thread, so the label is set on the main thread.
	            runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
	                    cacheNum.setText(formateFileSize(cachesize));
	                }
	            });
	        }
	    }
	   
	    // 格式化缓存大小，用于显示
	   private String formateFileSize(long size){
	       // Turns a byte count into a short human-readable size string using the platform
	       // formatter and this context.
	       return Formatter.formatFileSize(this, size);
	   }
	   
	   @SuppressLint("NewApi")
	   private void cleancache(){
		   // Confirmation dialog styled with dialog2; nothing is cleared unless the positive
		   // button is pressed.
		   AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog2);
			builder.setTitle("清除缓存");
			builder.setMessage("是否清除当前应用缓存");
			builder.setPositiveButton("清除", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					//清除缓存
					DataCleanManager.cleanApplicationData(getApplicationContext());
					// The label is set directly rather than measured again through
					// queryPacakgeSize.
					cacheNum.setText("0kb");
					
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog noticeDialog = builder.create();
			noticeDialog.show();
	   }
}
