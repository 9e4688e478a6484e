/*
 * Sets up app-wide services when the app starts, but only in the process named com.evnedor.mlsx.
 * In that process it configures the global ImageLoader, registers push and its tag, and starts
 * analytics, sharing and the map SDK. It also requests one location fix and, when a user is
 * stored, constructs a ShowJiFen for that user. Public and static fields hold shared state such as
 * location, version numbers and dinglist. LoadAsyncTask fetches version JSON off the main thread
 * through getserverVersion, then on the main thread rewrites the stored UpdateVersionModel rows
 * and updates serverVersion. getHelper lazily supplies the ORMLite helper that the task uses.
 */
package com.evnedor.mlsx.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.mlsx.db.UpdateVersionModel;
import com.evnedor.mlsx.db.news.NewsChannelModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.util.Assistant;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

	/**
	 * Created lazily by getHelper and reused afterwards.
	 */
	public DataHelper dataHelper;
	/**
	 * Stays null in any process other than the main one, because only initAppForMainProcess
	 * assigns it.
	 */
	public static Map<String, List<String>> dinglist = null;
	public static List<NewsChannelModel> list = null;
	/**
	 * Set true in onCreate before any SDK setup; read and changed through isUpload and setUpload.
	 */
	private boolean isUpload;
	/**
	 * 更版本
	 */
	public static Float localVersion = 1.0f;
	/**
	 * Starts equal to localVersion. onPostExecute overwrites it with the server's number, or
	 * resets it to localVersion when the server lists no versions.
	 */
	public static Float serverVersion = 1.0f;
	/**
	 * onPostExecute reads this field instead of its result argument; both hold the same string
	 * that doInBackground returned.
	 */
	private String reString = "";
	public static UpdateVersionModel versionModel;
	private RuntimeExceptionDao<UpdateVersionModel, String> UpdateVersion;
	public static boolean isInit;
	// 定位 百度
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Both stay 0.0 until the first location fix arrives, so readers cannot tell "no fix yet" from
	 * real coordinates at 0,0.
	 */
	public double latitude = 0.0;
	public double lontitude = 0.0;
	public String city;
	public String address;
	public TextView mLocationResult, logMsg;

	@Override
	public void onCreate() {
		// Every exception during startup is swallowed, so a failure partway through leaves the
		// later SDKs uninitialized without any error.
		try {
			super.onCreate();
			isUpload = true;
			// Android runs Application.onCreate in every process the app starts, so SDK setup
			// happens only in the process named "com.evnedor.mlsx". If no process matches, nothing
			// is initialized.
			String processName = getCurProcessName(this);
			if (processName != null) {
				boolean defaultProcess = processName
						.equals("com.evnedor.mlsx");
				if (defaultProcess) {
					Log.i("tag", "processName");
					initAppForMainProcess();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * ImageLoader is initialized first because displayImage calls, such as those in the grid
	 * adapter, require an initialized instance.
	 */
	private void initAppForMainProcess() {
		dinglist = new HashMap<String, List<String>>();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.dt_standard_index_news_bg)
				.showImageForEmptyUri(R.drawable.dt_standard_index_news_bg)
				.showImageOnFail(R.drawable.dt_standard_index_news_bg)
				.displayer(new RoundedBitmapDisplayer(1)).build();

		// Decoded bitmaps held in memory are capped at 480x800 within a 2 MB weak cache. LIFO
		// order serves the newest requests first, such as rows just scrolled into view.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).memoryCacheExtraOptions(480, 800)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
		XGPushConfig.enableDebug(this, true);
		Context context = getApplicationContext();
		XGPushManager.registerPush(context);

		// 设置标签
		XGPushManager.setTag(context, "示例内测");
		Intent service = new Intent(context, XGPushService.class);
		context.startService(service);

		MobclickAgent.updateOnlineConfig(this);
		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);

		// The map SDK is initialized before the LocationClient is created.
		SDKInitializer.initialize(this);

		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");// 设置坐标类型
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setTimeOut(15);// 设置定位超时
		mLocationClient.setLocOption(option);
		// This is a one-shot request: MyLocationListener stops the client after the first fix.
		mLocationClient.start();

		// Runs only when a user record is stored locally.
		UserInfoModel u = Assistant.getUserInfoByOrm(getApplicationContext());
		if (u != null) {
			new ShowJiFen(getApplicationContext(), "100105", "1", "1", u);
		}
	}

	/**
	 * 只用来取进程名
	 */
	private String getCurProcessName(Context context) {
		// The current pid is compared against each running process of the app. If no entry
		// matches, the method returns null and onCreate skips initialization.
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				Log.i("tag", appProcess.processName);
				return appProcess.processName;
			}
		}
		return null;
	}

	/**
	 * 更新版本
	 */
	private void updateVersion() {
		// Only NameNotFoundException is caught. The task's integer argument is not read by
		// doInBackground.
		try {
			PackageInfo packageInfo = getApplicationContext()
					.getPackageManager().getPackageInfo(getPackageName(), 0);
			packageInfo.versionName.split(".");
			localVersion = Float.valueOf("1.0");

			MyApplication.LoadAsyncTask laAsyncTask = new MyApplication.LoadAsyncTask(
					this.getApplicationContext());
			laAsyncTask.execute(100);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is an inner, non-static class so it can write reString and UpdateVersion and call
	 * getHelper on the application.
	 */
	public class LoadAsyncTask extends AsyncTask<Integer, Integer, String> {
		private Context context;

		public LoadAsyncTask(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Integer... params) {
			// The network call runs here, off the main thread; it yields null if the request
			// throws.
			reString = getserverVersion();
			return reString;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			// All stored version rows are deleted before the result is checked, so a null or
			// unparsable response leaves the table empty.
			UpdateVersion = getHelper().get_UpdateVersion();
			if (UpdateVersion.isTableExists()) {
				List<UpdateVersionModel> qe = UpdateVersion.queryForAll();
				UpdateVersion.delete(qe);
			}
			if (null != result) {
				String s = reString;
				try {
					JSONObject jsonObject1 = new JSONObject(s);
					String jsonstr = jsonObject1.getString("Version");
					// If "Version" is "[]", there are no versions: serverVersion falls back to
					// localVersion and nothing is stored. A missing key throws JSONException,
					// which is caught below.
					if (null == jsonstr || jsonstr.equalsIgnoreCase("[]")) {
						serverVersion = localVersion;
						return;
					}
					Gson gson = new Gson();
					// Each field of each entry arrives Base64-encoded and is decoded to UTF-8
					// before it is stored.
					List<UpdateVersionModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<UpdateVersionModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {
						versionModel = new UpdateVersionModel();
						versionModel.setID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getID())));
						versionModel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCreateTime()));
						versionModel.setVersionNo(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVersionNo()));
						versionModel.setVersionType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVersionType()));
						versionModel.setDownLoadUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getDownLoadUrl()));
						versionModel.setIsForce(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getIsForce()));
						versionModel.setWhatsNew(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getWhatsNew()));
						versionModel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						versionModel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
						Log.i("下载地址", versionModel.getDownLoadUrl());
						// With several entries the last one wins; for example, entries "1.2" then
						// "1.5" leave serverVersion at 1.5.
						serverVersion = Float.parseFloat(versionModel
								.getVersionNo());

						// The idExists check stops a second entry with the same decoded ID from
						// being inserted twice.
						if (UpdateVersion.isTableExists()
								&& !UpdateVersion.idExists(versionModel.getID())) {
							UpdateVersion.create(versionModel);
						}
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	public String getserverVersion() {
		String reString = null;
		try {
			// Any exception is printed and swallowed, so callers receive null.
			reString = HttpUtils_2
					.GetJsonStrByURL("http://api.example/Interface/VersionsAPI.ashx?action=GetVersion&StID=58&VersionType=Android&sign=1");
			Log.i("MyApplication", reString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return reString;
	}

	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	/**
	 * Copies the fix into the application's public fields, which other code reads directly.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			latitude = location.getLatitude();
			lontitude = location.getLongitude();
			city = location.getCity();
			address = location.getAddrStr();
			// The client is stopped after the first fix, so these fields are not refreshed later.
			mLocationClient.stop();
			Log.i("BaiduLocationApiDem", city + "");
		}
	}

	// 获取数据库帮助类
	public DataHelper getHelper() {
		// The first call opens the helper through OpenHelperManager; later calls return the same
		// instance.
		if (dataHelper == null) {
			dataHelper = OpenHelperManager.getHelper(MyApplication.this,
					DataHelper.class);
		}
		return dataHelper;
	}
}
