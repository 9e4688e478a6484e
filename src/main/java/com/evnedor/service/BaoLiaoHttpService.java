/*
 * Runs network requests for reports and their comments on the IntentService worker thread, one
 * Intent at a time. onHandleIntent reads the int extra "api" and hands the Intent to one handler.
 * The handler joins the "url" extra and its parameters with getUrlByString, calls HttpUtils_2,
 * parses the JSON, runs each field through DecodeStringUtil.DecodeBase64ToUTF8, and answers
 * through sendMsgToAct. The answer goes to a Messenger carried in the same Intent, under a key
 * chosen by the api code: what holds the status, obj a text, and any result list sits in a Bundle
 * under "list". Only the 210 handler touches the database, through a DataHelper that is obtained
 * lazily and released in onDestroy.
 */
package com.evnedor.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.mlsx.db.biaoliao.BaoliaoModel;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoHttpService extends IntentService {
	/**
	 * Set only by getHelper, which only get_all_baoliao_down calls. It stays null while other
	 * handlers run, and onDestroy uses that null to decide whether a release is owed.
	 */
	private DataHelper databaseHelper;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Delegating lets IntentService queue the Intent and later pass it to onHandleIntent on its
	 * worker thread, so handlers never run on the main thread.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// OrmLite counts helper acquisitions, so a release happens only when getHelper actually
		// took one. Resetting the field keeps a second onDestroy from releasing again.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
		super.onDestroy();
	}

	/**
	 * The system creates the service through this no-argument constructor. The string passed up
	 * becomes the name of the IntentService worker thread.
	 */
	@SuppressLint("SimpleDateFormat")
	public BaoLiaoHttpService() {
		// 必须有个名字
		super("com.evnedor.mlsx.service.BaoLiaoHttpService");
	}

	/**
	 * Lets a subclass or direct instantiation choose the worker thread name instead of the fixed
	 * one above.
	 */
	public BaoLiaoHttpService(String name) {
		super(name);
	}

	/**
	 * Fetches the helper from OpenHelperManager on first call and reuses it afterwards. Each
	 * acquisition must be matched by the single releaseHelper in onDestroy.
	 */
	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this,
					DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing "api" extra reads as 0 and is skipped. A code not listed below, such as 207 or
		// 209, also falls through the switch, so the sender's Messenger gets no reply in either
		// case.
		int api = intent.getIntExtra("api", 0);
		if (api != 0) {
			switch (api) {

			case 201:
				get_all_baoliao(intent);
				break;
			case 202:
				get_my_baoliao(intent);
				break;
			case 203:
				del_my_baoliao(intent);
				break;
			case 204:
				get_detail_baoliao(intent);
				break;
			case 205:
				get_comm_baoliao(intent);
				break;
			case 206:
				add_comm_baoliao(intent);
				break;
			case 208:
				insert_baoliao(intent);
				break;
			case 210:
				get_all_baoliao_down(intent);
				break;
			}
		}
	}

	/**
	 * Submits a new report by HTTP POST. The reply has what = 1 when the first element of the
	 * "Revelation" array has Result "Success", and -1 otherwise.
	 */
	public void insert_baoliao(Intent intent) {
		String url = intent.getStringExtra("url");
		// Each part is prefixed with its parameter name for the logged URL. A missing extra
		// concatenates as the text null, for example "StID=null".
		String StID = "StID=" + intent.getStringExtra("StID");
		String RevelationContent = "RevelationContent="
				+ intent.getStringExtra("RevelationContent");
		String UserGUID = "UserGUID=" + intent.getStringExtra("UserGUID");
		String UserPhone = "UserPhone=" + intent.getStringExtra("UserPhone");
		String RevelationType = "RevelationType="
				+ intent.getStringExtra("RevelationType");
		String PicUrl = "PicUrl=" + intent.getStringExtra("PicUrl");
		String VideoUrl = "VideoUrl=" + intent.getStringExtra("VideoUrl");
		String Longitude = "Longitude=" + intent.getStringExtra("Longitude");
		String Latitude = "Latitude=" + intent.getStringExtra("Latitude");
		String Sign = "Sign=" + intent.getStringExtra("Sign");
		String FileDate = "FileDate=" + intent.getStringExtra("FileDate");

		// This joined string is only written to the log. The request itself posts the map below to
		// the bare "url" extra.
		String url2 = getUrlByString(new String[] { url, StID, RevelationContent,
				UserGUID, UserPhone, RevelationType, PicUrl, VideoUrl,
				Longitude, Latitude, Sign, FileDate });
		Log.i("tag",url2);
		String jsonstr = "";
		// The same eleven extras go into a HashMap, so the order of put calls has no effect on
		// what is sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("StID", intent.getStringExtra("StID"));
		map.put("RevelationContent", intent.getStringExtra("RevelationContent"));
		map.put("UserGUID", intent.getStringExtra("UserGUID"));
		map.put("UserPhone", intent.getStringExtra("UserPhone"));
		map.put("RevelationType", intent.getStringExtra("RevelationType"));
		map.put("PicUrl", intent.getStringExtra("PicUrl"));
		map.put("VideoUrl", intent.getStringExtra("VideoUrl"));
		map.put("Longitude", intent.getStringExtra("Longitude"));
		map.put("Sign", intent.getStringExtra("Sign"));
		map.put("Latitude", intent.getStringExtra("Latitude"));
		map.put("FileDate", intent.getStringExtra("FileDate"));

		// If the POST throws, jsonstr keeps its initial "". The JSONObject constructor below then
		// throws JSONException, and the caller gets what = -1 with a null list.
		try {
			// 客户端发送请求
			jsonstr = HttpUtils_2.sendPOSTRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null body skips parsing, and no reply is sent.
		if (jsonstr != null) {
			try {
				String result = "";
				String id = "";
				JSONObject object = new JSONObject(jsonstr);
				// The expected body is an object whose "Revelation" value is an array text, for
				// example {"Revelation":[{"Result":"Success"}]}. Only element 0 is read.
				jsonstr = object.getString("Revelation");
				JSONArray ja = new JSONArray(jsonstr);
				if (ja.length() > 0) {
					JSONObject js = (JSONObject) ja.get(0);
					result = (String) js.get("Result");
				}
				// id is never filled from the response here, so the list always carries a single
				// empty string.
				List<String> data = new ArrayList<String>();
				data.add(id);
				// An empty array leaves result as "", so it falls into the failure reply rather
				// than throwing.
				if (result.equals("Success")) {
					sendMsgToAct(intent, 1, "成功", data);
				} else {
					sendMsgToAct(intent, -1, "失败！", data);
				}
			} catch (JSONException e) {
				sendMsgToAct(intent, -1, "失败！", null);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts a comment or a reply by GET. The "pid" extra is forwarded as given, together with the
	 * report id "rid" and the author "userGUID".
	 */
	public void add_comm_baoliao(Intent intent) {
		String url = intent.getStringExtra("url");
		String Sign = "Sign=" + intent.getStringExtra("Sign");
		String rid = "rid=" + intent.getStringExtra("rid");
		String commentContent = "commentContent="
				+ intent.getStringExtra("commentContent");
		String GetGoodPoint = "GetGoodPoint="
				+ intent.getStringExtra("GetGoodPoint");
		String userGUID = "userGUID=" + intent.getStringExtra("userGUID");
		String pid = "pid=" + intent.getStringExtra("pid");
		// Unlike the other parameters, stid is fixed here and is not read from the Intent.
		String StID = "stid=58";
		// The query keeps this order:
		// url&rid=..&commentContent=..&GetGoodPoint=..&userGUID=..&pid=..&stid=58&Sign=.. .
		url = getUrlByString(new String[] { url, rid, commentContent,
				GetGoodPoint, userGUID, pid, StID, Sign });
		String jsonstr = HttpUtils_2.GetJsonStrByURL(url);
		// A null body sends no reply at all. A JSONException replies with what = -1. Success
		// replies with what = 2, which differs from the other handlers.
		if (jsonstr != null) {
			try {
				String result = "";
				String id = "";
				JSONObject object = new JSONObject(jsonstr);
				// Reads the "comments" array. On success, its first element supplies both Result
				// and the ID that is returned in the reply list.
				jsonstr = object.getString("comments");
				JSONArray ja = new JSONArray(jsonstr);
				if (ja.length() > 0) {
					JSONObject js = (JSONObject) ja.get(0);
					result = (String) js.get("Result");
					id = js.getString("ID");
				}
				List<String> data = new ArrayList<String>();
				data.add(id);
				if (result.equals("Success")) {
					sendMsgToAct(intent, 2, "评论成功", data);
				} else {
					sendMsgToAct(intent, -1, "评论失败！", data);
				}
			} catch (JSONException e) {
				sendMsgToAct(intent, -1, "评论失败！", null);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads a page of comments for one report and replies through the five-argument sendMsgToAct
	 * with arg1 = 3. The only Messenger key that overload looks up belongs to api 205.
	 */
	public void get_comm_baoliao(Intent intent) {
		String url = intent.getStringExtra("url");
		String drop = "drop=" + intent.getStringExtra("drop");
		String num = "num=" + intent.getStringExtra("num");
		String rid = "rid=" + intent.getStringExtra("rid");
		String Sign = "Sign=" + intent.getStringExtra("Sign");

		// Example: url "U" with num "10", rid "7", Sign "S" and drop "0" gives
		// "U&num=10&rid=7&Sign=S&drop=0".
		url = getUrlByString(new String[] { url, num, rid, Sign, drop });
		String error_str = "";
		// Groups comments into inner lists. Each inner list starts with a top-level comment,
		// followed by its replies in server order. For example, two comments where the first has
		// three replies give [[c1,r1,r2,r3],[c2]].
		List<List<BaoLiaoCommModel>> list = new ArrayList<List<BaoLiaoCommModel>>();
		String jsonarry = HttpUtils_2.GetJsonStrByURL(url);
		Log.i("tag",url);
		if (jsonarry != null) {
			// 服务没有错，但是没有数据
			if (jsonarry.equals("{\"comments\":[]}")
					|| jsonarry.equals("{\"comments\":[{\"ID\":\"-1\"}]}")) {
				sendMsgToAct(intent, -1, 3, "没有数据", null);
			} else {
				try {
					// 先创建一个JSON对象

					JSONObject object = new JSONObject(jsonarry);

					JSONArray jarray = object.getJSONArray("comments");

					// Any missing key or failed decode in any element throws out of the loop. The
					// caller then gets "出错了" with what = -1 and no partial list.
					for (int i = 0; i < jarray.length(); i++) {
						List<BaoLiaoCommModel> commList = new ArrayList<BaoLiaoCommModel>();
						BaoLiaoCommModel model = new BaoLiaoCommModel();
						JSONObject temp = (JSONObject) jarray.get(i);
						model.setID(DecodeStringUtil
								.DecodeBase64ToUTF8(temp.getString("ID")));
						model.setCommentContent(DecodeStringUtil
								.DecodeBase64ToUTF8(temp
										.getString("CommentContent")));
						model.setCommentTime(DecodeStringUtil
								.DecodeBase64ToUTF8(temp
										.getString("CommentTime")));
						model.setGetGoodPoint(DecodeStringUtil
								.DecodeBase64ToUTF8(temp
										.getString("GetGoodPoint")));
						model.setUserGUID(DecodeStringUtil
								.DecodeBase64ToUTF8(temp.getString("UserGUID")));
						model.setUserIcon(DecodeStringUtil
								.DecodeBase64ToUTF8(temp.getString("UserIcon")));
						model.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(temp.getString("UserName")));
						model.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(temp
										.getString("UserNickName")));
						commList.add(model);
						// getString fails if the key is absent. That aborts the whole parse, and
						// a -1 reply is sent. When the value is an object, getString returns its
						// JSON text, so it is non-empty and gets parsed again as an object with a
						// "comments" array.
						String subCommentList = temp.getString("SubCommentList");
						// 判断子评论是否存在
						if (!subCommentList.equals("") && subCommentList != "") {
							// The value is re-read as an object, so a non-empty value that is not
							// a JSON object throws JSONException here and aborts the whole page.
							JSONObject subObj = temp.getJSONObject("SubCommentList");

							JSONArray replyArr = subObj.getJSONArray("comments");
							for (int j = 0; j < replyArr.length(); j++) {
								JSONObject jobj = replyArr.getJSONObject(j);
								BaoLiaoCommModel comm = new BaoLiaoCommModel();
								comm.setID(DecodeStringUtil
										.DecodeBase64ToUTF8(jobj
												.getString("ID")));
								comm.setCommentContent(DecodeStringUtil
										.DecodeBase64ToUTF8(jobj
												.getString("CommentContent")));
								comm.setCommentTime(DecodeStringUtil
										.DecodeBase64ToUTF8(jobj
												.getString("CommentTime")));
								comm.setGetGoodPoint(DecodeStringUtil
										.DecodeBase64ToUTF8(jobj
												.getString("GetGoodPoint")));
								comm.setUserGUID(DecodeStringUtil
										.DecodeBase64ToUTF8(jobj
												.getString("UserGUID")));
								comm.setUserIcon(DecodeStringUtil
										.DecodeBase64ToUTF8(jobj
												.getString("UserIcon")));
								comm.setUserName(DecodeStringUtil
										.DecodeBase64ToUTF8(jobj
												.getString("UserName")));
								comm.setUserNickName(DecodeStringUtil
										.DecodeBase64ToUTF8(jobj
												.getString("UserNickName")));
								Log.i("tag",comm.getCommentContent());
								commList.add(comm);
							}
							// Both branches add commList, so the outer list always has one entry
							// per top-level comment.
							list.add(commList);
						} else {
							list.add(commList);
						}

					}

					// error_str is still "" here, so a successful reply carries an empty text in
					// obj.
					sendMsgToAct(intent, 1, 3, error_str, list);

				} catch (JSONException e) {
					sendMsgToAct(intent, -1, 3, "出错了", null);
					e.printStackTrace();
				}
			}
		} else {
			// A null body is treated like a parse error: what = -1 and arg1 = 3.
			sendMsgToAct(intent, -1, 3, "出错了", null);
		}

	}

	/**
	 * Loads one report by ID. The reply's list holds the decoded models from the "Revelation"
	 * array, which normally has one element.
	 */
	public void get_detail_baoliao(Intent intent) {
		String url = intent.getStringExtra("url");
		String ID = "ID=" + intent.getStringExtra("ID");
		String Sign = "Sign=" + intent.getStringExtra("Sign");
		url = getUrlByString(new String[] { url, ID, Sign });
		Log.i("url2",url);
		// Stays null on success, so message.obj is null when what = 1.
		String error_str = null;
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				jsonstr = object.getString("Revelation");
				System.out.println("Revelation=  = = = " + jsonstr);
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				// The comparison ignores case and needs the exact text "[]". An array with
				// whitespace inside goes to Gson, which yields an empty list, and the reply is
				// what = 1 with no items.
				if (!jsonstr.equalsIgnoreCase("[]")) {
					Gson gson = new Gson();
					// Gson fills a temporary model from each element. The loop then builds a fresh
					// model, passing each field through DecodeBase64ToUTF8. Getters wrapped in
					// String.valueOf are turned into strings first.
					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {
						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));

						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicMidUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicMidUrl())));
						listmodel.setPicSmallUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicSmallUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));

						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));

						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getLatitude())));
						listmodel.setUserGUID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getUserGUID())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserName()));
						listmodel.setUserIcon(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserIcon()));
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserNickName()));
						listmodel.setStID(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
						Log.i("审核状态",
								"=== " + listmodel.getAuditStatus() + "----"
										+ listmodel.getUserIcon());
						list.add(listmodel);
					}
					// The reply list contains the decoded copies, not the Gson-parsed originals.
					sendMsgToAct(intent, 1, error_str, list);
				} else {
					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
				}
			} else {
				error_str = "获取失败";
				sendMsgToAct(intent, -1, error_str, null);
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}
	}

	/**
	 * Delete by ID. The reply's list holds the ID echoed by the server, or "" when the array is
	 * empty. A null body sends no reply.
	 */
	public void del_my_baoliao(Intent intent) {
		String url = intent.getStringExtra("url");
		String ID = "ID=" + intent.getStringExtra("ID");
		String Sign = "Sign=" + intent.getStringExtra("Sign");
		url = getUrlByString(new String[] { url, ID, Sign });
		String jsonstr = HttpUtils_2.GetJsonStrByURL(url);
		if (jsonstr != null) {
			try {
				String result = "";
				String id = "";
				JSONObject object = new JSONObject(jsonstr);
				// Same response shape as insert_baoliao: the "Revelation" array text, of which
				// only element 0 is read.
				jsonstr = object.getString("Revelation");
				JSONArray ja = new JSONArray(jsonstr);
				if (ja.length() > 0) {
					JSONObject js = (JSONObject) ja.get(0);
					result = (String) js.get("Result");
					id = js.getString("ID");
				}
				List<String> data = new ArrayList<String>();
				data.add(id);
				// An empty array leaves result as "", so the reply is a failure with data holding
				// one empty string.
				if (result.equals("Success")) {
					sendMsgToAct(intent, 1, "删除成功", data);
				} else {
					sendMsgToAct(intent, -1, "删除失败！", data);
				}
			} catch (JSONException e) {
				sendMsgToAct(intent, -1, "删除失败！", null);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the reports of one user, keyed by the "UserGUID" extra. Decoding matches
	 * get_detail_baoliao, except that UserGUID is not copied into the decoded models.
	 */
	public void get_my_baoliao(Intent intent) {
		String url = intent.getStringExtra("url");
		String UserGUID = "UserGUID=" + intent.getStringExtra("UserGUID");
		String Sign = "Sign=" + intent.getStringExtra("Sign");
		// Example: url "U" with UserGUID "g" and Sign "S" gives "U&UserGUID=g&Sign=S".
		url = getUrlByString(new String[] { url, UserGUID, Sign });
		Log.i("url2",url);
		String error_str = null;
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				jsonstr = object.getString("Revelation");
				System.out.println("Revelation=  = = = " + jsonstr);
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				if (!jsonstr.equalsIgnoreCase("[]")) {
					Gson gson = new Gson();
					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {
						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));

						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicMidUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicMidUrl())));
						listmodel.setPicSmallUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicSmallUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));

						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));

						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getLatitude())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserName()));
						listmodel.setUserIcon(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserIcon()));
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserNickName()));
						listmodel.setStID(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
						Log.i("ICON", listmodel.getPicUrl());
						list.add(listmodel);
					}
					sendMsgToAct(intent, 1, error_str, list);
				} else {
					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
				}
			} else {
				error_str = "获取失败";
				sendMsgToAct(intent, -1, error_str, null);
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}
	}

	/**
	 * Loads the first page of reports and mirrors it into the local BaoliaoModel table, so the
	 * table holds the latest downloaded page. UserGUID is not copied, as in get_my_baoliao.
	 */
	public void get_all_baoliao_down(Intent intent) {
		String url = intent.getStringExtra("url");
		String top = "top=" + intent.getStringExtra("top");
		String StID = "StID=" + intent.getStringExtra("StID");
		// This handler reads the extra "sign" in lower case and sends "sign=", unlike the "Sign"
		// used by the handlers for 202 to 208. Callers must put the matching key.
		String sign = "sign=" + intent.getStringExtra("sign");
		url = getUrlByString(new String[] { url, top, StID, sign });
		Log.i("url2",url);
		String error_str = null;
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				jsonstr = object.getString("Revelation");
				System.out.println("Revelation=  = = = " + jsonstr);
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				if (!jsonstr.equalsIgnoreCase("[]")) {
					Gson gson = new Gson();
					// 先把数据表中所有内容删除掉,为下一步插入新的数据做准备
					RuntimeExceptionDao<BaoliaoModel, String> baoliaoDAO = getHelper()
							.get_baoliao_model();
					// The table is cleared only after all rows are decoded. If parsing or decoding
					// throws, the table keeps its contents and the caller gets what = 0.
					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {
						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));

						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicMidUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicMidUrl())));
						listmodel.setPicSmallUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicSmallUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));

						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));

						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getLatitude())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserName()));
						listmodel.setUserIcon(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserIcon()));
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserNickName()));
						listmodel.setStID(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
						Log.i("myPIC", listmodel.getPicUrl());
						list.add(listmodel);
					}
					// All existing rows are removed before the new page is written, so the table
					// ends up holding only this response. If create throws partway, the delete has
					// already happened and the caller gets what = 0.
					baoliaoDAO.delete(baoliaoDAO.queryForAll());
					for (BaoliaoModel row : list) {
						baoliaoDAO.create(row);
					}
					// The caller receives the same decoded list that was written to the table.
					sendMsgToAct(intent, 1, error_str, list);
				} else {
					// 连网了，并且请求下来的数据长度为0,清空数据列表
					RuntimeExceptionDao<BaoliaoModel, String> baoliaoDAO = getHelper()
							.get_baoliao_model();
					// A successful fetch that returns "[]" empties the table, whereas a null body
					// or an exception leaves it unchanged.
					baoliaoDAO.delete(baoliaoDAO.queryForAll());

					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
				}
			} else {
				// 数据获取失败
				error_str = "列表获取失败";
				sendMsgToAct(intent, -1, error_str, null);
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}
	}

	/**
	 * Paged list with no database writes. PicMidUrl and UserGUID are not copied, so they keep
	 * BaoliaoModel's defaults.
	 */
	public void get_all_baoliao(Intent intent) {
		String url = intent.getStringExtra("url");
		String top = "top=" + intent.getStringExtra("top");
		String dtop = "dtop=" + intent.getStringExtra("dtop");
		String StID = "StID=" + intent.getStringExtra("StID");
		String sign = "sign=" + intent.getStringExtra("sign");

		// Example: url "U", top "20", dtop "5", StID "1", sign "S" gives
		// "U&top=20&dtop=5&StID=1&sign=S".
		url = getUrlByString(new String[] { url, top, dtop, StID, sign });
		Log.i("url2",url);
		String error_str = null;
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				jsonstr = object.getString("Revelation");
				System.out.println("Revelation=  = = = " + jsonstr);
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				// Same empty-array and decode rules as get_detail_baoliao. The only difference is
				// the two fields left unset, as noted above.
				if (!jsonstr.equalsIgnoreCase("[]")) {
					Gson gson = new Gson();
					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {
						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));

						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicSmallUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicSmallUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));

						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));

						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getLatitude())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserName()));
						listmodel.setUserIcon(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserIcon()));
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getUserNickName()));
						listmodel.setStID(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
						list.add(listmodel);
					}
					sendMsgToAct(intent, 1, error_str, list);
				} else {
					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
				}
			} else {
				// 数据获取失败
				error_str = "列表获取失败";
				sendMsgToAct(intent, -1, error_str, null);
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}
	}

	/**
	 * Reply path for every api code except 205. The api extra picks which Messenger key is read
	 * from the Intent's own extras, and the status goes into both what and arg1.
	 */
	private void sendMsgToAct(Intent intent, int what, String objstr, List list) {
		int api = intent.getIntExtra("api", 0);
		Bundle bd = intent.getExtras();
		Messenger messager = null;

		if (bd != null) {
			// Code 205 has no case here. It is served only by the overload below, so calling this
			// version for 205 leaves messager null.
			switch (api) {
			case 208:
				messager = (Messenger) bd
						.get("com.evnedor.mlsx.baoliao.insert_baoliao.message");
				break;
			case 201:
				messager = (Messenger) bd
						.get("com.evnedor.mlsx.baoliao.all_baoliao.message");
				break;
			case 210:
				messager = (Messenger) bd
						.get("com.evnedor.mlsx.baoliao.all_baoliao_down.message");
				break;
			case 202:
				messager = (Messenger) bd
						.get("com.evnedor.mlsx.baoliao.my_baoliao.message");
				break;
			case 203:
				messager = (Messenger) bd
						.get("com.evnedor.mlsx.baoliao.del_baoliao.message");
				break;
			case 204:
				messager = (Messenger) bd
						.get("com.evnedor.mlsx.baoliao.detail_baoliao.message");
				break;
			case 206:
				messager = (Messenger) bd
						.get("com.evnedor.mlsx.baoliao.addcomm_baoliao.message");
				break;
			}
		}
		// Message.obtain draws from the shared pool. Ownership passes to the Messenger once send
		// succeeds.
		Message message = Message.obtain();
		message.arg1 = what;
		message.obj = objstr;
		message.what = what;
		// The list is nested as the single element of a new ArrayList before being stored under
		// "list". A receiver must take element 0 to reach the real list.
		if (list != null) {
			Bundle data = new Bundle();
			ArrayList temparray = new ArrayList();
			temparray.add(list);
			data.putParcelableArrayList("list", temparray);
			message.setData(data);

		}
		// A missing Bundle, a missing key, or a dead receiving process makes send fail. The catch
		// only logs a warning, so the handler returns normally without telling anyone.
		try {
			messager.send(message);
		} catch (Exception e) {
			Log.w(this.getClass().getName(), "Exception Message: "
					+ e.toString());
		}
	}

	/**
	 * Variant used by get_comm_baoliao, which needs arg1 separate from what. The handler passes 3
	 * there, while what carries the status.
	 */
	private void sendMsgToAct(Intent intent, int what, int arg1, String objstr,
			List list) {
		int api = intent.getIntExtra("api", 0);
		Bundle bd = intent.getExtras();
		Messenger messager = null;

		if (bd != null) {
			// Only code 205 resolves a Messenger here. Any other api code reaches send with a null
			// messager, and the catch below logs it.
			switch (api) {
			case 205:
				messager = (Messenger) bd
						.get("com.evnedor.mlsx.baoliao.comm_baoliao.message");

				break;

			}
		}
		Message message = Message.obtain();
		message.arg1 = arg1;
		message.what = what;
		message.obj = objstr;
		// Same nesting as the other overload: the list of comment groups becomes element 0 of the
		// "list" array.
		if (list != null) {
			Bundle data = new Bundle();
			ArrayList temparray = new ArrayList();
			temparray.add(list);
			data.putParcelableArrayList("list", temparray);
			message.setData(data);

		}
		try {
			messager.send(message);
		} catch (Exception e) {
			Log.w(this.getClass().getName(), "Exception Message: "
					+ e.toString());
		}
	}

	// 用 "&" 连接各参数
	public String getUrlByString(String[] arr) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arr.length; i++) {
			if (i < arr.length - 1) {
				sb.append(arr[i] + "&");
			} else {
				sb.append(arr[i]);
			}

		}
		return sb.toString();
	}

}
