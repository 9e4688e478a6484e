/*
 * Intents are handled one at a time on the service's worker thread: the "api" extra picks the
 * request, and each reply goes through sendMsgToAct to the Messenger stored in the same intent
 * under that api's key. Any exception, or a lost connection, ends in sendError. The database
 * helper is obtained only for a list request and released in onDestroy.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.ADAPI;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.ad.ADModel;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.evnedor.util.JosnOper;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告的网络请求：api 1001 比较随机数（what 1001，list 里是随机数），api 1000 下载广告位 ADFor 的
 * 广告存入 ADModel 表（what 1000，obj "" 或没有广告时 "清空"），api 1002 上报广告点击（what 1002）。
 * 请求失败回 what 1003（AD_GET_ERROR），页面显示缓存；列表请求失败回 what 1000 "暂无更多数据"，页面
 * 隐藏广告（页面没有缓存时会再要列表，回 1003 就会一直重试）。
 */
public class ADHttpService extends IntentService implements ADAPI {

	private DataHelper databaseHelper;

	public ADHttpService() {
		// 必须有个名字
		super("com.evnedor.mlsx.service.ADHttpService");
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
		// Released only when obtained, keeping OpenHelperManager's acquire and release balanced.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int api = intent.getIntExtra("api", 0);
		// No network takes the same error path, so a list request gets "暂无更多数据".
		if (!Assistant.IsContectInterNet2(getApplicationContext())) {
			sendError(intent, "请检查网络连接！");
			return;
		}
		try {
			switch (api) {
			// 广告比较
			case AD_COMPARE_API: {
				// Parameters are appended with "&", so the url extra must already hold a query
				// string; a missing extra is written as "null".
				String url = intent.getStringExtra("url") + "&StID=" + intent.getStringExtra("StID") + "&ADType="
						+ intent.getStringExtra("ADType") + "&ChID=" + intent.getStringExtra("ChID") + "&sign="
						+ intent.getStringExtra("sign");
				ArrayList<String> data = new ArrayList<String>();
				// Only the RandomNum field is read; a bad reply or a missing field goes to the
				// catch below.
				data.add(new JSONObject(HttpUtils_2.GetJsonStrByURL2(url)).getString("RandomNum"));
				sendMsgToAct(intent, AD_COMPARE_API, "", data);
			}
				break;
			// 广告列表
			case AD_LIST_API: {
				String url = intent.getStringExtra("url") + "&StID=" + intent.getStringExtra("StID") + "&Chid="
						+ intent.getStringExtra("Chid") + "&ADType=" + intent.getStringExtra("ADType") + "&ADFor="
						+ intent.getStringExtra("ADFor") + "&IsIndexAD=" + intent.getStringExtra("IsIndexAD")
						+ "&sign=" + intent.getStringExtra("sign");
				List<ADModel> ads = new JosnOper().ConvertJsonToArray(
						new JSONObject(HttpUtils_2.GetJsonStrByURL2(url)).getJSONArray("ADList").toString(),
						new TypeToken<List<ADModel>>() {
						}.getType());
				// An empty list leaves the table as it is; the page clears that slot itself.
				if (ads.size() == 0) {
					// 没有广告：页面清空这个广告位的缓存
					sendMsgToAct(intent, AD_LIST_API, "清空", ads);
					return;
				}
				RuntimeExceptionDao<ADModel, String> dao = getHelper().get_ad_list();
				// Old rows of this slot (ADTypeID equal to ADFor) are deleted before the new ones
				// are written, so the table holds only the latest list for each slot.
				dao.delete(dao.queryForEq("ADTypeID", intent.getStringExtra("ADFor")));
				for (ADModel ad : ads) {
					dao.createOrUpdate(ad);
				}
				sendMsgToAct(intent, AD_LIST_API, "", ads);
			}
				break;
			// 广告点击统计
			case AD_CLICK_COUNT_API: {
				Map<String, String> params = new HashMap<String, String>();
				// Each form field is copied from the extra of the same name, null when absent.
				for (String name : new String[] { "OPType", "OPID", "OPName", "UserGUID", "Device", "System",
						"Resolution", "Network", "CarrierOperator", "StID", "sign" }) {
					params.put(name, intent.getStringExtra(name));
				}
				if (HttpUtils_2.sendPOSTRequest(intent.getStringExtra("url"), params) == null) {
					sendError(intent, "网络不稳定，请稍后重试");
				} else {
					sendMsgToAct(intent, AD_CLICK_COUNT_API, "", null);
				}
			}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendError(intent, "网络不稳定，请稍后重试");
		}
	}

	private void sendError(Intent intent, String error) {
		// A list request's error always comes back as what AD_LIST_API, never as AD_GET_ERROR.
		if (intent.getIntExtra("api", 0) == AD_LIST_API) {
			sendMsgToAct(intent, AD_LIST_API, "暂无更多数据", null);
		} else {
			sendMsgToAct(intent, AD_GET_ERROR, error, null);
		}
	}

	/**
	 * 回复：what、obj，数据放在 "list" 的第一个元素里，发给这个 api 的 Messenger。
	 */
	private void sendMsgToAct(Intent intent, int what, String obj, List data) {
		int api = intent.getIntExtra("api", 0);
		// Any api other than list or compare, including 0, replies to the click-count Messenger.
		String key = api == AD_LIST_API ? AD_LIST_MESSAGE : api == AD_COMPARE_API ? AD_COMPARE_MESSAGE
				: AD_CLICK_COUNT_MESSAGE;
		// A missing Messenger makes send throw, which the catch below only logs.
		Messenger act_messenger = (Messenger) intent.getParcelableExtra(key);
		Message backmsg = Message.obtain();
		backmsg.what = what;
		backmsg.obj = obj;
		if (null != data) {
			Bundle bd = new Bundle();
			ArrayList list = new ArrayList();
			// The whole result list is wrapped as one element, so the receiver reads element 0 of
			// "list"; null data sends no bundle.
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
