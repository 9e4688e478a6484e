package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.base.NewsAPI;
import com.evnedor.mlsx.db.news.NewsChannelModel;
import com.evnedor.mlsx.db.news.NewsDetailModel;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.db.news.UserChannelModel;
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
 * 新闻模块的网络请求: channels (api 1, and 333 for the top level), an article (api 2) and a
 * channel's news list (api 3). The reply goes to the Messenger under the api's key.
 */
public class NewsHttpService extends IntentService implements NewsAPI {

	public NewsHttpService() {
		// 必须有个名字
		super("com.evnedor.mlsx.service.NewsHttpService");
	}

	/**
	 * 数据库获取对象
	 */
	private DataHelper databaseHelper;

	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	public void onDestroy() {
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int api = intent.getIntExtra("api", 0);
		switch (api) {
		// 栏目
		case NEW_LANMU_API:
		case NEW_LANMU_PARENT_API:
			get_lanmu(intent);
			break;
		// 新闻详情
		case NEW_DETAIL_API:
			get_detail(intent);
			break;
		// 新闻列表
		case NEW_LIST_API:
			get_list(intent);
			break;
		}
	}

	/**
	 * The reply: what, obj, and the data list wrapped as element 0 of the "list" entry.
	 */
	private void sendMsgToAct(Intent intent, int what, String obj, List data) {
		String key = null;
		switch (intent.getIntExtra("api", 0)) {
		case NEW_LANMU_API:
			key = NEW_LANMU_MESSAGE;
			break;
		case NEW_LANMU_PARENT_API:
			key = NEW_LANMU_PARENT_MESSAGE;
			break;
		case NEW_DETAIL_API:
			key = NEW_DETAIL_MESSAGE;
			break;
		case NEW_LIST_API:
			key = NEW_LIST_MESSAGE;
			break;
		}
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

	/**
	 * GETs url + "&name=value" for each extra name given, and returns the array under jsonKey
	 * (null when the request fails or the reply holds no such array).
	 */
	private String getArray(Intent intent, String jsonKey, String... names) {
		StringBuffer sb = new StringBuffer(intent.getStringExtra("url"));
		for (String name : names) {
			sb.append("&" + name + "=" + intent.getStringExtra(name));
		}
		try {
			String json = HttpUtils_2.GetJsonStrByURL2(sb.toString());
			return new JSONObject(json).getJSONArray(jsonKey).toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 栏目: what 1 with the channels. On the first success of api 1 the channels become the
	 * user's channels (table UserChannelModel), which the tab screen and the channel editor read.
	 * No channels: 2222; failure: 222 (api 333: 0 with the error text).
	 */
	public void get_lanmu(Intent intent) {
		boolean parent = intent.getIntExtra("api", 0) == NEW_LANMU_PARENT_API;
		String jsonstr = null;
		if (Assistant.IsContectInterNet2(getApplicationContext())) {
			jsonstr = getArray(intent, "NewsChannel", "stID", "parentID", "sign");
		}
		if (jsonstr == null) {
			if (parent) {
				sendMsgToAct(intent, 0, "栏目获取失败", new ArrayList<NewsChannelModel>());
			} else {
				sendMsgToAct(intent, 222, "请检查网络连接！", null);
			}
			return;
		}
		List<NewsChannelModel> channels = new JosnOper().ConvertJsonToArray(jsonstr,
				new TypeToken<List<NewsChannelModel>>() {
				}.getType());
		if (channels.size() == 0) {
			sendMsgToAct(intent, parent ? 1 : 2222, "栏目获取失败", channels);
			return;
		}
		if (!parent) {
			RuntimeExceptionDao<UserChannelModel, String> user_channe = getHelper().get_user_channe();
			if (user_channe.countOf() == 0) {
				for (NewsChannelModel n : channels) {
					UserChannelModel u = new UserChannelModel();
					u.setID(n.getID());
					u.setChannelName(n.getChannelName());
					u.setImageUrl(n.getImageUrl());
					u.setIsAd(n.getIsAd());
					u.setShowOrder(n.getShowOrder());
					u.setIsDel(n.getIsDel());
					u.setIsShowHome(n.getIsShowHome());
					u.setIsTopic(n.getIsTopic());
					user_channe.create(u);
				}
			}
		}
		sendMsgToAct(intent, 1, "", channels);
	}

	/**
	 * 新闻详情: what 2328 with the article; 222 when it cannot be had.
	 */
	public void get_detail(Intent intent) {
		if (!Assistant.IsContectInterNet2(getApplicationContext())) {
			sendMsgToAct(intent, 222, "请检查网络连接！", null);
			return;
		}
		String jsonstr = getArray(intent, "NewsInfo", "guid", "sign");
		if (jsonstr == null) {
			sendMsgToAct(intent, 222, "网络不稳定，请稍后重试", null);
			return;
		}
		List<NewsDetailModel> details = new JosnOper().ConvertJsonToArray(jsonstr,
				new TypeToken<List<NewsDetailModel>>() {
				}.getType());
		if (details.size() == 0) {
			sendMsgToAct(intent, 222, "该新闻不存在", null);
			return;
		}
		sendMsgToAct(intent, 2328, "", details);
	}

	/**
	 * 新闻列表: state "" asks for the first num rows, any other state for top rows after the
	 * first dtop. What 100 with the rows, or 100 "暂无更多数据" without a list when there are none;
	 * 0 with the error text on failure.
	 */
	public void get_list(Intent intent) {
		if (!Assistant.IsContectInterNet2(getApplicationContext())) {
			sendMsgToAct(intent, 0, "请检查网络连接！", null);
			return;
		}
		String jsonstr;
		if ("".equals(intent.getStringExtra("state"))) {
			jsonstr = getArray(intent, "NewsList", "num", "chid", "sign");
		} else {
			jsonstr = getArray(intent, "NewsList", "top", "dtop", "chid", "sign");
		}
		if (jsonstr == null) {
			sendMsgToAct(intent, 0, "网络不稳定，请稍后重试", null);
			return;
		}
		List<NewsListModel> rows = new JosnOper().ConvertJsonToArray(jsonstr,
				new TypeToken<List<NewsListModel>>() {
				}.getType());
		if (rows.size() == 0) {
			sendMsgToAct(intent, 100, "暂无更多数据", null);
			return;
		}
		sendMsgToAct(intent, 100, "", rows);
	}
}
