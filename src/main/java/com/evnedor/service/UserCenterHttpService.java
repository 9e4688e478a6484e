/*
 * Runs the user-center requests one at a time on the IntentService worker thread, dispatching on
 * the api extra. Most requests follow the path request, reply, parse, rows. request builds and
 * fetches the GET url. parse checks the decoded Result and leaves a failure reason in the shared
 * error field. rows decodes each value and maps the array to the model type, and reply sends what
 * ok or what fail. Login, third-party login, profile edit and task count add steps of their own,
 * and login and profile edit also write the local UserInfoModel table. Every answer goes through
 * sendMsgToAct, keyed by the same api extra.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.base.UsercenterAPI;
import com.evnedor.mlsx.db.news.NewsCollects;
import com.evnedor.mlsx.db.news.Photos;
import com.evnedor.mlsx.db.news.UserCenterModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.db.userscore.UserScoreList;
import com.evnedor.mlsx.db.video.UserCollectionVideo;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.evnedor.util.JosnOper;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心接口：注册、登录、用户信息、收藏、图集、积分。
 * Each request GETs the url extra with the request's extras appended as "&name=value" (values as
 * the screens put them, already URL-encoded where needed). A reply is a JSON object with "Result"
 * and "ErrorMessage" and, where data comes back, an array of rows; every value is Base64 (UTF-8).
 */
public class UserCenterHttpService extends IntentService implements UsercenterAPI {

	/**
	 * Opened on the first getHelper call and released in onDestroy; only the login and
	 * profile-edit paths touch it.
	 */
	private DataHelper databaseHelper;
	/** 上一次应答失败的原因 */
	private String error;

