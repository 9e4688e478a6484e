/*
 * Handles the goods screens' requests one intent at a time on the IntentService worker thread.
 * onHandleIntent picks a branch by api. Each branch calls get for the raw reply, then either list
 * (through rows and decode) to decode every string and bind the rows with Gson, or success to read
 * a write's Result. Some branches also call replace to swap a cached table, and every branch ends
 * in sendMsgToAct. Any exception inside a branch becomes one what -1 reply. getHelper opens the
 * database helper on first use, and onDestroy releases it.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.db.goods.GoodsAreaListModel;
import com.evnedor.mlsx.db.goods.GoodsCommentModel;
import com.evnedor.mlsx.db.goods.GoodsDetailModel;
import com.evnedor.mlsx.db.goods.GoodsIndexListModel;
import com.evnedor.mlsx.db.goods.GoodsListModel;
import com.evnedor.mlsx.db.goods.GoodsOrderModel;
import com.evnedor.mlsx.db.goods.GoodsProductersModel;
import com.evnedor.mlsx.db.goods.GoodsTypeModel;
import com.evnedor.mlsx.db.goods.RegisterUserContacts;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService for the goods screens' requests: the "api" extra picks the request, the reply goes
 * to the Messenger under that request's key. Each request is a GET of the url with the request's
 * extras appended as name=value; a list reply holds its rows under one key, each string value
 * Base64-encoded, and a write answers [{"Result":"Success"}].
 */
public class GoodsHttpService extends IntentService {

	private DataHelper databaseHelper;
	private Gson gson = new Gson();

