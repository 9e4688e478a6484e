/*
 * Fetches one page of home-screen list items over HTTP on the IntentService worker thread and
 * sends it back to the screen that asked for it through a Messenger carried in the intent extras.
 * onHandleIntent reads the "api" extra and hands code 100 to get_index_list. That method builds
 * the request from extras, checks connectivity, parses the "IndexList" value and Base64-decodes
 * every field into a new IndexListModel. On a "down" request it also rewrites the ORMLite table.
 * Every outcome ends in sendMsgToAct, with what 100 for data or "no more data" and 0 for errors.
 * The DataHelper field is filled lazily by getHelper and released in onDestroy, so both must go
 * through that field.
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
import com.evnedor.mlsx.index.IndexListModel;
import com.evnedor.util.Assistant;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.evnedor.util.JosnOper;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each started intent is queued and handled one after another on a single background thread, so
 * get_index_list may block on network and database work.
 */
public class IndexHttpService extends IntentService {

	/**
	 * Only useful to a subclass or direct caller; the system creates services through the public
	 * no-argument constructor below.
	 */
	public IndexHttpService(String name) {
		super(name);
	}

	/**
	 * The constructor needed for the manifest fixes the worker thread name; the annotation has no
	 * effect on this body.
	 */
	@SuppressLint("SimpleDateFormat")
	public IndexHttpService() {
		super("com.evnedor.mlsx.service.IndexHttpService");
	}

