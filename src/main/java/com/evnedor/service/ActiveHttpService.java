/*
 * Fetches the activity list for api 100 on the IntentService worker thread and answers through the
 * Messenger stored in the intent's extras. get_active_list builds the GET url with getUrlByString,
 * parses the "Active" array and decodes each field into new ActiveModel rows. For any state other
 * than "up" it also swaps those rows into the ActiveModel table. sendMsgToAct then sends the
 * reply, and the helper opened lazily by getHelper is released in onDestroy.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.db.active.ActiveModel;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.evnedor.util.JosnOper;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 活动列表（api 100）。"down" 取第一页并替换 ActiveModel 表，ActiveActivity 从表里读回；"up"
 * 取下一页，随应答带回。应答 what 100（obj "" 或 "暂无更多数据"），出错 what 0。
 */
public class ActiveHttpService extends IntentService {

	/**
	 * Opened only on first use by getHelper, so a run that never stores rows never opens the
	 * database.
	 */
	private DataHelper databaseHelper;

	public ActiveHttpService() {
		// 必须有个名字
		super("com.evnedor.mlsx.service.ActiveHttpService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing "api" reads as 0, which matches no case, so the intent is dropped without any
		// reply.
		int api = intent.getIntExtra("api", 0);
		switch (api) {
		// 活动列表
		case 100:
			get_active_list(intent);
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

	// 用 "&" 连接各参数
	public String getUrlByString(String[] arr) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arr.length; i++) {
			// The separator follows every element but the last: {"u", "StID=3", "sign=x"} gives
			// "u&StID=3&sign=x", and an empty array gives "".
			sb.append(i < arr.length - 1 ? arr[i] + "&" : arr[i]);
		}
		return sb.toString();
	}

	public void get_active_list(Intent intent) {
		// Any state other than "up", including none, takes the first-page branch. A missing extra
		// is still appended, as "StID=null".
		String state = intent.getStringExtra("state");
		String url = intent.getStringExtra("url");
		if ("up".equals(state)) {
			url = getUrlByString(new String[] { url,
					"StID=" + intent.getStringExtra("StID"),
					"top=" + intent.getStringExtra("top"),
					"dtop=" + intent.getStringExtra("dtop"),
					"sign=" + intent.getStringExtra("sign") });
		} else {
			url = getUrlByString(new String[] { url,
					"StID=" + intent.getStringExtra("StID"),
					"num=" + intent.getStringExtra("num"),
					"sign=" + intent.getStringExtra("sign") });
		}
		Log.i("url2", url);
		try {
			JSONObject object = new JSONObject(HttpUtils_2.GetJsonStrByURL2(url));
			List<ActiveModel> listdata = new JosnOper().ConvertJsonToArray(
					object.getString("Active"), new TypeToken<List<ActiveModel>>() {
					}.getType());
			// An empty page returns before the table is touched, so the rows already cached stay
			// for the screen.
			if (listdata.size() == 0) {
				sendMsgToAct(intent, 100, "暂无更多数据", null);
				return;
			}
			ArrayList<ActiveModel> list = new ArrayList<ActiveModel>();
			for (ActiveModel m : listdata) {
				ActiveModel am = new ActiveModel();
				am.setID(DecodeStringUtil.DecodeBase64ToUTF8(m.getID()));
				am.setActiveType(DecodeStringUtil.DecodeBase64ToUTF8(m.getActiveType()));
				am.setActiveName(DecodeStringUtil.DecodeBase64ToUTF8(m.getActiveName()));
				am.setActiveUrl(DecodeStringUtil.DecodeBase64ToUTF8(m.getActiveUrl()));
				am.setActiveLogo(DecodeStringUtil.DecodeBase64ToUTF8(m.getActiveLogo()));
				am.setActiveContent(DecodeStringUtil.DecodeBase64ToUTF8(m.getActiveContent()));
				list.add(am);
			}
			// 下拉：表里只留最新的第一页
			if (!"up".equals(state)) {
				// Every old row is deleted before the inserts, so pages never mix in the table. An
				// "up" page is only sent back and never stored.
				RuntimeExceptionDao<ActiveModel, String> dao = getHelper().get_active_list();
				dao.delete(dao.queryForAll());
				for (ActiveModel am : list) {
					dao.create(am);
				}
			}
			sendMsgToAct(intent, 100, "", list);
		} catch (Exception e) {
			// Request, JSON and database failures all end here as what 0. If an insert fails after
			// the delete, the table is left partly refilled.
			sendMsgToAct(intent, 0, "网络不稳定，请稍后重试", null);
			e.printStackTrace();
		}
	}

	private void sendMsgToAct(Intent intent, int what, String obj, List data) {
		Bundle bd = intent.getExtras();
		Message backmsg = Message.obtain();
		backmsg.what = what;
		backmsg.obj = obj;
		if (null != data) {
			Bundle bd3 = new Bundle();
			ArrayList list = new ArrayList();
			// The receiver finds the rows as element 0 of the one-element list under "list".
			list.add(data);
			bd3.putParcelableArrayList("list", list);
			backmsg.setData(bd3);
		}
		// If the Messenger extra is missing, the cast yields null and the send throws. The catch
		// only logs this, so the caller gets no reply.
		try {
			((Messenger) bd.get("com.evnedor.mlsx.active.list.message")).send(backmsg);
		} catch (Exception e) {
			Log.w(getClass().getName(), "Exception Message: " + e.toString());
		}
	}
}
