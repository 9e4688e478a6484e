/*
 * Fetches the convenience list for api 100 on the IntentService worker thread and replaces the
 * ConvenienceModel table with its decoded rows. It then tells the caller, through the Messenger in
 * the intent's extras, whether to reread that table. The reply carries only what and a text, never
 * the rows themselves.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.db.convenience.ConvenienceModel;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.evnedor.util.JosnOper;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import org.json.JSONObject;

/**
 * 便民列表（api 100）：取回的列表替换 ConvenienceModel 表，应答 what 100，BianMinActivity
 * 从表里读回；出错 what 0，界面显示缓存。
 */
public class ConvenienceHttpService extends IntentService {

	private DataHelper databaseHelper;

	public ConvenienceHttpService() {
		// 必须有个名字
		super("com.evnedor.mlsx.service.ConvenienceHttpService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Without "api" the value is 0, so nothing runs and nothing is sent back.
		int api = intent.getIntExtra("api", 0);
		switch (api) {
		// 便民列表
		case 100:
			get_convenience_list(intent);
			break;
		}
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
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	public void get_convenience_list(Intent intent) {
		// The three extras are concatenated as given, so a missing one is sent as the text "null".
		String url = intent.getStringExtra("url") + "&StID="
				+ intent.getStringExtra("StID") + "&sign="
				+ intent.getStringExtra("sign");
		Log.i("url2", url);
		try {
			JSONObject object = new JSONObject(HttpUtils_2.GetJsonStrByURL2(url));
			List<ConvenienceModel> listdata = new JosnOper().ConvertJsonToArray(
					object.getString("Convenience"), new TypeToken<List<ConvenienceModel>>() {
					}.getType());
			// The table is opened only after the reply has parsed, so a network or JSON failure
			// leaves the cache intact for the screen's error path. An empty list still clears the
			// table before what 100 goes out.
			RuntimeExceptionDao<ConvenienceModel, String> dao = getHelper().get_convenience_list();
			dao.delete(dao.queryForAll());
			for (ConvenienceModel m : listdata) {
				ConvenienceModel cm = new ConvenienceModel();
				cm.setID(DecodeStringUtil.DecodeBase64ToUTF8(m.getID()));
				cm.setConvenienceType(DecodeStringUtil.DecodeBase64ToUTF8(m.getConvenienceType()));
				cm.setConvenienceName(DecodeStringUtil.DecodeBase64ToUTF8(m.getConvenienceName()));
				cm.setConvenienceUrl(DecodeStringUtil.DecodeBase64ToUTF8(m.getConvenienceUrl()));
				cm.setConvenienceLogo(DecodeStringUtil.DecodeBase64ToUTF8(m.getConvenienceLogo()));
				cm.setConvenienceContent(DecodeStringUtil.DecodeBase64ToUTF8(m.getConvenienceContent()));
				// If an insert or decode fails partway through, the table is left cleared and
				// partly refilled while the reply is what 0.
				dao.create(cm);
			}
			sendMsgToAct(intent, 100, "");
		} catch (Exception e) {
			sendMsgToAct(intent, 0, "网络不稳定，请稍后重试");
			e.printStackTrace();
		}
	}

	private void sendMsgToAct(Intent intent, int what, String obj) {
		Message backmsg = Message.obtain();
		backmsg.what = what;
		backmsg.obj = obj;
		// If no Messenger is stored under this key, the send throws and the catch only logs it.
		try {
			((Messenger) intent.getExtras().get("com.evnedor.mlsx.convenience.list.message")).send(backmsg);
		} catch (Exception e) {
			Log.w(getClass().getName(), "Exception Message: " + e.toString());
		}
	}
}