	/**
	 * 数据库获取对象
	 */
	private DataHelper databaseHelper;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// The helper is only acquired when getHelper ran, so release is skipped otherwise.
		// Clearing the field keeps a second release from happening for the same acquire.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
		super.onDestroy();
	}

	/**
	 * Passes straight through so IntentService can queue the intent for onHandleIntent.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Joins the parts with "&" between them and none at the end, so {"base", "StID=5", "num=10"}
	 * gives "base&StID=5&num=10", and an empty array gives "". The first part is put in unchanged,
	 * so the url extra must already end where a "&parameter" can follow.
	 */
	public String getUrlByString(String[] StrURLPost2) {

		String strURLPost2 = "";
		StringBuffer sb = null;

		sb = new StringBuffer();
		// A null array throws NullPointerException here, and a null element is appended as the
		// text "null", so a missing url extra yields a string starting with "null&".
		for (int i = 0; i < StrURLPost2.length; i++) {
			if (i < StrURLPost2.length - 1) {
				sb.append(StrURLPost2[i] + "&");
			} else {
				sb.append(StrURLPost2[i]);
			}
		}

		strURLPost2 = sb.toString();

		return strURLPost2;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing "api" extra reads as 0 and the intent is dropped; codes other than 100 fall
		// through the switch and are also ignored without a reply.
		int api = intent.getIntExtra("api", 0);
		if (api == 0) {
			return;
		}

		switch (api) {
		// 首页接口数据
		case 100:
			get_index_list(intent);
			break;
		}
	}

	/**
	 * The first call takes a reference from OpenHelperManager and caches it in databaseHelper.
	 * Later calls in the same service reuse it until onDestroy gives that one reference back.
	 */
	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * Builds the reply for the caller: what is 100 for a data or "no more data" reply and 0 for an
	 * error, and obj carries the message text. The Messenger is looked up under a key chosen by
	 * the api code. With no extras or another api code it stays null, and the send below fails
	 * into the catch, which only logs, so the caller gets nothing.
	 */
	private void sendMsgToAct(Intent intent, int what, String obj, List data) {
		int api = intent.getIntExtra("api", 0);
		Messenger act_messenger = null;
		Bundle bd = intent.getExtras();
		if (bd != null) {
			switch (api) {

			// 首页数据
			case 100:
				act_messenger = (Messenger) bd.get("com.evnedor.mlsx.index.list.message");
				break;
			}
		}
		// Message.obtain takes a message from the platform pool instead of allocating a new one.
		Message backmsg = Message.obtain();
		backmsg.what = what;
		backmsg.obj = obj;
		if (null != data) {
			// 设置data
			Bundle bd3 = new Bundle();
			ArrayList list = new ArrayList();
			list.add(data);
			bd3.putParcelableArrayList("list", list);
			backmsg.setData(bd3);
		}
		try {
			act_messenger.send(backmsg);
		} catch (Exception e) {
			Log.w(super.getClass().getName(), "Exception Message: " + e.toString());
		}
	}

	/**
	 * 首页数据
	 */
	public void get_index_list(Intent intent) {
		// Request flow: fallback cache read, URL built from extras, network check, fetch and
		// parse, per-item decode, optional table rewrite, then one reply. Errors return the cached
		// rows with what 0 so the screen can still show something.
		RuntimeExceptionDao<IndexListModel, String> dao = getHelper()
				.get_index_list_mode();

		String error_str = "";
		String msg_up_down = intent.getStringExtra("state");
		String URL_URL = intent.getStringExtra("url");

		ArrayList<IndexListModel> arrlist = new ArrayList<IndexListModel>();
		ArrayList<IndexListModel> alCacheData = new ArrayList<IndexListModel>();
		ArrayList<IndexListModel> tem_list = new ArrayList<IndexListModel>();
		// tem_list holds the stored rows whose ID column equals the "ID" extra and is the data
		// sent with every error reply. Checking the table first avoids querying a table that does
		// not exist yet, which gives an empty fallback instead.
		if (dao.isTableExists()) {
			tem_list = (ArrayList<IndexListModel>) dao.queryForEq("ID", intent.getStringExtra("ID"));
		} else {
			tem_list = new ArrayList<IndexListModel>();
		}

		// url地址定义开始
		String StrURLPost = "";

		// 当前项目ID
		String StrURLPost2_UP_SID = "";

		String StrURLPost2_up_TOP = "";

		// 上拉见缝当前项目发布时间戳
		String StrURLPost2_UP_DTOP = "";

		// 返回的数据条数
		String StrURLPost2_UPDOWN_NUM = "";

		// sign
		String StrURLPost2_sign = "";

		// Only an exact "up" state sends StID, top, dtop and sign; any other state, including a
		// missing one, sends StID, num and sign. For example, url "base", StID "5", num "10", sign
		// "s" gives "base&StID=5&num=10&sign=s". A missing extra becomes text such as "num=null".
		if ("up".equals(msg_up_down)) {

			StrURLPost2_UP_SID = "StID=" + intent.getStringExtra("StID");

			StrURLPost2_up_TOP = "top=" + intent.getStringExtra("top");

			StrURLPost2_UP_DTOP = "dtop=" + intent.getStringExtra("dtop");

			StrURLPost2_sign = "sign=" + intent.getStringExtra("sign");

			String[] StrURLPost2 = { URL_URL, StrURLPost2_UP_SID, StrURLPost2_up_TOP, StrURLPost2_UP_DTOP, StrURLPost2_sign };

			StrURLPost = getUrlByString(StrURLPost2);

		} else {
			// 当前项目ID
			StrURLPost2_UP_SID = "StID=" + intent.getStringExtra("StID");

			// 返回的数据条数
			StrURLPost2_UPDOWN_NUM = "num=" + intent.getStringExtra("num");

			// sign
			StrURLPost2_sign = "sign=" + intent.getStringExtra("sign");

			String[] StrURLPost2 = { URL_URL, StrURLPost2_UP_SID, StrURLPost2_UPDOWN_NUM, StrURLPost2_sign };

			StrURLPost = getUrlByString(StrURLPost2);
		}

		boolean network = Assistant.IsContectInterNet2(getApplicationContext());
		// Offline: the reply is an error (what 0) carrying the cached rows, and no request is
		// made.
		if (!network) {
			error_str = "请检查网络连接！";
			sendMsgToAct(intent, 0, error_str, tem_list);
		} else {
			try {

				JSONObject jsonstrobject = null;

				// The response must be a JSON object with an "IndexList" key. A missing key or
				// text that is not an object throws JSONException, which the handler below turns
				// into an error reply with the cached rows.
				String jsonstr = HttpUtils_2.GetJsonStrByURL2(StrURLPost);
				jsonstrobject = new JSONObject(jsonstr);
				jsonstr = jsonstrobject.getString("IndexList");

				// Text that HttpUtils_2.isJson rejects is reported as "no more data" with what 100
				// and no list, so the caller is not shown an error.
				if (!HttpUtils_2.isJson(jsonstr)) {
					error_str = "暂无更多数据";
					sendMsgToAct(intent, 100, error_str, null);
					return;
				}

				// This is a substring search over the whole IndexList text, so "-1" anywhere in
				// it, not only as the entire value, also ends with "no more data".
				if (jsonstr.indexOf("-1") > -1) {
					error_str = "暂无更多数据";
					sendMsgToAct(intent, 100, error_str, null);
					return;
				}

				JosnOper json = new JosnOper();

				// 将json数据转换成bean数据
				List<IndexListModel> listdata = json.ConvertJsonToArray(jsonstr, new TypeToken<List<IndexListModel>>() {
				}.getType());

				// A refresh clears every stored row, not just those for one ID, before the loop
				// inserts the new page. The table then holds only this response.
				if ("down".equals(msg_up_down)) {

					List<IndexListModel> userInfo = dao
							.queryForAll();
					dao.delete(userInfo);
				}

				// Each item is rebuilt field by field rather than stored as parsed, so the model
				// keeps decoded text and every field has a value.
				for (int i = 0; i < listdata.size(); i++) {

					IndexListModel ilm = new IndexListModel();

					// Pattern used for every field below: decode the Base64 value, use it when
					// non-empty, otherwise put an "empty" marker, and put a "failed" marker when
					// decoding throws. For ID, "" gives "-2" and an exception gives "-1". The
					// value is decoded twice, once for the test and once for the setter.
					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getID()).length() > 0) {
							ilm.setID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getID()));
						} else {
							ilm.setID("-2");
						}
					} catch (Exception e) {
						ilm.setID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getCreateTime()).length() > 0) {
							ilm.setCreateTime(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getCreateTime()));
						} else {
							ilm.setCreateTime("-2");
						}
					} catch (Exception e) {
						// A creation time that cannot be decoded gets a fixed early date instead
						// of "-1", while an empty one still gets "-2".
						ilm.setCreateTime("1900-1-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getAppIndexTitle()).length() > 0) {
							ilm.setAppIndexTitle(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getAppIndexTitle()));
						} else {
							ilm.setAppIndexTitle("-2");
						}
					} catch (Exception e) {
						// Title and summary fall back to display text when decoding fails, while
						// an empty decoded value still gives "-2".
						ilm.setAppIndexTitle("服务器未设置标题");
					}

					
					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getAppIndexSummary()).length() > 0) {
							ilm.setAppIndexSummary(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getAppIndexSummary()));
						} else {
							ilm.setAppIndexSummary("-2");
						}
					} catch (Exception e) {
						ilm.setAppIndexSummary("服务器未设置副标题");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getModuleID()).length() > 0) {
							ilm.setModuleID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getModuleID()));
						} else {
							ilm.setModuleID("-2");
						}
					} catch (Exception e) {
						ilm.setModuleID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getCSSType()).length() > 0) {
							ilm.setCSSType(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getCSSType()));
						} else {
							ilm.setCSSType("-2");
						}
					} catch (Exception e) {
						ilm.setCSSType("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getLinkTo()).length() > 0) {
							ilm.setLinkTo(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getLinkTo()));
						} else {
							ilm.setLinkTo("-2");
						}
					} catch (Exception e) {
						ilm.setLinkTo("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getLinkToUrl()).length() > 0) {
							// URL and text fields use a single space instead of "-2"/"-1", so they
							// are never empty.
							ilm.setLinkToUrl(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getLinkToUrl()));
						} else {
							ilm.setLinkToUrl(" ");
						}
					} catch (Exception e) {
						ilm.setLinkToUrl(" ");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getBannerPicUrl()).length() > 0) {
							ilm.setBannerPicUrl(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getBannerPicUrl()));
						} else {
							ilm.setBannerPicUrl(" ");
						}
					} catch (Exception e) {
						ilm.setBannerPicUrl(" ");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getSmallPicUrl()).length() > 0) {
							ilm.setSmallPicUrl(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getSmallPicUrl()));
						} else {
							ilm.setSmallPicUrl(" ");
						}
					} catch (Exception e) {
						ilm.setSmallPicUrl(" ");
					}

					try {
						// The picture list defaults to three blank slots separated by commas
						// rather than "-2".
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getPictures()).length() > 0) {
							ilm.setPictures(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getPictures()));
						} else {
							ilm.setPictures(" , , ");
						}
					} catch (Exception e) {
						ilm.setPictures(" , , ");
					}

					try {
						// The count defaults to "0" both when empty and when decoding fails, so it
						// stays numeric text.
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRPNum()).length() > 0) {
							ilm.setRPNum(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRPNum()));
						} else {
							ilm.setRPNum("0");
						}
					} catch (Exception e) {
						ilm.setRPNum("0");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRPID()).length() > 0) {
							ilm.setRPID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRPID()));
						} else {
							ilm.setRPID("-2");
						}
					} catch (Exception e) {
						ilm.setRPID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getPicUrlNative()).length() > 0) {
							// Unlike the other URL fields, this one uses a space when empty but
							// "-1" when decoding fails.
							ilm.setPicUrlNative(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getPicUrlNative()));
						} else {
							ilm.setPicUrlNative(" ");
						}
					} catch (Exception e) {
						ilm.setPicUrlNative("-1");
					}

					// ModuleID is decoded again here without using the result
					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getModuleID()).length() > 0) {
							DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getModuleID());
						}
					} catch (Exception e) {
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getNewsChID()).length() > 0) {
							ilm.setNewsChID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getNewsChID()));
						} else {
							ilm.setNewsChID("-2");
						}
					} catch (Exception e) {
						ilm.setNewsChID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getResourceGUID()).length() > 0) {
							ilm.setResourceGUID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getResourceGUID()));
						} else {
							ilm.setResourceGUID("-2");
						}
					} catch (Exception e) {
						ilm.setResourceGUID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getResourceType()).length() > 0) {
							ilm.setResourceType(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getResourceType()));
						} else {
							ilm.setResourceType("-2");
						}
					} catch (Exception e) {
						ilm.setResourceType("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getResourceFlag()).length() > 0) {
							ilm.setResourceFlag(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getResourceFlag()));
						} else {
							ilm.setResourceFlag("-2");
						}
					} catch (Exception e) {
						ilm.setResourceFlag("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getResourceUrl()).length() > 0) {
							ilm.setResourceUrl(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getResourceUrl()));
						} else {
							ilm.setResourceUrl("-2");
						}
					} catch (Exception e) {
						ilm.setResourceUrl("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getNewsCommentNum()).length() > 0) {
							ilm.setNewsCommentNum(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getNewsCommentNum()));
						} else {
							ilm.setNewsCommentNum("-2");
						}
					} catch (Exception e) {
						ilm.setNewsCommentNum("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getGoodsChID()).length() > 0) {
							ilm.setGoodsChID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getGoodsChID()));
						} else {
							ilm.setGoodsChID("-2");
						}
					} catch (Exception e) {
						ilm.setGoodsChID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getGoodsID()).length() > 0) {
							ilm.setGoodsID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getGoodsID()));
						} else {
							ilm.setGoodsID("-2");
						}
					} catch (Exception e) {
						ilm.setGoodsID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getGoodsFakePrice()).length() > 0) {
							// Both prices default to the currency sign followed by a space when
							// empty or undecodable.
							ilm.setGoodsFakePrice(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getGoodsFakePrice()));
						} else {
							ilm.setGoodsFakePrice("￥ ");
						}
					} catch (Exception e) {
						ilm.setGoodsFakePrice("￥ ");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getSellPrice()).length() > 0) {
							ilm.setSellPrice(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getSellPrice()));
						} else {
							ilm.setSellPrice("￥ ");
						}
					} catch (Exception e) {
						ilm.setSellPrice("￥ ");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getMediaChGUID()).length() > 0) {
							ilm.setMediaChGUID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getMediaChGUID()));
						} else {
							ilm.setMediaChGUID("-2");
						}
					} catch (Exception e) {
						ilm.setMediaChGUID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getMediaGUID()).length() > 0) {
							ilm.setMediaGUID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getMediaGUID()));
						} else {
							ilm.setMediaGUID("-2");
						}
					} catch (Exception e) {
						ilm.setMediaGUID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getActiveID()).length() > 0) {
							ilm.setActiveID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getActiveID()));
						} else {
							ilm.setActiveID("-2");
						}
					} catch (Exception e) {
						ilm.setActiveID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getActiveUrl()).length() > 0) {
							ilm.setActiveUrl(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getActiveUrl()));
						} else {
							ilm.setActiveUrl("-2");
						}
					} catch (Exception e) {
						ilm.setActiveUrl("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRevelationID()).length() > 0) {
							ilm.setRevelationID(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRevelationID()));
						} else {
							ilm.setRevelationID("-2");
						}
					} catch (Exception e) {
						ilm.setRevelationID("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRevelationCommentCount()).length() > 0) {
							ilm.setRevelationCommentCount(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRevelationCommentCount()));
						} else {
							ilm.setRevelationCommentCount("-2");
						}
					} catch (Exception e) {
						ilm.setRevelationCommentCount("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getUserName()).length() > 0) {
							ilm.setUserName(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getUserName()));
						} else {
							ilm.setUserName("-2");
						}
					} catch (Exception e) {
						ilm.setUserName("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getUserNickName()).length() > 0) {
							ilm.setUserNickName(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getUserNickName()));
						} else {
							ilm.setUserNickName("-2");
						}
					} catch (Exception e) {
						ilm.setUserNickName("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRevelationContent()).length() > 0) {
							ilm.setRevelationContent(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getRevelationContent()));
						} else {
							ilm.setRevelationContent(" ");
						}
					} catch (Exception e) {
						ilm.setRevelationContent(" ");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getUserIcon()).length() > 0) {
							ilm.setUserIcon(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getUserIcon()));
						} else {
							ilm.setUserIcon(" ");
						}
					} catch (Exception e) {
						ilm.setUserIcon(" ");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getVideoUrl()).length() > 0) {
							ilm.setVideoUrl(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getVideoUrl()));
						} else {
							ilm.setVideoUrl("-2");
						}
					} catch (Exception e) {
						ilm.setVideoUrl("-1");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getVideoImageUrl()).length() > 0) {
							ilm.setVideoImageUrl(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getVideoImageUrl()));
						} else {
							ilm.setVideoImageUrl(" ");
						}
					} catch (Exception e) {
						ilm.setVideoImageUrl(" ");
					}

					try {
						if (DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getPicUrl()).length() > 0) {
							ilm.setPicUrl(DecodeStringUtil.DecodeBase64ToUTF8(listdata.get(i).getPicUrl()));
						} else {
							ilm.setPicUrl(" ");
						}
					} catch (Exception e) {
						ilm.setPicUrl(" ");
					}

					// Every decoded item goes into arrlist; it is written to the table only on a
					// refresh when the table exists.
					arrlist.add(ilm);
					if (dao.isTableExists()) {
						if ("down".equals(msg_up_down)) {
							dao.create(ilm);
						}
					}
				}

				// A refresh replies with all rows read back from the table, which after the clear
				// above is this page as stored. Any other state replies with just the decoded page
				// and leaves the table unchanged.
				if ("down".equals(msg_up_down)) {

					alCacheData.addAll(dao.queryForAll());
					sendMsgToAct(intent, 100, "", alCacheData);
				} else {
					sendMsgToAct(intent, 100, "", arrlist);
				}

			} catch (HttpHostConnectException hosce) {
				error_str = "网络繁忙，请稍后重试";
				sendMsgToAct(intent, 0, error_str, tem_list);
				hosce.printStackTrace();
			} catch (ConnectTimeoutException cte) {
				error_str = "您当前网络较慢或不稳定，请重试";
				sendMsgToAct(intent, 0, error_str, tem_list);
				cte.printStackTrace();
			} catch (SocketTimeoutException ste) {
				error_str = "您当前网络较慢或不稳定，请重试";
				sendMsgToAct(intent, 0, error_str, tem_list);
				ste.printStackTrace();
			} catch (ClientProtocolException cpe) {
				error_str = "网络连接不可用，请检查手机网络信号";
				sendMsgToAct(intent, 0, error_str, tem_list);
				cpe.printStackTrace();
			} catch (JSONException je) {

				error_str = "网络不稳定，请稍后重试";
				sendMsgToAct(intent, 0, error_str, tem_list);
				je.printStackTrace();
			} catch (IOException e) {
				error_str = "网络连接不可用，请检查手机网络信号";
				sendMsgToAct(intent, 0, error_str, tem_list);
				e.printStackTrace();
			} catch (Exception e) {
				sendMsgToAct(intent, 0, error_str, tem_list);
				e.printStackTrace();
			}
		}

	}
}
