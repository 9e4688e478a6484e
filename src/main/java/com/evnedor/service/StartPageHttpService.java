/*
 * Serves two start-page requests on the IntentService worker thread. The compare request returns
 * the server's RandomNum. The list request downloads the opening pictures and replaces every row
 * of the OpenPicModel table with them. Both build the same GET url from the url, StID, ForApp and
 * sign extras, and answer through the Messenger stored in the intent under the api's message key.
 * A missing connection, or any failure in fetching, parsing or storing, answers what 0 with an
 * error text. The database helper is opened lazily and released when the service is destroyed.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.base.StartPageAPI;
import com.evnedor.mlsx.db.startpage.OpenPicModel;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.evnedor.util.JosnOper;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 启动页图片的网络请求：api 101 比较随机数（what 101，list 里是随机数），api 100 下载开屏图片并
 * 替换 OpenPicModel 表（what 100）。请求失败回 what 0 和错误文字。
 */
public class StartPageHttpService extends IntentService implements StartPageAPI {

	/**
	 * Opened by getHelper only on the list path and released in onDestroy.
	 */
	private DataHelper databaseHelper;

	public StartPageHttpService() {
		// 必须有个名字
		super("com.evnedor.mlsx.service.StartPageHttpService");
	}

	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Release runs only if getHelper acquired the helper during this service's life, so each
		// acquire is paired with one release.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int api = intent.getIntExtra("api", 0);
		// Any api other than the list api, including a missing extra read as 0, answers under the
		// compare key.
		String key = api == OPENPIC_LIST_API ? OPENPIC_LIST_MESSAGE : OPENPIC_COMPARE_MESSAGE;
		if (!Assistant.IsContectInterNet2(getApplicationContext())) {
			sendMsgToAct(intent, key, 0, "请检查网络连接！", null);
			return;
		}
		String url = intent.getStringExtra("url") + "&StID=" + intent.getStringExtra("StID") + "&ForApp="
				+ intent.getStringExtra("ForApp") + "&sign=" + intent.getStringExtra("sign");
		try {
			// A null body from a non-200 reply makes the JSONObject constructor throw, so it ends
			// in the catch below with the unstable-network text.
			JSONObject json = new JSONObject(HttpUtils_2.GetJsonStrByURL2(url));
			switch (api) {
			// 启动页图片比较
			case OPENPIC_COMPARE_API: {
				ArrayList<String> data = new ArrayList<String>();
				data.add(json.getString("RandomNum"));
				sendMsgToAct(intent, key, OPENPIC_COMPARE_API, "", data);
			}
				break;
			// 启动页图片列表
			case OPENPIC_LIST_API: {
				List<OpenPicModel> pics = new JosnOper().ConvertJsonToArray(json.getJSONArray("OpenPic").toString(),
						new TypeToken<List<OpenPicModel>>() {
						}.getType());
				RuntimeExceptionDao<OpenPicModel, String> dao = getHelper().get_openpic_list();
				// Every old row is deleted before the new ones are created, so after a full
				// success the table holds just the latest list.
				dao.delete(dao.queryForAll());
				for (OpenPicModel pic : pics) {
					dao.create(pic);
				}
				sendMsgToAct(intent, key, OPENPIC_LIST_API, "", pics);
			}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMsgToAct(intent, key, 0, "网络不稳定，请稍后重试", null);
		}
	}

	/**
	 * 回复：what、obj，数据放在 "list" 的第一个元素里。
	 */
	private void sendMsgToAct(Intent intent, String key, int what, String obj, List data) {
		// A missing Messenger under key, or a failed send, raises an exception that is only
		// logged, so the screen simply gets no answer.
		Messenger act_messenger = (Messenger) intent.getParcelableExtra(key);
		Message backmsg = Message.obtain();
		backmsg.what = what;
		backmsg.obj = obj;
		if (null != data) {
			Bundle bd = new Bundle();
			ArrayList list = new ArrayList();
			list.add(data);
			bd.putParcelableArrayList("list", list);
			backmsg.setData(bd);
		}
		try {
			act_messenger.send(backmsg);
		} catch (Exception e) {
			Log.w(getClass().getName(), "Exception Message: " + e.toString());
		}
	}
}
