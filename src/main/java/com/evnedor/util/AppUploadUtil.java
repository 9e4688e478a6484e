/*
 * Checks whether a newer app build has been published. updateVersion records the installed
 * versionName, then starts an AsyncTask that fetches the server's JSON off the main thread. Back
 * on the main thread, the task decodes that JSON and compares the two versions. The caller learns
 * the outcome only through the Handler passed to the constructor, as a message with what 100 and a
 * Boolean obj. The results also stay in the static fields localVersion, serverVersion and
 * versionModel, so other code can read the last check until the next check overwrites them.
 */
package com.evnedor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.db.UpdateVersionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUploadUtil {

	private Handler handler;
	private Context context;
	public static String localVersion = "";
	public static String serverVersion = "";
	public static UpdateVersionModel versionModel;
	public DataHelper dataHelper;
	private RuntimeExceptionDao<UpdateVersionModel, String> UpdateVersion;
	/**
	 * The background task writes this field and onPostExecute reads it again. AsyncTask runs
	 * doInBackground before onPostExecute, so the read sees the fetched text.
	 */
	private String reString="";
	public AppUploadUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	public void updateVersion() {
		try {
			PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// This must be set before the task runs, because onPostExecute compares against it and
			// falls back to it when the server list is empty.
			localVersion = packageInfo.versionName;
			LoadAsyncTask laAsyncTask=new LoadAsyncTask(context.getApplicationContext());
			// doInBackground ignores the argument 100.
			laAsyncTask.execute(100);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	public class LoadAsyncTask extends AsyncTask<Integer, Integer, String>
	{
		private Context context;

		public LoadAsyncTask(Context context)
		{
			this.context = context;
		}

		@Override
		protected void onPreExecute() {}

		@Override
		protected void onProgressUpdate(Integer... values) {}

		@Override
		protected String doInBackground(Integer... param) {
			reString = getserverVersion();
			return reString;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// A failed check answers "no newer version", so the caller's dialog still closes.
			boolean isNewer = false;
			if(result != null)
			{
				// This holds the same text as result; a null from a failed fetch is already
				// skipped above.
				String responseText = reString;
    			try {
					JSONObject jsonObject = new JSONObject(responseText);
					String jsonstr = jsonObject.getString("Version");
					// An empty list "[]" makes the server version equal to the local one, so the
					// comparison below yields false.
					if(jsonstr != null && !jsonstr.equalsIgnoreCase("[]"))
					{ 	
						Gson gson=new Gson();  
				        List<UpdateVersionModel> listdate=gson.fromJson(jsonstr, new TypeToken<List<UpdateVersionModel>>() {}.getType());  
				        // Every field of each entry arrives Base64-encoded and is decoded into a
				        // fresh model. With several entries, the last entry's values are the ones
				        // left in versionModel and serverVersion.
				        for (int i = 0; i < listdate.size(); i++) {
								versionModel=new UpdateVersionModel();
								versionModel.setID(DecodeStringUtil.DecodeBase64ToUTF8(String.valueOf(listdate.get(i).getID())));
				        		versionModel.setCreateTime(DecodeStringUtil.DecodeBase64ToUTF8(listdate.get(i).getCreateTime()));
				        		versionModel.setVersionNo(DecodeStringUtil.DecodeBase64ToUTF8(listdate.get(i).getVersionNo()));
				        		versionModel.setVersionType(DecodeStringUtil.DecodeBase64ToUTF8(listdate.get(i).getVersionType()));
				        		versionModel.setDownLoadUrl(DecodeStringUtil.DecodeBase64ToUTF8(listdate.get(i).getDownLoadUrl()));
				        		versionModel.setIsForce(DecodeStringUtil.DecodeBase64ToUTF8(listdate.get(i).getIsForce()));
				        		versionModel.setWhatsNew(DecodeStringUtil.DecodeBase64ToUTF8(listdate.get(i).getWhatsNew()));
				        		versionModel.setStatus(DecodeStringUtil.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
				        		versionModel.setReMark(DecodeStringUtil.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
				        		serverVersion=versionModel.getVersionNo();	 
						}
					}else{
						serverVersion=localVersion;
					}
					isNewer = VersionCompare(serverVersion, localVersion);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
			// The message comes from the caller's handler, so it is delivered to that handler's
			// thread with what 100 and a Boolean obj.
			Message msg = handler.obtainMessage();
			msg.obj = isNewer;
			msg.what = 100;
			handler.sendMessage(msg);
		}
	}

	/**
	 * This runs on the background thread. Any exception from the request is printed and null is
	 * returned, which onPostExecute treats as no update.
	 */
	public String getserverVersion() {
		String reString = null;
		try {
			String strurl="http://news.example/Interface/VersionsAPI.ashx?action=GetVersion&StID=58&VersionType=Android&sign=1";
			reString =HttpUtils_2.GetJsonStrByURL(strurl);
			Log.i("MyApplication",reString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reString;
	}
	/**
	 * Compares dot-separated numeric segments from left to right and returns true only if server
	 * is strictly newer. For example, "1.10" against "1.9" gives true because 10 > 9, and "1.2.1"
	 * against "1.2" gives true through the extra non-zero segment. "1.2" against "1.2.1", or two
	 * equal strings, give false. Non-numeric segments or null input raise an exception that is
	 * swallowed, giving false.
	 */
	public static boolean VersionCompare(String server, String local) {
		try {
			String[] serverArray = server.split("[.]"); // 注意此处为正则匹配，不能用".";
			String[] localArray = local.split("[.]");
			for (int i = 0; i < serverArray.length; i++) {
				if(i < localArray.length){
					int serverData = Integer.parseInt(serverArray[i]);
					int localData = Integer.parseInt(localArray[i]);
					
					if (serverData > localData) {
						return true;
					} else if (serverData == localData) {
						continue;
					} else {
						return false;
					}
					
				} else if (Integer.parseInt(serverArray[i]) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static String getLocalVersion() {
		return localVersion;
	}

	public static void setLocalVersion(String localVersion) {
		AppUploadUtil.localVersion = localVersion;
	}

	public static String getServerVersion() {
		return serverVersion;
	}

	public static void setServerVersion(String serverVersion) {
		AppUploadUtil.serverVersion = serverVersion;
	}
	public static UpdateVersionModel getVersionModel() {
		return versionModel;
	}
	public static void setVersionModel(UpdateVersionModel versionModel) {
		AppUploadUtil.versionModel = versionModel;
	}
}