	public GoodsHttpService() {
		// 必须有个名字
		super("com.evnedor.mlsx.service.GoodsHttpService");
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
		// A missing "api" is 0, which no case matches, so nothing is sent back.
		int api = intent.getIntExtra("api", 0);
		try {
			switch (api) {
			// 商品首页
			case 116:
				List<GoodsIndexListModel> index = list(get(intent, "StID", "num", "sign"), "GoodsList",
						new TypeToken<ArrayList<GoodsIndexListModel>>() {
						}.getType());
				// An empty first page keeps the cached index rows instead of clearing them, though
				// the empty list is still sent.
				if (index.size() > 0) {
					replace(getHelper().get_goods_indexlist(), index);
				}
				sendMsgToAct(intent, 1, 0, "", index);
				break;
			// 商品列表（分类、全部商品，下拉与上拉）
			case 101:
			case 410:
			case 411:
				List<GoodsListModel> goods = list(get(intent, "num", "top", "dtop", "StID", "GoodsType", "ALL",
						"AreaCode", "ShowOrder", "sign"), "GoodsList", new TypeToken<ArrayList<GoodsListModel>>() {
						}.getType());
				// An empty page is what 5 and a page with rows is what 1, whichever of the three
				// apis asked.
				sendMsgToAct(intent, goods.size() > 0 ? 1 : 5, 0, "", goods);
				break;
			// 按商家分组的商品列表
			case 109:
				get_producters(intent);
				break;
			// 商品详情：详情、评论、其他商品
			case 102:
				get_goods_detail(intent);
				break;
			// 商品分类
			case 104:
				get_goods_type(intent);
				break;
			// 搜索商品
			case 110:
				List<GoodsListModel> found = list(get(intent, "Search", "StID", "sign"), "GoodsList",
						new TypeToken<ArrayList<GoodsListModel>>() {
						}.getType());
				// The not-found text is in obj on both outcomes; only what separates -1 (empty)
				// from 1.
				sendMsgToAct(intent, found.size() > 0 ? 1 : -1, 0, "未查询到数据", found);
				break;
			// 城市的地区
			case 210:
				List<GoodsAreaListModel> areas = list(get(intent, "CityName", "sign"), "AreaList",
						new TypeToken<ArrayList<GoodsAreaListModel>>() {
						}.getType());
				// Unlike the index, the areas replace the table even when the list is empty, which
				// clears it.
				replace(getHelper().get_goods_area_list(), areas);
				sendMsgToAct(intent, 2, 0, "", areas);
				break;
			// 分类的版本号
			case 409:
				// Only the first row's RandomNum is sent. An empty Compare array makes
				// getJSONObject(0) throw, and the caller then receives the what -1 network reply.
				JSONArray compare = new JSONArray(rows(get(intent, "StID", "Type", "sign"), "Compare"));
				ArrayList<String> version = new ArrayList<String>();
				version.add(compare.getJSONObject(0).getString("RandomNum"));
				sendMsgToAct(intent, 11, 0, "", version);
				break;
			// 提交订单
			case 103:
				List<GoodsOrderModel> order = list(get(intent, "userGUID", "BuyNum", "ContactsPerson", "ContactsPhone",
						"IsRealObject", "DispatchingAddress", "DispatchingTime", "GoodsID", "SinglePrice", "TotalPrice",
						"StID", "ReMark", "sign"), "Orders", new TypeToken<ArrayList<GoodsOrderModel>>() {
						}.getType());
				sendMsgToAct(intent, order.size() > 0 ? 2 : -1, 0, "", order);
				break;
			// 订单列表
			case 105:
				sendMsgToAct(intent, 1, 0, "", list(get(intent, "userGUID", "PayStatus", "sign"), "Orders",
						new TypeToken<ArrayList<GoodsOrderModel>>() {
						}.getType()));
				break;
			// 删除订单
			case 107:
				// This reply shares the order-submit Messenger key (see 103 in sendMsgToAct). It
				// is always what 2, with the outcome given only in obj.
				sendMsgToAct(intent, 2, 0, success(get(intent, "ID", "PayStatus", "sign"), "Orders") ? "删除成功" : "删除失败",
						null);
				break;
			// 商品评论（首页与上拉）
			case 106:
			case 408:
				List<GoodsCommentModel> comments = list(get(intent, "num", "top", "dtop", "GID", "sign"), "comments",
						new TypeToken<ArrayList<GoodsCommentModel>>() {
						}.getType());
				sendMsgToAct(intent, comments.size() > 0 ? 1 : 5, 0, "", comments);
				break;
			// 发表评论
			case 108:
				// No sign is named here, so none is appended even if the intent carries one; the
				// same holds for 111, 112 and 113.
				if (success(get(intent, "commentContent", "getGoodPoint", "userGUID", "GCID", "StarLevel"), "comments")) {
					sendMsgToAct(intent, 2, 0, "评论成功", null);
				} else {
					sendMsgToAct(intent, -1, 0, "评论失败", null);
				}
				break;
			// 收货地址列表
			case 111:
				List<RegisterUserContacts> contacts = list(get(intent, "StID", "UserGUID"), "Contacts",
						new TypeToken<ArrayList<RegisterUserContacts>>() {
						}.getType());
				replace(getHelper().get_goods_useraddress(), contacts);
				sendMsgToAct(intent, 1, 0, "", contacts);
				break;
			// 删除地址、设为默认地址
			case 112:
			case 113:
				boolean ok = success(get(intent, "ID", "UserGUID"), "Contacts");
				String what = api == 112 ? "删除" : "设置";
				// For 112 and 113, what is always 1 and the outcome is in arg1: 2 on success and 4
				// on failure. The text joins the action word with the result.
				sendMsgToAct(intent, 1, ok ? 2 : 4, what + (ok ? "成功" : "失败"), null);
				break;
			// 添加、修改地址
			case 114:
			case 115:
				sendMsgToAct(intent, success(get(intent, "ID", "StID", "ContactsAddress", "ContactsArea", "ContactsEmail",
						"ContactsName", "ContactsPhone", "ContactsZipPost", "UserGUID", "IsDefault", "sign"), "Contacts") ? 1
						: -1, 0, "", null);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMsgToAct(intent, -1, 0, "网络连接不可用，请检查手机网络信号", null);
		}
	}

	/**
	 * GET of the url with each of the named extras the intent holds appended as "&name=value"; the
	 * values go as the callers give them (those with free text are URL-encoded by the caller).
	 */
	private String get(Intent intent, String... names) throws IOException {
		StringBuilder url = new StringBuilder(intent.getStringExtra("url"));
		for (String name : names) {
			// Only the names the intent holds are appended, in the order given. For url "U" with
			// StID "5" and sign "s", the names (StID, num, sign) give "U&StID=5&sign=s".
			if (intent.hasExtra(name)) {
				url.append('&').append(name).append('=').append(intent.getStringExtra(name));
			}
		}
		Log.i("tag", url.toString());
		String json = HttpUtils_2.GetJsonStrByURL2(url.toString());
		// A null reply becomes an IOException, so the branch stops and onHandleIntent answers what
		// -1.
		if (json == null) {
			throw new IOException("no reply: " + url);
		}
		return json;
	}

	/** The rows under key as the text of a JSON array, every string value Base64-decoded. */
	private String rows(String json, String key) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray(key);
		// The strings are decoded in place before toString, so Gson binds plain text.
		decode(array);
		return array.toString();
	}