	public UserCenterHttpService() {
		// 必须有个名字
		super("com.evnedor.mlsx.service.UserCenterHttpService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing api extra reads as 0. Like any unknown value, it matches no case, so nothing
		// is requested and no reply is sent.
		int api = intent.getIntExtra("api", 0);
		switch (api) {
		case USER_REGIST_API:
			// Registration answers what 1 on success, where most other requests here use 10000.
			reply(intent, request(intent, "UserPassWord", "userZipPost", "userName", "userRealName", "userNickName", "stID",
					"userEmail", "userAddress", "userPhone", "UserSource", "UserSex"), "UserInfo", new TypeToken<List<UserInfoModel>>() {
			}.getType(), 1, 0);
			break;
		case USER_CENTER_API:
			reply(intent, request(intent, "UserGUID"), "UserInfo", new TypeToken<List<UserCenterModel>>() {
			}.getType(), 10000, 0);
			break;
		case USER_MODIFY_API:
			user_modify(intent);
			break;
		case USER_LOGIN_API:
			user_login(intent);
			break;
		case USER_MODIFY_PWD_API:
			// Requests that carry no data array pass a null name, so parse returns an empty list
			// and reply sends what 10000 and "成功" with no list attached.
			reply(intent, request(intent, "UserGUID", "UserOldPassWord", "UserNewPassWord"), null, null, 10000, 0);
			break;
		case ADD_COLLECTS_API:
			// Collect rows come back as plain strings, which rows decodes one by one instead of as
			// objects.
			reply(intent, request(intent, "CollectType", "stid", "CollectID", "UserGUID", "userName"), "Collect",
					new TypeToken<List<String>>() {
					}.getType(), 10000, 0);
			break;
		case DEL_COLLECTS_API:
			// Deleting a collect answers 10007 on success.
			reply(intent, request(intent, "ID"), null, null, 10007, 0);
			break;
		case GET_COLLECTS_LIST_API:
			String json = request(intent, "CollectType", "stid", "UserGUID");
			// Passing -1 as fail stops reply from sending an error. Its null result then triggers
			// the empty-list 1002 answer below, so the screen never sees an error what here.
			if ("2".equals(intent.getStringExtra("CollectType"))) {
				// 视频收藏：登录以此应答结束，失败时也回一个空列表
				if (reply(intent, json, "Collect", new TypeToken<List<UserCollectionVideo>>() {
				}.getType(), 1002, -1) == null) {
					sendMsgToAct(intent, 1002, "", new ArrayList<UserCollectionVideo>());
				}
			} else {
				reply(intent, json, "Collect", new TypeToken<List<NewsCollects>>() {
				}.getType(), 10000, 0);
			}
			break;
		case PHOTOS_TUJI_API:
			reply(intent, request(intent, "PhotosID", "sign"), "Photos", new TypeToken<List<Photos>>() {
			}.getType(), 10000, 222);
			break;
		case USER_SCORE_API:
			reply(intent, request(intent, "StID", "UserGUID"), "ScoreTask", new TypeToken<List<UserScoreList>>() {
			}.getType(), 10000, 0);
			break;
		case USER_SCORE_ADD:
			reply(intent, request(intent, "UserGUID", "UserName", "ScoreType", "TaskCode", "ExchangeID", "StID"), null, null,
					10000, 0);
			break;
		case USER_SCORE_HISTORY:
			reply(intent, request(intent, "StID", "UserGUID", "ScoreType"), "ScoreHistory",
					new TypeToken<List<UserScoreList>>() {
					}.getType(), 10000, 0);
			break;
		case USER_SCORE_COUNT:
			user_score_count(intent);
			break;
		case USER_THREAD_LOGIN_API:
			user_thread_login(intent);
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

	/**
	 * GETs the url extra with the named extras appended; null when the request fails.
	 */
	private String request(Intent intent, String... keys) {
		// Values are appended as given, with no encoding here; a missing extra appends the text
		// "null".
		StringBuffer sb = new StringBuffer(intent.getStringExtra("url"));
		for (String key : keys) {
			sb.append("&" + key + "=" + intent.getStringExtra(key));
		}
		// GetJsonStrByURL turns network errors and non-200 replies into null, which parse treats
		// as a failure with its default reason.
		return HttpUtils_2.GetJsonStrByURL(sb.toString());
	}

	/**
	 * Answers the screen: on "Success" with what ok and the rows under name (if any), else with
	 * what fail (none if -1) and the error text. Returns the rows, or null on failure.
	 */
	private ArrayList reply(Intent intent, String json, String name, Type type, int ok, int fail) {
		ArrayList list = parse(json, name, type);
		if (list != null) {
			// Without a name, the empty list only signals success and no data is attached.
			sendMsgToAct(intent, ok, "成功", name == null ? null : list);
		} else if (fail != -1) {
			sendMsgToAct(intent, fail, error, null);
		}
		return list;
	}

	/**
	 * The decoded rows under name (empty without a name) of a reply whose "Result" is "Success";
	 * null otherwise, with the reason in error.
	 */
	private ArrayList parse(String json, String name, Type type) {
		// The default reason is set first, so a null body or a JSON error leaves this text in
		// error. That field is shared state read by reply and user_login right after parse
		// returns.
		error = "网络不给力，请重试！";
		try {
			if (json != null) {
				JSONObject object = new JSONObject(json);
				// Result is itself Base64, and only an exact decoded "Success" counts as success.
				if ("Success".equals(DecodeStringUtil.DecodeBase64ToUTF8(object.getString("Result")))) {
					return name == null ? new ArrayList() : rows(object.getJSONArray(name), type);
				}
				// optString does not throw when ErrorMessage is absent, so a failed Result always
				// replaces the default reason with the decoded text.
				error = DecodeStringUtil.DecodeBase64ToUTF8(object.optString("ErrorMessage"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Decodes every value of the rows (objects, or plain strings) and maps them to the model.
	 */
	private ArrayList rows(JSONArray ja, Type type) throws JSONException {
		JSONArray out = new JSONArray();
		// Example: [{"a":X}] becomes [{"a":decode(X)}], and [X] becomes [decode(X)]. Nested values
		// are read with getString and decoded as text.
		for (int i = 0; i < ja.length(); i++) {
			// optJSONObject returns null for a non-object entry, which is then taken as a Base64
			// string.
			JSONObject row = ja.optJSONObject(i);
			if (row == null) {
				out.put(DecodeStringUtil.DecodeBase64ToUTF8(ja.getString(i)));
				continue;
			}
			JSONObject decoded = new JSONObject();
			JSONArray names = row.names();
			// names() is null for an empty object, which then yields an empty decoded row.
			for (int j = 0; names != null && j < names.length(); j++) {
				decoded.put(names.getString(j), DecodeStringUtil.DecodeBase64ToUTF8(row.getString(names.getString(j))));
			}
			out.put(decoded);
		}
		// The decoded array is serialized, mapped to the given type by JosnOper, then copied into
		// an ArrayList.
		return new ArrayList(new JosnOper().ConvertJsonToArray(out.toString(), type));
	}

	/**
	 * 登录：成功后登录用户保存为 UserInfoModel 表中唯一的一行，各界面由此读取当前用户。
	 */
	private void user_login(Intent intent) {
		ArrayList<UserInfoModel> list = parse(request(intent, "StID", "UserName", "UserPassWord"), "UserInfo",
				new TypeToken<List<UserInfoModel>>() {
				}.getType());
		// An empty UserInfo array counts as failure here, unlike in reply. In that case error
		// still holds the default reason, because Result was "Success".
		if (list != null && list.size() > 0) {
			RuntimeExceptionDao<UserInfoModel, String> dao = getHelper().get_user_mode();
			dao.delete(dao.queryForAll());
			// Only the first returned row is stored as the current user.
			dao.create(list.get(0));
			sendMsgToAct(intent, 10000, "成功", list);
		} else {
			sendMsgToAct(intent, 0, error, null);
		}
	}

	/**
	 * 第三方登录：新建的账号回 10，已有的账号回 1（界面随后以用户名作密码登录）。
	 */
	private void user_thread_login(Intent intent) {
		String json = request(intent, "StID", "UserName", "UserNickName", "UserIcon", "UserSex", "UserSource", "ThirdUser");
		try {
			// Exists is read before reply parses the same body again. A null body makes the
			// constructor throw, and the catch answers what 0.
			boolean exists = "1".equals(DecodeStringUtil.DecodeBase64ToUTF8(new JSONObject(json).optString("Exists")));
			reply(intent, json, "UserInfo", new TypeToken<List<UserInfoModel>>() {
			}.getType(), exists ? 1 : 10, 0);
		} catch (Exception e) {
			sendMsgToAct(intent, 0, "网络不给力，请重试！", null);
		}
	}

	/**
	 * 修改资料：成功后本地用户行（userid）也改成新的昵称、电话和邮箱。
	 */
	private void user_modify(Intent intent) {
		// The local row is touched only after the server reports success, and by then reply has
		// already answered the screen.
		if (reply(intent, request(intent, "UserGUID", "UserAddress", "UserEmail", "UserRealName", "UserNickName", "UserPhone",
				"UserZipPost"), null, null, 10000, 0) != null) {
			RuntimeExceptionDao<UserInfoModel, String> dao = getHelper().get_user_mode();
			// The row is looked up by the userid extra; if no local row exists, nothing changes
			// locally.
			UserInfoModel user = dao.queryForId(intent.getStringExtra("userid"));
			if (user != null) {
				try {
					// The extras were sent URL-encoded, so they are decoded before storage. Any
					// exception here skips dao.update and leaves the local row as it was.
					user.setUserNickName(URLDecoder.decode(intent.getStringExtra("UserNickName"), "UTF-8"));
					user.setUserPhone(URLDecoder.decode(intent.getStringExtra("UserPhone"), "UTF-8"));
					user.setUserEmail(URLDecoder.decode(intent.getStringExtra("UserEmail"), "UTF-8"));
					dao.update(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 任务完成次数：obj 为次数。
	 */
	private void user_score_count(Intent intent) {
		try {
			// Only TaskNum is read from the reply. A missing TaskNum or a null body throws and
			// answers what 0 with "查询失败".
			JSONObject object = new JSONObject(request(intent, "StID", "UserGUID", "TaskCode"));
			sendMsgToAct(intent, 10000, DecodeStringUtil.DecodeBase64ToUTF8(object.getString("TaskNum")), null);
		} catch (Exception e) {
			sendMsgToAct(intent, 0, "查询失败", null);
		}
	}

	/**
	 * The reply goes to the Messenger stored under the api's key; data goes in "list" as a
	 * one-element list around the rows.
	 */
	private void sendMsgToAct(Intent intent, int what, String obj, List data) {
		// Each api maps to its own message key. An unknown api leaves key null, so no Messenger is
		// found and the exception from the send attempt is only logged.
		String key = null;
		switch (intent.getIntExtra("api", 0)) {
		case USER_REGIST_API:
			key = USER_REGIST_MESSAGE;
			break;
		case USER_CENTER_API:
			key = USER_CENTER_MESSAGE;
			break;
		case USER_MODIFY_API:
			key = USER_MODIFY_MESSAGE;
			break;
		case USER_LOGIN_API:
			key = USER_LOGIN_MESSAGE;
			break;
		case USER_MODIFY_PWD_API:
			key = USER_MODIFY_PWD_MESSAGE;
			break;
		case ADD_COLLECTS_API:
			key = ADD_COLLECTS_MESSAGE;
			break;
		case DEL_COLLECTS_API:
			key = DEL_COLLECTS_MESSAGE;
			break;
		case GET_COLLECTS_LIST_API:
			key = GET_COLLECTS_LIST_MESSAGE;
			break;
		case PHOTOS_TUJI_API:
			key = PHOTOS_TUJI_MESSAGE;
			break;
		case USER_SCORE_API:
			key = USER_SCORE_MESSAGE;
			break;
		case USER_SCORE_ADD:
			key = USER_SCORE_ADD_MESSAGE;
			break;
		case USER_SCORE_HISTORY:
			key = USER_SCORE_HISTORY_MESSAGE;
			break;
		case USER_SCORE_COUNT:
			key = USER_SCORE_COUNT_MESSAGE;
			break;
		case USER_THREAD_LOGIN_API:
			key = USER_THREAD_LOGIN_MESSAGE;
			break;
		}
		Message backmsg = Message.obtain();
		backmsg.what = what;
		backmsg.obj = obj;
		if (data != null) {
			Bundle bd = new Bundle();
			ArrayList list = new ArrayList();
			list.add(data);
			bd.putParcelableArrayList("list", list);
			backmsg.setData(bd);
		}
		try {
			((Messenger) intent.getExtras().get(key)).send(backmsg);
		} catch (Exception e) {
			Log.w(getClass().getName(), "Exception Message: " + e.toString());
		}
	}
}
