package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.db.video.MediaChanne;
import com.evnedor.mlsx.db.video.MediaInfo;
import com.evnedor.mlsx.db.video.MediaList;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * IntentService for the screens' requests: the "api" extra picks the request, the reply goes to
 * the Messenger under that request's key. Every other String extra is a request parameter. Lists
 * come back as {"Key":[{...}]} with each value in Base64; a success is what 10000 with the list,
 * a failure what 0 with the message (and the cached rows where there is a cache).
 */
public class HttpService extends IntentService {

	private DataHelper databaseHelper;
	private Gson gson = new Gson();

	public HttpService() {
		// 必须有个名字
		super("com.evnedor.mlsx.service.HttpService");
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

	@Override
	protected void onHandleIntent(Intent intent) {
		int api = intent.getIntExtra("api", 0);
		switch (api) {
		// 视频频道
		case 9:
			get_video_channe(intent);
			break;
		// 频道视频列表
		case 10:
			get_video_list(intent);
			break;
		// 视频详情
		case 11:
			get_video_detail(intent);
			break;
		// 踩、顶
		case 16:
		case 17:
			video_vote(intent);
			break;
		// 评论上拉、下拉
		case 18:
		case 19:
			get_video_comments(intent);
			break;
		// 添加评论
		case 20:
			send_post(intent, "评论成功", "评论失败");
			break;
		// 我的上传
		case 21:
			get_myupload_video(intent);
			break;
		// 登记上传的视频
		case 26:
			send_post(intent, "上传成功", "上传失败");
			break;
		// 视频搜索
		case 28:
			video_search(intent);
			break;
		}
	}

	public void get_video_channe(Intent intent) {
		RuntimeExceptionDao<MediaChanne, String> dao = getHelper().get_video_channe();
		try {
			ArrayList<MediaChanne> list = decode(get(intent), "MediaChannels", MediaChanne.class);
			dao.delete(dao.queryForAll());
			for (MediaChanne m : list) {
				dao.create(m);
			}
			sendMsgToAct(intent, 10000, "", list);
		} catch (Exception e) {
			e.printStackTrace();
			// With nothing cached the first start shows its reload button (222).
			List<MediaChanne> cache = dao.queryForAll();
			sendMsgToAct(intent, cache.isEmpty() ? 222 : 0, "栏目获取失败，请检查网络", cache);
		}
	}

	/**
	 * "down" (no dtop) replaces the channel's cached rows, "up" adds the next page to them.
	 */
	public void get_video_list(Intent intent) {
		RuntimeExceptionDao<MediaList, String> dao = getHelper().get_video_list();
		String ChannelID = intent.getStringExtra("ChannelID");
		try {
			ArrayList<MediaList> list = decode(get(intent), "MediaList", MediaList.class);
			if (list.isEmpty()) {
				sendMsgToAct(intent, 100, "暂无更多数据", null);
				return;
			}
			if (!intent.hasExtra("dtop")) {
				dao.delete(dao.queryForEq("ChannelID", ChannelID));
			}
			for (MediaList m : list) {
				dao.createOrUpdate(m);
			}
			sendMsgToAct(intent, 10000, "", list);
		} catch (Exception e) {
			e.printStackTrace();
			sendMsgToAct(intent, 0, "网络不稳定，请稍后重试", dao.queryForEq("ChannelID", ChannelID));
		}
	}

	/**
	 * The video is named by its ID or its GUID (ID2), under "VideoID" or "ID".
	 */
	public void get_video_detail(Intent intent) {
		RuntimeExceptionDao<MediaInfo, String> dao = getHelper().get_video_info();
		String id = intent.hasExtra("VideoID") ? intent.getStringExtra("VideoID") : intent.getStringExtra("ID");
		try {
			ArrayList<MediaInfo> list = decode(get(intent), "MediaInfo", MediaInfo.class);
			if (list.isEmpty()) {
				sendMsgToAct(intent, 0, "该视频不存在", list);
				return;
			}
			dao.createOrUpdate(list.get(0));
			sendMsgToAct(intent, 10000, "", list);
		} catch (Exception e) {
			e.printStackTrace();
			List<MediaInfo> cache = dao.queryForEq("ID", id);
			if (cache.isEmpty()) {
				cache = dao.queryForEq("ID2", id);
			}
			sendMsgToAct(intent, 0, "网络不稳定，请稍后重试", cache);
		}
	}

	/**
	 * 顶/踩: obj is the video's new count.
	 */
	public void video_vote(Intent intent) {
		try {
			JSONObject o = new JSONObject(get(intent));
			if ("Success".equals(o.getString("Result"))) {
				sendMsgToAct(intent, 10000, o.getString("Num"), null);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendMsgToAct(intent, 0, "操作失败", null);
	}

	/**
	 * Rows are maps of ID, CommentContent, CommentTime, UserName, UserNickName.
	 */
	public void get_video_comments(Intent intent) {
		try {
			ArrayList<HashMap> list = decode(get(intent), "comments", HashMap.class);
			if (list.isEmpty()) {
				sendMsgToAct(intent, 100, "暂无更多评论", null);
			} else {
				sendMsgToAct(intent, 10000, "", list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMsgToAct(intent, 0, "网络不稳定，请稍后重试", null);
		}
	}

	public void get_myupload_video(Intent intent) {
		try {
			sendMsgToAct(intent, 10000, "", decode(get(intent), "MediaList", MediaList.class));
		} catch (Exception e) {
			e.printStackTrace();
			// MyUploadVideo keeps 0 and 100 for its own delete messages.
			sendMsgToAct(intent, 222, "网络不稳定，请稍后重试", null);
		}
	}

	public void video_search(Intent intent) {
		try {
			sendMsgToAct(intent, 10000, "", decode(get(intent), "MediaList", MediaList.class));
		} catch (Exception e) {
			e.printStackTrace();
			sendMsgToAct(intent, 0, "网络不稳定，请稍后重试", null);
		}
	}

	/**
	 * A form POST of the parameters; the reply {"Result":"Success"} is what 10000.
	 */
	public void send_post(Intent intent, String ok, String failed) {
		try {
			String json = HttpUtils_2.sendPOSTRequest(intent.getStringExtra("url"), params(intent));
			if ("Success".equals(new JSONObject(json).getString("Result"))) {
				sendMsgToAct(intent, 10000, ok, null);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendMsgToAct(intent, 0, failed, null);
	}

	/** The String extras except "url": the request's parameters. */
	private Map<String, String> params(Intent intent) {
		Map<String, String> map = new HashMap<String, String>();
		Bundle bd = intent.getExtras();
		for (String k : bd.keySet()) {
			if (bd.get(k) instanceof String && !"url".equals(k)) {
				map.put(k, (String) bd.get(k));
			}
		}
		return map;
	}

	/** GET of url&name=value... (values as the caller gave them, e.g. an encoded search text). */
	private String get(Intent intent) throws Exception {
		StringBuffer url = new StringBuffer(intent.getStringExtra("url"));
		for (Map.Entry<String, String> e : params(intent).entrySet()) {
			url.append("&").append(e.getKey()).append("=").append(e.getValue());
		}
		Log.i("url", url.toString());
		return HttpUtils_2.GetJsonStrByURL2(url.toString());
	}

	/** The array under key, each value Base64-decoded, as beans of cls (JSON names = field names). */
	private <T> ArrayList<T> decode(String json, String key, Class<T> cls) throws Exception {
		JSONArray ja = new JSONObject(json).getJSONArray(key);
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < ja.length(); i++) {
			JSONObject o = ja.getJSONObject(i);
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				o.put(k, DecodeStringUtil.DecodeBase64ToUTF8(o.getString(k)));
			}
			list.add(gson.fromJson(o.toString(), cls));
		}
		return list;
	}

	/**
	 * Replies to the request's Messenger (its one Messenger extra); data goes in the Bundle under
	 * "list" as a one-element list around it.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void sendMsgToAct(Intent intent, int what, String obj, List data) {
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
			Bundle bd = intent.getExtras();
			for (String k : bd.keySet()) {
				if (bd.get(k) instanceof Messenger) {
					((Messenger) bd.get(k)).send(backmsg);
				}
			}
		} catch (Exception e) {
			Log.w(getClass().getName(), "Exception Message: " + e.toString());
		}
	}
}