	private void decode(JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject row = array.getJSONObject(i);
			JSONArray names = row.names();
			// names() is null for an empty object, and the guard skips such rows.
			for (int j = 0; names != null && j < names.length(); j++) {
				Object value = row.get(names.getString(j));
				if (value instanceof String) {
					row.put(names.getString(j), DecodeStringUtil.DecodeBase64ToUTF8((String) value));
				} else if (value instanceof JSONArray) {
					decode((JSONArray) value);
				}
			}
		}
	}

	private <T> List<T> list(String json, String key, Type type) throws JSONException {
		// Every call re-parses json from the raw text, so get_goods_detail can read three keys of
		// one reply without decoding anything twice.
		return gson.fromJson(rows(json, key), type);
	}

	/** Whether a write's reply says "Success". */
	private boolean success(String json, String key) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray(key);
		// An empty array, or a row without Result, counts as failure, because optString then
		// yields "".
		return array.length() > 0 && "Success".equals(array.getJSONObject(0).optString("Result"));
	}

	/** The table's rows are replaced by the given ones. */
	private <T> void replace(RuntimeExceptionDao<T, String> dao, List<T> rows) {
		// Given an empty list, this only empties the table.
		dao.delete(dao.queryForAll());
		for (T row : rows) {
			dao.create(row);
		}
	}

	/**
	 * Reply: the suppliers and, in the same order, a map from each supplier's name to its goods.
	 */
	private void get_producters(Intent intent) throws Exception {
		JSONArray array = new JSONArray(rows(get(intent, "num", "top", "dtop", "AreaCode", "GoodsType", "StID", "sign",
				"ALL", "ShowOrder"), "Producters"));
		ArrayList<GoodsProductersModel> producters = new ArrayList<GoodsProductersModel>();
		ArrayList<HashMap<String, List<GoodsListModel>>> goods = new ArrayList<HashMap<String, List<GoodsListModel>>>();
		for (int i = 0; i < array.length(); i++) {
			GoodsProductersModel producter = gson.fromJson(array.getJSONObject(i).toString(), GoodsProductersModel.class);
			// Each supplier gets its own single-entry map, so index i of both lists pairs up, and
			// two suppliers with the same name don't overwrite each other.
			HashMap<String, List<GoodsListModel>> map = new HashMap<String, List<GoodsListModel>>();
			map.put(producter.getProducterName(), (List<GoodsListModel>) gson.fromJson(
					array.getJSONObject(i).getJSONArray("GoodsList").toString(),
					new TypeToken<ArrayList<GoodsListModel>>() {
					}.getType()));
			producters.add(producter);
			goods.add(map);
		}
		ArrayList<List> data = new ArrayList<List>();
		data.add(producters);
		data.add(goods);
		// data is [suppliers, maps]. No suppliers gives what 5 with two empty lists.
		sendMsgToAct(intent, producters.size() > 0 ? 1 : 5, 0, "", data);
	}

	/** Reply: the detail, its comments and the shop's other goods; nothing when there is no such goods. */
	private void get_goods_detail(Intent intent) throws Exception {
		String json = get(intent, "GID", "sign");
		ArrayList<List> data = new ArrayList<List>();
		List<GoodsDetailModel> detail = list(json, "GoodsDetail", new TypeToken<ArrayList<GoodsDetailModel>>() {
		}.getType());
		// A missing detail sends what 1 with an empty data list. The comments and OtherGoods keys
		// are read only when a detail exists, and a missing one throws into the -1 reply.
		if (detail.size() > 0) {
			data.add(detail);
			data.add(list(json, "comments", new TypeToken<ArrayList<GoodsCommentModel>>() {
			}.getType()));
			data.add(list(json, "OtherGoods", new TypeToken<ArrayList<GoodsListModel>>() {
			}.getType()));
		}
		sendMsgToAct(intent, 1, 0, "", data);
	}

	/** Stores every type and replies with a map from each top-level type to its children. */
	private void get_goods_type(Intent intent) throws Exception {
		List<GoodsTypeModel> types = list(get(intent, "ParentID", "StID", "sign"), "GoodsType",
				new TypeToken<ArrayList<GoodsTypeModel>>() {
				}.getType());
		replace(getHelper().get_goods_type(), types);
		LinkedHashMap<GoodsTypeModel, List<GoodsTypeModel>> map = new LinkedHashMap<GoodsTypeModel, List<GoodsTypeModel>>();
		for (GoodsTypeModel parent : types) {
			// ParentID "0" marks a top-level type. Each parent scans all types for those whose
			// ParentID equals its ID, and the LinkedHashMap keeps the reply's order: A(0),
			// B(parent A), C(0) gives A→[B], C→[].
			if ("0".equals(parent.getParentID())) {
				List<GoodsTypeModel> children = new ArrayList<GoodsTypeModel>();
				for (GoodsTypeModel child : types) {
					if (parent.getID().equals(child.getParentID())) {
						children.add(child);
					}
				}
				map.put(parent, children);
			}
		}
		ArrayList<LinkedHashMap> data = new ArrayList<LinkedHashMap>();
		data.add(map);
		// arg1 3 sets this reply apart; data holds the map as its single element.
		sendMsgToAct(intent, 1, 3, "", data);
	}

	private void sendMsgToAct(Intent intent, int what, int arg1, String obj, List data) {
		String key = null;
		// The key follows api, not the branch taken: 103 and 107 share one key, and 106 and 408
		// use different keys for the same request.
		switch (intent.getIntExtra("api", 0)) {
		case 101:
			key = "com.evnedor.mlsx.goods.goodslist.message";
			break;
		case 102:
			key = "com.evnedor.mlsx.goods.goodsdetail.message";
			break;
		case 103:
		case 107:
			key = "com.evnedor.mlsx.goods.goodssubmit.message";
			break;
		case 104:
			key = "com.evnedor.mlsx.goods.goodstype.message";
			break;
		case 105:
			key = "com.evnedor.mlsx.goods.goodsorders.message";
			break;
		case 106:
			key = "com.evnedor.mlsx.goods.goodscommlist.message";
			break;
		case 108:
			key = "com.evnedor.mlsx.goods.goodscomm_insert.message";
			break;
		case 109:
			key = "com.evnedor.mlsx.goods.goodstype_goodslist.message";
			break;
		case 110:
			key = "com.evnedor.mlsx.goods.search_goodslist.message";
			break;
		case 111:
			key = "com.evnedor.mlsx.goods.contacts_address.message";
			break;
		case 112:
			key = "com.evnedor.mlsx.goods.del_contacts_address.message";
			break;
		case 113:
			key = "com.evnedor.mlsx.goods.default_contacts_address.message";
			break;
		case 114:
			key = "com.evnedor.mlsx.goods.add_contacts_address.message";
			break;
		case 115:
			key = "com.evnedor.mlsx.goods.update_contacts_address.message";
			break;
		case 116:
			key = "com.evnedor.mlsx.goods.goodsindex.message";
			break;
		case 210:
			key = "com.evnedor.mlsx.baoliao.goodstop_baoliao.message";
			break;
		case 408:
			key = "com.evnedor.mlsx.goods.comment.message";
			break;
		case 409:
			key = "com.evnedor.mlsx.goodstype.compare.message";
			break;
		case 410:
			key = "com.evnedor.mlsx.goodsmore.goodsindex.message";
			break;
		case 411:
			key = "com.evnedor.mlsx.goodsmore.goodsindex_up.message";
			break;
		}
		Message backmsg = Message.obtain();
		backmsg.what = what;
		backmsg.arg1 = arg1;
		backmsg.obj = obj;
		if (data != null) {
			Bundle bd = new Bundle();
			ArrayList list = new ArrayList();
			// The receiver reads data as element 0 of the one-element list under "list".
			list.add(data);
			bd.putParcelableArrayList("list", list);
			backmsg.setData(bd);
		}
		// If no Messenger is stored under the key, the send throws and the catch only logs it.
		try {
			((Messenger) intent.getExtras().get(key)).send(backmsg);
		} catch (Exception e) {
			Log.w(getClass().getName(), "Exception Message: " + e.toString());
		}
	}
}
