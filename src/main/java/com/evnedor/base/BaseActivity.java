/*
 * Base Activity that the app's screens extend: it sets up shared per-screen state and offers one
 * helper per remote API call. On creation it records the display width, acquires the ORMLite
 * database helper, registers the Activity with ExitApplication and starts the Testin agent; on
 * destruction it releases the helper again. Almost every other method builds an explicit Intent
 * aimed at one of several HTTP service classes, fills it with an integer "api" code, the caller's
 * Messenger under a method-specific key, the request url and named string extras, then hands it to
 * startService and returns at once. The caller's Messenger travels with the request so the service
 * side can answer it; the only method that returns data directly is get_AreaList_Cache, which
 * returns rows already in the local database. onResume and onPause bracket each screen's visit for
 * Umeng page statistics.
 */
package com.evnedor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.view.Display;
import android.view.animation.Animation;

import com.evnedor.mlsx.application.ExitApplication;
import com.evnedor.mlsx.db.goods.GoodsAreaListModel;
import com.evnedor.service.ADHttpService;
import com.evnedor.service.ActiveHttpService;
import com.evnedor.service.BaoLiaoHttpService;
import com.evnedor.service.ConvenienceHttpService;
import com.evnedor.service.GoodsHttpService;
import com.evnedor.service.HttpService;
import com.evnedor.service.NewsHttpService;
import com.evnedor.service.StartPageHttpService;
import com.evnedor.service.UserCenterHttpService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Subclasses get the lifecycle hooks below automatically; any override of onCreate, onDestroy,
 * onResume or onPause must call super or the helper, exit registry and statistics bookkeeping are
 * skipped.
 */
public class BaseActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run first, as Activity requires, before the window manager and display are queried.
		super.onCreate(savedInstanceState);
		// 获取屏幕宽高
		Display display = getWindowManager().getDefaultDisplay();
		// Width in pixels of the default display at creation time; it is not refreshed if the
		// screen later rotates.
		screenWidth = display.getWidth();
		display.getHeight();
		// Acquires the database helper eagerly so dataHelper is non-null for the whole life of the
		// screen, paired with the single release in onDestroy.
		getHelper();
		// Registers this screen with the application-wide ExitApplication singleton, which keeps
		// the Activities it is handed.
		ExitApplication.getInstance().addActivity(this);
		// Starts the Testin agent with this Activity as context; it runs on every creation of
		// every subclass.
		TestinAgent.init(this);
	}

	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	/**
	 * 数据库帮助类
	 */
	public DataHelper dataHelper;

	/**
	 * 左右晃动动画
	 */
	Animation shake;

	/**
	 * Lazy accessor for the shared ORMLite helper: it returns the cached instance if present,
	 * otherwise asks OpenHelperManager for one. OpenHelperManager counts acquisitions, so each
	 * getHelper that actually fetches must be matched by one releaseHelper; onDestroy performs
	 * that single release. Calling this after onDestroy would acquire a new reference that nothing
	 * here releases.
	 */
	public DataHelper getHelper()
	{
		// Guard so repeated calls within one screen never take more than one reference from
		// OpenHelperManager.
		if (dataHelper == null)
		{
			// DataHelper.class tells OpenHelperManager which helper subclass to build or reuse for
			// this context.
			dataHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return dataHelper;
	}

	@Override
	protected void onDestroy()
	{
		// The super call comes first; the helper is released afterwards so that nothing running
		// during the framework's own destroy loses its database access.
		super.onDestroy();
		// Null check keeps releaseHelper from running when no reference was taken, which would
		// unbalance OpenHelperManager's count.
		if (dataHelper != null)
		{
			// Gives back the one reference taken in getHelper; OpenHelperManager closes the
			// database only when every holder has released.
			OpenHelperManager.releaseHelper();
			// Clearing the field marks the reference as given back, so a second onDestroy pass
			// cannot release twice.
			dataHelper = null;
		}
	}

	/*******************************************************************************************************************
	 * 爆料
	 *********************************************************************************************************************************/

	public void get_my_baoliao(Context context, String url, String UserGUID,
			String Sign, Messenger messenger)
	{
		// Explicit Intent: the request goes only to BaoLiaoHttpService, which reads the api code
		// to pick the call.
		Intent service = new Intent(context, BaoLiaoHttpService.class);
		// Code 202 selects the "my posts" request inside BaoLiaoHttpService; the same numbers mean
		// different calls in other service classes, so the pairing of class and code is what
		// identifies a request.
		service.putExtra("api", 202);
		// The extra key for the Messenger differs per method, so the service must read the exact
		// same string to find where to reply.
		service.putExtra("com.evnedor.mlsx.baoliao.my_baoliao.message", messenger);
		service.putExtra("url", url);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("Sign", Sign);
		// startService returns immediately; the network work and the reply happen later, outside
		// this method.
		context.startService(service);
	}

	/**
	 * Full list request: sends both top and dtop, with api 201, while the downward variant below
	 * uses api 210 and its own Messenger key.
	 */
	public void get_all_baoliao(Context context, String url, String top,
			String dtop, String StID, String sign, Messenger messenger)
	{
		Intent service = new Intent(context, BaoLiaoHttpService.class);
		// Extras are case-sensitive: this group uses "sign" in lower case while the detail and
		// comment requests use "Sign", and the service must match each spelling.
		service.putExtra("api", 201);
		service.putExtra("com.evnedor.mlsx.baoliao.all_baoliao.message", messenger);
		service.putExtra("url", url);
		service.putExtra("top", top);
		service.putExtra("dtop", dtop);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * Same target service as get_all_baoliao but without dtop; api 210 and a separate Messenger
	 * key keep its reply apart from the full list.
	 */
	public void get_all_baoliao_down(Context context, String url, String top,
			String StID, String sign, Messenger messenger)
	{
		Intent service = new Intent(context, BaoLiaoHttpService.class);
		// Api 210 here belongs to BaoLiaoHttpService; get_AreaList_Cache below also sends 210 but
		// to GoodsHttpService, and the target class keeps them apart.
		service.putExtra("api", 210);
		service.putExtra("com.evnedor.mlsx.baoliao.all_baoliao_down.message", messenger);
		service.putExtra("url", url);
		service.putExtra("top", top);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/*************************************************************************************************
	 * 商品
	 **********************************************************************************************************************/

	/**
	 * 获取所有地区名称，先返回缓存中的地区列表
	 * 
	 * @param context
	 * @param url
	 * @param CityName
	 * @param sign
	 * @param messenger
	 */
	public ArrayList get_AreaList_Cache(Context context, String url,
			String CityName, String sign, Messenger messenger)
	{
		// Reads every cached area row synchronously on the calling thread before any network
		// request starts, so the returned list reflects the database as it was; an empty table
		// gives an empty list rather than null from ORMLite.
		ArrayList<GoodsAreaListModel> list = (ArrayList) getHelper().get_goods_area_list()
				.queryForAll();
		// After the cached rows are read, a refresh request for CityName is sent to
		// GoodsHttpService; any newer data arrives later through the Messenger, not through the
		// return value.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 210);
		service.putExtra("com.evnedor.mlsx.baoliao.goodstop_baoliao.message", messenger);
		service.putExtra("url", url);
		service.putExtra("CityName", CityName);
		service.putExtra("sign", sign);
		context.startService(service);
		// Returns the cached rows straight away so the screen can show something before the
		// refresh completes.
		return list;
	}

	/**
	 * 默认联系人地址
	 * 
	 * @param context
	 * @param url
	 * @param ID
	 * @param UserGUID
	 * @param messenger
	 */
	public void defalt_address(Context context, String url, String ID,
			String UserGUID, Messenger messenger)
	{
		// Api 113 asks GoodsHttpService to make the address with this ID the default for UserGUID;
		// no sign extra is sent for this call.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 113);
		service.putExtra("com.evnedor.mlsx.goods.default_contacts_address.message",
				messenger);
		service.putExtra("url", url);
		service.putExtra("ID", ID);
		service.putExtra("UserGUID", UserGUID);
		context.startService(service);
	}

	/**
	 * 删除联系人地址
	 * 
	 * @param context
	 * @param url
	 * @param ID
	 * @param UserGUID
	 * @param messenger
	 */
	public void del_address(Context context, String url, String ID,
			String UserGUID, Messenger messenger)
	{
		// Api 112 deletes the address with this ID for UserGUID; like the default call, it carries
		// no sign.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 112);
		service.putExtra("com.evnedor.mlsx.goods.del_contacts_address.message", messenger);
		service.putExtra("url", url);
		service.putExtra("ID", ID);
		service.putExtra("UserGUID", UserGUID);
		context.startService(service);
	}

	/**
	 * 修改联系人地址
	 */
	public void modify_address(Context context, String url, String ID,
			String ContactsAddress, String ContactsArea, String ContactsEmail,
			String ContactsName, String ContactsPhone, String ContactsZipPost,
			String IsDefault, String UserGUID, String sign, Messenger messenger)
	{
		// Api 115 updates an existing address, identified by ID; every contact field is sent, so
		// the caller must supply the full new record rather than only changed fields.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 115);
		service.putExtra("com.evnedor.mlsx.goods.update_contacts_address.message",
				messenger);
		service.putExtra("url", url);
		service.putExtra("ID", ID);
		service.putExtra("ContactsAddress", ContactsAddress);
		service.putExtra("ContactsArea", ContactsArea);
		service.putExtra("ContactsEmail", ContactsEmail);
		service.putExtra("ContactsName", ContactsName);
		service.putExtra("ContactsPhone", ContactsPhone);
		service.putExtra("ContactsZipPost", ContactsZipPost);
		// IsDefault is passed through as a string; its format is whatever GoodsHttpService
		// expects.
		service.putExtra("IsDefault", IsDefault);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 添加联系人地址
	 */
	public void add_goods_address(Context context, String url, String StID,
			String ContactsAddress, String ContactsArea, String ContactsEmail,
			String ContactsName, String ContactsPhone, String ContactsZipPost,
			String UserGUID, String isDefault, String sign, Messenger messenger)
	{
		// Api 114 creates a new address under StID; unlike modify_address it takes no ID, and its
		// isDefault parameter is written under the key "IsDefault".
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 114);
		service.putExtra("com.evnedor.mlsx.goods.add_contacts_address.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("ContactsAddress", ContactsAddress);
		service.putExtra("ContactsArea", ContactsArea);
		service.putExtra("ContactsEmail", ContactsEmail);
		service.putExtra("ContactsName", ContactsName);
		service.putExtra("ContactsPhone", ContactsPhone);
		service.putExtra("ContactsZipPost", ContactsZipPost);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("IsDefault", isDefault);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 获取联系人地址
	 * 
	 * @param context
	 * @param url
	 * @param StID
	 * @param UserGUID
	 * @param messenger
	 */
	public void get_Contacts_AddressList(Context context, String url,
			String StID, String UserGUID, Messenger messenger)
	{
		// Api 111 fetches the address list for UserGUID within StID.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 111);
		service.putExtra(
				"com.evnedor.mlsx.goods.contacts_address.message",
				messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("UserGUID", UserGUID);
		context.startService(service);
	}

	/**
	 * 搜索商品
	 * 
	 * @param context
	 * @param url
	 * @param Search
	 * @param StID
	 * @param sign
	 * @param messenger
	 */
	public void get_Search_GoodsList(Context context, String url,
			String Search, String StID, String sign, Messenger messenger)
	{
		// Api 110 performs a text search with the Search string across goods of StID.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 110);
		service.putExtra("com.evnedor.mlsx.goods.search_goodslist.message", messenger);
		service.putExtra("url", url);
		service.putExtra("Search", Search);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * First-page load for one goods type: it sends num (how many items), while the _UP variant
	 * below sends top and dtop instead.
	 */
	public void get_GoodsType_GoodsList(Context context, String url,
			String num, String AreaCode, String GoodsType, String StID,
			String sign, String ALL, String ShowOrder, String load_static,
			Messenger messenger)
	{
		Intent service = new Intent(context, GoodsHttpService.class);
		// Api 109 and the same Messenger key are shared with get_GoodsType_GoodsList_UP, so both
		// replies land on one handler; the extras present (num versus top/dtop) are what differ.
		service.putExtra("api", 109);
		service.putExtra("com.evnedor.mlsx.goods.goodstype_goodslist.message",
				messenger);
		service.putExtra("url", url);
		service.putExtra("num", num);
		service.putExtra("AreaCode", AreaCode);
		service.putExtra("GoodsType", GoodsType);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		service.putExtra("ALL", ALL);
		service.putExtra("ShowOrder", ShowOrder);
		service.putExtra("load_static", load_static);
		context.startService(service);
	}

	/**
	 * Paging variant of get_GoodsType_GoodsList: identical extras except top and dtop replace num.
	 */
	public void get_GoodsType_GoodsList_UP(Context context, String url,
			String top, String dtop, String AreaCode, String GoodsType,
			String StID, String sign, String ALL, String ShowOrder,
			String load_static, Messenger messenger)
	{
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 109);
		service.putExtra("com.evnedor.mlsx.goods.goodstype_goodslist.message",
				messenger);
		service.putExtra("url", url);
		service.putExtra("top", top);
		service.putExtra("dtop", dtop);
		service.putExtra("AreaCode", AreaCode);
		service.putExtra("GoodsType", GoodsType);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		service.putExtra("ALL", ALL);
		service.putExtra("ShowOrder", ShowOrder);
		service.putExtra("load_static", load_static);
		context.startService(service);
	}

	/**
	 * 删除商品订单
	 * 
	 * @param context
	 * @param url
	 * @param values
	 *            ID PayStatus sign
	 * @param messenger
	 */
	public void del_GoodsOrder(Context context, String url, String[] values,
			Messenger messenger)
	{
		// Api 107 removes an order; values must hold at least three entries in the order ID,
		// PayStatus, sign, or the indexing throws ArrayIndexOutOfBoundsException.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 107);
		service.putExtra("com.evnedor.mlsx.goods.goodssubmit.message", messenger);
		service.putExtra("url", url);
		// Position decides meaning: values[0] is the order ID, values[1] PayStatus, values[2] the
		// signature; swapping them sends wrong fields without any error here.
		service.putExtra("ID", values[0]);
		service.putExtra("PayStatus", values[1]);
		service.putExtra("sign", values[2]);
		context.startService(service);
	}

	/**
	 * 商品详细页面评论列表
	 * 
	 * @param context
	 * @param url
	 * @param values
	 *            num GID sign
	 * @param messenger
	 */
	public void get_GoodsCommList(Context context, String url,
			String[] values, Messenger messenger)
	{
		// Api 106 loads comments for one goods item; values must hold num, GID and sign at indexes
		// 0, 1 and 2.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 106);
		service.putExtra("com.evnedor.mlsx.goods.goodscommlist.message", messenger);
		service.putExtra("url", url);
		service.putExtra("num", values[0]);
		service.putExtra("GID", values[1]);
		service.putExtra("sign", values[2]);
		context.startService(service);
	}

	/**
	 * 添加商品评论
	 * 
	 * @param context
	 * @param url
	 * @param values
	 *            commentContent getGoodPoint userGUID GCID StarLevel
	 * @param messenger
	 */
	public void inset_GoodsCommList(Context context, String url,
			String[] values, Messenger messenger)
	{
		// Api 108 posts a goods comment; values needs five entries, indexes 0 to 4 mapping to
		// commentContent, getGoodPoint, userGUID, GCID and StarLevel.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 108);
		service.putExtra("com.evnedor.mlsx.goods.goodscomm_insert.message", messenger);
		service.putExtra("url", url);
		service.putExtra("commentContent", values[0]);
		service.putExtra("getGoodPoint", values[1]);
		service.putExtra("userGUID", values[2]);
		service.putExtra("GCID", values[3]);
		service.putExtra("StarLevel", values[4]);
		context.startService(service);
	}

	/**
	 * 商品分类
	 * 
	 * @param context
	 * @param url
	 * @param values
	 *            ParentID sign
	 * @param StID
	 * @param messenger
	 */
	public void get_GoodsAllType(Context context, String url, String[] values,
			String StID, Messenger messenger)
	{
		// Api 104 loads goods categories under a parent; values needs two entries while StID
		// arrives as its own parameter.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 104);
		service.putExtra("com.evnedor.mlsx.goods.goodstype.message", messenger);
		service.putExtra("url", url);
		// values[0] is the parent category ID and values[1], read two lines below, is the
		// signature; StID sits between them in the Intent.
		service.putExtra("ParentID", values[0]);
		service.putExtra("StID", StID);
		service.putExtra("sign", values[1]);
		context.startService(service);
	}

	/**
	 * 商品列表
	 */
	public void get_GoodsList(Context context, String url, String num,
			String StID, String GoodsType, String ALL, String AreaCode,
			String ShowOrder, String sign, String load_static,
			Messenger messenger)
	{
		// Api 101 loads the first page of the goods list, sized by num; the Shangla variant below
		// shares api and Messenger key.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 101);
		service.putExtra("com.evnedor.mlsx.goods.goodslist.message", messenger);
		service.putExtra("url", url);
		service.putExtra("num", num);
		service.putExtra("StID", StID);
		service.putExtra("GoodsType", GoodsType);
		service.putExtra("ALL", ALL);
		service.putExtra("AreaCode", AreaCode);
		service.putExtra("ShowOrder", ShowOrder);
		service.putExtra("sign", sign);
		service.putExtra("load_static", load_static);
		context.startService(service);
	}

	/**
	 * Paging variant of get_GoodsList: top and dtop replace num, everything else including api 101
	 * and the reply key is identical.
	 */
	public void get_GoodsList_Shangla(Context context, String url, String top,
			String dtop, String StID, String GoodsType, String ALL,
			String AreaCode, String ShowOrder, String sign, String load_static,
			Messenger messenger)
	{
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 101);
		service.putExtra("com.evnedor.mlsx.goods.goodslist.message", messenger);
		service.putExtra("url", url);
		service.putExtra("top", top);
		service.putExtra("dtop", dtop);
		service.putExtra("StID", StID);
		service.putExtra("GoodsType", GoodsType);
		service.putExtra("ALL", ALL);
		service.putExtra("AreaCode", AreaCode);
		service.putExtra("ShowOrder", ShowOrder);
		service.putExtra("sign", sign);
		service.putExtra("load_static", load_static);
		context.startService(service);
	}

	/**
	 * 商品首页
	 * 
	 * @param context
	 * @param url
	 * @param num
	 * @param StID
	 * @param sign
	 * @param messenger
	 */
	public void get_GoodsIndex(Context context, String url, String num,
			String StID, String sign, Messenger messenger)
	{
		// Api 116 loads the goods home page for StID, limited by num.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 116);
		service.putExtra("com.evnedor.mlsx.goods.goodsindex.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("num", num);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 商品详情
	 * 
	 * @param context
	 * @param url
	 * @param gid
	 *            商品id
	 * @param sign
	 * @param messenger
	 */
	public void get_GoodsDetail(Context context, String url, String gid,
			String sign, Messenger messenger)
	{
		// Api 102 loads one goods item; the gid parameter is written under the upper-case key
		// "GID".
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 102);
		service.putExtra("com.evnedor.mlsx.goods.goodsdetail.message", messenger);
		service.putExtra("url", url);
		service.putExtra("GID", gid);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/*********************************************************************************************************
	 * 视频
	 *********************************************************************************************************************/

	public void insert_video(Context context, String url, String ChannelID,
			String UserName, String Name, String ImageUrl, String Detail,
			String UploadType, String FileDate, String UserGUID, String StID,
			String sign, String FileName, String FileExt, Messenger messenger)
	{
		// Video requests go to the generic HttpService. Api 26 submits a new video record with its
		// metadata; the file fields are passed as strings, so any upload itself is handled by the
		// service side.
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 26);
		service.putExtra("com.evnedor.mlsx.setting.VIDEOINSERT.message", messenger);
		service.putExtra("url", url);
		service.putExtra("ChannelID", ChannelID);
		service.putExtra("UserName", UserName);
		service.putExtra("Name", Name);
		service.putExtra("ImageUrl", ImageUrl);
		service.putExtra("Detail", Detail);
		service.putExtra("UploadType", UploadType);
		service.putExtra("FileDate", FileDate);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		service.putExtra("FileName", FileName);
		service.putExtra("FileExt", FileExt);
		context.startService(service);
	}

	public void video_search(Context context, String url, String UserGUID,
			String sign, Messenger messenger)
	{
		
	}
	/**
	 * 获取上传视频
	 * 
	 * @param context
	 * @param url
	 * @param UserGUID
	 * @param sign
	 * @param messenger
	 */
	public void get_myupload_video(Context context, String url,
			String UserGUID, String sign, Messenger messenger)
	{
		// Api 21 lists videos uploaded by UserGUID.
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 21);
		service.putExtra("com.evnedor.mlsx.setting.MYUPLOADVIDEO.message", messenger);
		service.putExtra("url", url);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 获取视频详情
	 * 
	 * @param context
	 * @param url
	 * @param VideoID
	 * @param messenger
	 */
	public void get_video_detail(Context context, String url, String VideoID,
			Messenger messenger)
	{
		// Api 11 loads one video by VideoID; no signature is sent for this call.
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 11);
		service.putExtra("com.evnedor.mlsx.setting.VideoDetail.message", messenger);
		service.putExtra("url", url);
		service.putExtra("VideoID", VideoID);
		context.startService(service);
	}

	/**
	 * 添加视频评论
	 * 
	 * @param context
	 * @param url
	 * @param commentContent
	 * @param userGUID
	 * @param MID
	 * @param messenger
	 */
	public void insert_video_comments(Context context, String url,
			String commentContent, String userGUID, String MID,
			Messenger messenger)
	{
		// Api 20 posts a comment on the video identified by MID for userGUID.
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 20);
		service.putExtra("com.evnedor.mlsx.setting.VideoiNSERTComments.message", messenger);
		service.putExtra("url", url);
		service.putExtra("commentContent", commentContent);
		service.putExtra("userGUID", userGUID);
		service.putExtra("MID", MID);
		context.startService(service);
	}

	/**
	 * 上拉获取评论
	 * 
	 * @param context
	 * @param url
	 * @param top
	 * @param dtop
	 * @param MID
	 * @param sign
	 * @param messenger
	 */
	public void get_video_comments_shangla(Context context, String url,
			String top, String dtop, String MID, String sign,
			Messenger messenger)
	{
		// Api 18 pages further into a video's comments using top and dtop; the downward refresh
		// below uses api 19 and num instead.
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 18);
		service.putExtra("com.evnedor.mlsx.setting.VideoCommentsShangLa.message",
				messenger);
		service.putExtra("url", url);
		service.putExtra("top", top);
		service.putExtra("dtop", dtop);
		service.putExtra("MID", MID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 下拉获取评论
	 * 
	 * @param context
	 * @param url
	 * @param num
	 * @param MID
	 * @param sign
	 * @param messenger
	 */
	public void get_video_comments_xiala(Context context, String url,
			String num, String MID, String sign, Messenger messenger)
	{
		// Api 19 reloads the newest num comments for MID, with its own Messenger key distinct from
		// the paging call.
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 19);
		service.putExtra("com.evnedor.mlsx.setting.VideoCommentsXiaLa.message", messenger);
		service.putExtra("url", url);
		service.putExtra("num", num);
		service.putExtra("MID", MID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 视频顶
	 * 
	 * @param context
	 * @param url
	 * @param ID
	 * @param messenger
	 */
	public void video_ding(Context context, String url, String ID,
			Messenger messenger)
	{
		// Api 17 sends an up-vote for the video with this ID; video_cai sends the matching
		// down-vote with api 16.
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 17);
		service.putExtra("com.evnedor.mlsx.setting.VideoDing.message", messenger);
		service.putExtra("url", url);
		service.putExtra("ID", ID);
		context.startService(service);
	}

	/**
	 * 视频踩
	 * 
	 * @param context
	 * @param url
	 * @param ID
	 * @param messenger
	 */
	public void video_cai(Context context, String url, String ID,
			Messenger messenger)
	{
		// Api 16 is the down-vote counterpart of video_ding; the two differ only in code and
		// Messenger key.
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 16);
		service.putExtra("com.evnedor.mlsx.setting.VideocCai.message", messenger);
		service.putExtra("url", url);
		service.putExtra("ID", ID);
		context.startService(service);
	}

	/*******************************************************************************************
	 * 图集
	 **************************************************************************************************************/

	/**
	 * 获取图集
	 * 
	 * @param context
	 * @param url
	 * @param PhotosID
	 * @param sign
	 * @param messenger
	 */
	public void get_photos_tuji(Context context, String url, String PhotosID,
			String sign, Messenger messenger)
	{
		// Photo albums are served by UserCenterHttpService with api 15, keyed by PhotosID.
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 15);
		service.putExtra("com.evnedor.mlsx.PhotosTuji.message", messenger);
		service.putExtra("url", url);
		service.putExtra("PhotosID", PhotosID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/********************************************************************************************************
	 * 文章
	 ******************************************************************************************************************/

	/**
	 * 获取新闻详情
	 * 
	 * @param context
	 * @param url
	 * @param guid
	 * @param sign
	 * @param messenger
	 */
	public void get_new_detail(Context context, String url, String guid,
			String sign, Messenger messenger)
	{
		// Api 2 in NewsHttpService loads one article by guid; the Messenger key names the news
		// detail screen.
		Intent service = new Intent(context, NewsHttpService.class);
		service.putExtra("api", 2);
		service.putExtra("com.evnedor.mlsx.activity.news.NewsDetailActivity.message", messenger);
		service.putExtra("url", url);
		service.putExtra("guid", guid);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * Api 9 in HttpService lists video channels under ParentID for StID.
	 */
	public void get_video_channe(Context context, String url, String StID,
			String ParentID, Messenger messenger)
	{
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 9);
		service.putExtra("com.evnedor.mlsx.setting.VideoChanne.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("ParentID", ParentID);
		context.startService(service);
	}

	/**
	 * Api 7 in UserCenterHttpService sends the account name and password as plain Intent extras;
	 * the stid parameter is stored under "StID".
	 */
	public void user_login(Context context, String url, String stid,
			String UserName, String UserPassWord, Messenger messenger)
	{
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 7);
		service.putExtra("com.evnedor.mlsx.setting.UserLogin.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", stid);
		service.putExtra("UserName", UserName);
		service.putExtra("UserPassWord", UserPassWord);
		context.startService(service);
	}

	/**
	 * Api 1 in NewsHttpService lists news sections; these extras use lower-camel keys "stID" and
	 * "parentID", unlike most other calls.
	 */
	public void get_news_lanmu(Context context, String url, String stID,
			String parentID, String sign, Messenger messenger)
	{
		Intent service = new Intent(context, NewsHttpService.class);
		service.putExtra("api", 1);
		service.putExtra("com.evnedor.mlsx.news.lanmu.message", messenger);
		service.putExtra("url", url);
		service.putExtra("stID", stID);
		service.putExtra("parentID", parentID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 获取收藏列表
	 * 
	 * @param context
	 * @param url
	 * @param CollectType
	 * @param stid
	 * @param UserGUID
	 * @param messenger
	 */
	public void get_collects_list(Context context, String url,
			String CollectType, String stid, String UserGUID,
			Messenger messenger)
	{
		// Here url is written before api; extras form an unordered map, so the order of putExtra
		// calls does not matter to the service.
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("url", url);
		service.putExtra("api", 14);
		service.putExtra("com.evnedor.mlsx.GetCollectsList.message", messenger);
		service.putExtra("CollectType", CollectType);
		// The site ID goes under lower-case "stid" in the three collection calls, a different key
		// from "StID" used elsewhere.
		service.putExtra("stid", stid);
		service.putExtra("UserGUID", UserGUID);
		context.startService(service);
	}

	/**
	 * 删除收藏列表
	 * 
	 * @param context
	 * @param url
	 * @param ID
	 * @param messenger
	 */
	public void del_user_collects(Context context, String url, String ID,
			Messenger messenger)
	{
		// Api 13 deletes one collection entry by ID; no user or signature extra is sent.
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("url", url);
		service.putExtra("api", 13);
		service.putExtra("com.evnedor.mlsx.userDelCollects.message", messenger);
		service.putExtra("ID", ID);
		context.startService(service);
	}

	/**
	 * 添加收藏
	 * 
	 * @param context
	 * @param url
	 * @param CollectType
	 * @param stid
	 * @param CollectID
	 * @param UserGUID
	 * @param userName
	 * @param messenger
	 */
	public void add_user_collects(Context context, String url,
			String CollectType, String stid, String CollectID,
			String UserGUID, String userName, Messenger messenger)
	{
		// Api 12 adds a collection entry of CollectType pointing at CollectID for the given user.
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("url", url);
		service.putExtra("api", 12);
		service.putExtra("com.evnedor.mlsx.userCollects.message", messenger);
		service.putExtra("CollectType", CollectType);
		service.putExtra("stid", stid);
		service.putExtra("CollectID", CollectID);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("userName", userName);
		context.startService(service);
	}

	
	/**
	 * Parameter order differs from its neighbours: userGuid comes before url, so positional
	 * callers must follow this signature exactly.
	 */
	public void user_center(Context context, String userGuid, String url,
			Messenger messenger)
	{
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 5);
		service.putExtra("com.evnedor.mlsx.setting.UserCenterModel.message", messenger);
		service.putExtra("UserGUID", userGuid);
		service.putExtra("url", url);
		context.startService(service);
	}

	/**
	 * Api 6 updates the profile; userid and UserGUID are both sent as separate extras.
	 */
	public void user_modify(Context context, String userid, String url,
			String UserGUID, String UserAddress, String UserEmail,
			String UserZipPost, String UserPhone, String UserNickName,
			String UserRealName, Messenger messenger)
	{
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 6);
		service.putExtra("com.evnedor.mlsx.setting.UserModify.message", messenger);
		service.putExtra("url", url);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("UserAddress", UserAddress);
		service.putExtra("UserEmail", UserEmail);
		service.putExtra("UserRealName", UserRealName);
		service.putExtra("UserNickName", UserNickName);
		service.putExtra("UserPhone", UserPhone);
		service.putExtra("UserZipPost", UserZipPost);
		service.putExtra("userid", userid);
		context.startService(service);
	}

	/**
	 * Api 8 changes the password, sending both the old and the new value for UserGUID.
	 */
	public void user_modify_pwd(Context context, String url, String UserGUID,
			String UserOldPassWord, String UserNewPassWord, Messenger messenger)
	{
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 8);
		service.putExtra("com.evnedor.mlsx.setting.UserModifyPwd.message", messenger);
		service.putExtra("url", url);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("UserOldPassWord", UserOldPassWord);
		service.putExtra("UserNewPassWord", UserNewPassWord);
		context.startService(service);
	}

	/**
	 * Api 27 signs in through an outside account: the profile fields and ThirdUser identify the
	 * user, and UserSource names where they came from.
	 */
	public void user_thread_login(Context context, String url, String StID,
			String UserName, String UserNickName, String UserIcon,
			String UserSex, String UserSource, String ThirdUser,
			Messenger messenger)
	{
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 27);
		service.putExtra("com.evnedor.mlsx.setting.USERTHREADMESSAGE.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("UserName", UserName);
		service.putExtra("UserNickName", UserNickName);
		service.putExtra("UserIcon", UserIcon);
		service.putExtra("UserSex", UserSex);
		service.putExtra("UserSource", UserSource);
		service.putExtra("ThirdUser", ThirdUser);
		context.startService(service);
	}

	/**
	 * Api 4 registers a new account; the keys mix "UserPassWord", "UserSource" and "UserSex" with
	 * lower-camel "userName" and the like, and each must match what the service reads.
	 */
	public void user_register(Context context, String url,
			String UserPassWord, String userZipPost, String userName,
			String userRealName, String userNickName, String stID,
			String userEmail, String userAddress, String userPhone,
			String UserSource, String UserSex, Messenger messenger)
	{
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 4);
		service.putExtra("com.evnedor.mlsx.setting.RegisterActivity.message", messenger);
		service.putExtra("url", url);
		service.putExtra("UserPassWord", UserPassWord);
		service.putExtra("userZipPost", userZipPost);
		service.putExtra("userName", userName);
		service.putExtra("userRealName", userRealName);
		service.putExtra("userNickName", userNickName);
		service.putExtra("stID", stID);
		service.putExtra("userEmail", userEmail);
		service.putExtra("userAddress", userAddress);
		service.putExtra("userPhone", userPhone);
		service.putExtra("UserSource", UserSource);
		service.putExtra("UserSex", UserSex);
		context.startService(service);
	}

	/******************************************************************************************************
	 * 爆料HTTPSERVICE
	 **********************************************************************************************************/
	public void get_BaoliaoDetail(Context context, String url, String ID,
			String Sign, Messenger messenger)
	{
		// Api 204 loads one post by ID; this group writes the signature under "Sign".
		Intent service = new Intent(context, BaoLiaoHttpService.class);
		service.putExtra("api", 204);
		service.putExtra("com.evnedor.mlsx.baoliao.detail_baoliao.message", messenger);
		service.putExtra("url", url);
		service.putExtra("ID", ID);
		service.putExtra("Sign", Sign);
		context.startService(service);
	}

	/**
	 * Api 205 loads comments for post rid; drop and num are passed through as given.
	 */
	public void get_BaoliaoComm(Context context, String url, String drop,
			String num, String rid, String Sign, Messenger messenger)
	{
		Intent service = new Intent(context, BaoLiaoHttpService.class);
		service.putExtra("api", 205);
		service.putExtra("com.evnedor.mlsx.baoliao.comm_baoliao.message", messenger);
		service.putExtra("url", url);
		service.putExtra("drop", drop);
		service.putExtra("num", num);
		service.putExtra("rid", rid);
		service.putExtra("Sign", Sign);
		context.startService(service);
	}

	/**
	 * Api 206 adds a comment to post rid; pid is sent alongside and GetGoodPoint carries the
	 * caller's value as a string.
	 */
	public void add_BaoliaoComm(Context context, String url, String rid,
			String commentContent, String GetGoodPoint, String pid,
			String userGUID, String Sign, Messenger messenger)
	{
		Intent service = new Intent(context, BaoLiaoHttpService.class);
		service.putExtra("api", 206);
		service.putExtra("com.evnedor.mlsx.baoliao.addcomm_baoliao.message", messenger);
		service.putExtra("url", url);
		service.putExtra("rid", rid);
		service.putExtra("commentContent", commentContent);
		service.putExtra("GetGoodPoint", GetGoodPoint);
		service.putExtra("pid", pid);
		service.putExtra("userGUID", userGUID);
		service.putExtra("Sign", Sign);
		context.startService(service);
	}

	/**
	 * 用户积分
	 * 
	 * @param context
	 * @param url
	 * @param StID
	 * @param UserGUID
	 * @param messenger
	 */
	public void get_userscore_list(Context context, String url, String StID,
			String UserGUID, Messenger messenger)
	{
		// Api 22 lists score records for UserGUID within StID.
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 22);
		service.putExtra("com.evnedor.mlsx.setting.USERSCORE.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("UserGUID", UserGUID);
		context.startService(service);
	}

	/**
	 * 获取会员积分
	 * 
	 * @param context
	 * @param url
	 * @param StID
	 * @param UserGUID
	 * @param TaskCode
	 *            任务代码
	 * @param messenger
	 */
	public void get_user_score_count(Context context, String url, String StID,
			String UserGUID, String TaskCode, Messenger messenger)
	{
		// Api 25 asks for the user's score total, filtered by TaskCode.
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 25);
		service.putExtra("com.evnedor.mlsx.setting.USERSCORECOUNT.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("TaskCode", TaskCode);
		context.startService(service);
	}

	/**
	 * 用户积分添加
	 * 
	 * @param context
	 * @param url
	 * @param UserGUID
	 * @param UserName
	 * @param ScoreType
	 * @param TaskCode
	 * @param ExchangeID
	 * @param StID
	 * @param messenger
	 */
	public void add_userscore(Context context, String url, String UserGUID,
			String UserName, String ScoreType, String TaskCode,
			String ExchangeID, String StID, Messenger messenger)
	{
		// Api 23 adds a score entry; ScoreType, TaskCode and ExchangeID describe the entry and no
		// signature is sent.
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 23);
		service.putExtra("com.evnedor.mlsx.setting.USERSCOREADD.message", messenger);
		service.putExtra("url", url);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("UserName", UserName);
		service.putExtra("ScoreType", ScoreType);
		service.putExtra("TaskCode", TaskCode);
		service.putExtra("ExchangeID", ExchangeID);
		service.putExtra("StID", StID);
		context.startService(service);
	}

	/**
	 * 用户积分历史纪录
	 * 
	 * @param context
	 * @param url
	 * @param StID
	 * @param UserGUID
	 * @param ScoreType
	 * @param messenger
	 */
	public void get_userscore_history(Context context, String url,
			String StID, String UserGUID, String ScoreType, Messenger messenger)
	{
		// Api 24 loads score history for UserGUID, filtered by ScoreType.
		Intent service = new Intent(context, UserCenterHttpService.class);
		service.putExtra("api", 24);
		service.putExtra("com.evnedor.mlsx.setting.USERSCOREHISTORY.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("ScoreType", ScoreType);
		context.startService(service);
	}

	/**
	 * 添加爆料
	 * 
	 * @param context
	 * @param url
	 * @param StID
	 * @param RevelationContent
	 * @param UserPhone
	 * @param RevelationType
	 * @param PicUrl
	 * @param VideoUrl
	 * @param Longitude
	 * @param Latitude
	 * @param Sign
	 * @param UserGUID
	 * @param FileDate
	 * @param messenger
	 */
	public void insert_Baoliao(Context context, String url, String StID,
			String RevelationContent, String UserPhone, String RevelationType,
			String PicUrl, String VideoUrl, String Longitude, String Latitude,
			String Sign, String UserGUID, String FileDate, Messenger messenger)
	{
		// Api 208 submits a new post; Longitude and Latitude travel as strings, so the caller
		// formats the coordinates before passing them.
		Intent service = new Intent(context, BaoLiaoHttpService.class);
		service.putExtra("api", 208);
		service.putExtra("com.evnedor.mlsx.baoliao.insert_baoliao.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("RevelationContent", RevelationContent);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("UserPhone", UserPhone);
		service.putExtra("RevelationType", RevelationType);
		service.putExtra("PicUrl", PicUrl);
		service.putExtra("VideoUrl", VideoUrl);
		service.putExtra("Longitude", Longitude);
		service.putExtra("Latitude", Latitude);
		service.putExtra("Sign", Sign);
		service.putExtra("FileDate", FileDate);
		context.startService(service);
	}

	/**
	 * 广告列表
	 */
	public void get_ad_list(Context context, String url, String StID,
			String Chid, String ADType, String ADFor, String IsIndexAD,
			String sign, Messenger messenger)
	{
		// Advert calls use ADHttpService with codes from 1000 upward; 1000 loads the list for the
		// given channel, type and placement.
		Intent service = new Intent(context, ADHttpService.class);
		service.putExtra("api", 1000);
		service.putExtra("com.evnedor.mlsx.ad.list.message", messenger);
		service.putExtra("url", url);
		service.putExtra("ADType", ADType);
		service.putExtra("ADFor", ADFor);
		service.putExtra("Chid", Chid);
		service.putExtra("sign", sign);
		service.putExtra("StID", StID);
		service.putExtra("IsIndexAD", IsIndexAD);
		context.startService(service);
	}

	/**
	 * 广告比较
	 */
	public void get_ad_compare(Context context, String url, String StID,
			String ChID, String ADType, String sign, Messenger messenger)
	{
		// Api 1001 sends the channel and type for comparison; note the key here is "ChID", while
		// get_ad_list uses "Chid".
		Intent service = new Intent(context, ADHttpService.class);
		service.putExtra("api", 1001);
		service.putExtra("com.evnedor.mlsx.ad.compare.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("ADType", ADType);
		service.putExtra("ChID", ChID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 广告点击
	 */
	public void get_ad_click(Context context, String url, String OPType,
			String OPID, String OPName, String UserGUID, String Device,
			String System, String Resolution, String Network,
			String CarrierOperator, String StID, String sign,
			Messenger messenger)
	{
		// Api 1002 reports a click together with device, system, resolution, network and carrier
		// strings supplied by the caller.
		Intent service = new Intent(context, ADHttpService.class);
		service.putExtra("api", 1002);
		service.putExtra("com.evnedor.mlsx.ad.click.message", messenger);
		service.putExtra("url", url);
		service.putExtra("OPType", OPType);
		service.putExtra("OPID", OPID);
		service.putExtra("OPName", OPName);
		service.putExtra("UserGUID", UserGUID);
		service.putExtra("Device", Device);
		service.putExtra("System", System);
		service.putExtra("Resolution", Resolution);
		service.putExtra("Network", Network);
		service.putExtra("CarrierOperator", CarrierOperator);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 启动页图片列表
	 */
	public void get_openpic_list(Context context, String url, String StID,
			String sign, String ForApp, Messenger messenger)
	{
		// Start-page images go to StartPageHttpService; api 100 loads the list for ForApp within
		// StID.
		Intent service = new Intent(context, StartPageHttpService.class);
		service.putExtra("api", 100);
		service.putExtra("com.evnedor.mlsx.openpic.list.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		service.putExtra("ForApp", ForApp);
		context.startService(service);
	}

	/**
	 * 启动页图片比较
	 */
	public void get_openpic_compare(Context context, String url, String StID,
			String ForApp, String sign, Messenger messenger)
	{
		// Api 101 here is the start-page compare call; the same number in GoodsHttpService loads
		// the goods list, and only the target class tells them apart.
		Intent service = new Intent(context, StartPageHttpService.class);
		service.putExtra("api", 101);
		service.putExtra("com.evnedor.mlsx.openpic.compare.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("ForApp", ForApp);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 便民列表
	 */
	public void get_convenience_list(Context context, String url,
			String StID, String sign, Messenger messenger)
	{
		// Api 100 in ConvenienceHttpService loads the service list for StID.
		Intent service = new Intent(context, ConvenienceHttpService.class);
		service.putExtra("api", 100);
		service.putExtra("com.evnedor.mlsx.convenience.list.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 活动列表
	 */
	public void get_active_list(Context context, String url, String state,
			String num, String top, String dtop, String StID, String sign,
			Messenger messenger)
	{
		// Api 100 in ActiveHttpService loads activities filtered by state; num, top and dtop are
		// all sent together, so the caller chooses which paging fields matter.
		Intent service = new Intent(context, ActiveHttpService.class);
		service.putExtra("api", 100);
		service.putExtra("com.evnedor.mlsx.active.list.message", messenger);
		service.putExtra("url", url);
		service.putExtra("state", state);
		service.putExtra("num", num);
		service.putExtra("top", top);
		service.putExtra("dtop", dtop);
		service.putExtra("StID", StID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 商品评论
	 */
	public void get_goodscomm(Context context, String url, String top,
			String dtop, String GID, String sign, Messenger messenger)
	{
		// Api 408 pages goods comments for GID with top and dtop, through its own Messenger key
		// separate from get_GoodsCommList.
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 408);
		service.putExtra("com.evnedor.mlsx.goods.comment.message", messenger);
		service.putExtra("url", url);
		service.putExtra("top", top);
		service.putExtra("dtop", dtop);
		service.putExtra("GID", GID);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * 视频搜索
	 */
	public void video_search(Context context, String url, String Search,
			String sign, String StID, Messenger messenger)
	{
		// This overload takes Search and StID, so a call with six arguments reaches it; api 28 in
		// HttpService runs the video search.
		Intent service = new Intent(context, HttpService.class);
		service.putExtra("api", 28);
		service.putExtra("com.evnedor.mlsx.setting.VIDEOSEARCH.message", messenger);
		service.putExtra("url", url);
		service.putExtra("Search", Search);
		service.putExtra("sign", sign);
		service.putExtra("StID", StID);
		context.startService(service);
	}

	/**
	 * Api 409 sends StID and Type to GoodsHttpService for a goods-type comparison.
	 */
	public void get_GoodsCompare(Context context, String url, String StID,
			String Type, String sign, Messenger messenger)
	{
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 409);
		service.putExtra("com.evnedor.mlsx.goodstype.compare.message", messenger);
		service.putExtra("url", url);
		service.putExtra("StID", StID);
		service.putExtra("Type", Type);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * Api 410 loads the first page of the extra goods-home list, sized by num and filtered by
	 * AreaCode and ShowOrder.
	 */
	public void get_GoodsIndexMore(Context context, String url, String num,
			String StID, String AreaCode, String ShowOrder, String sign,
			Messenger messenger)
	{
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 410);
		service.putExtra("com.evnedor.mlsx.goodsmore.goodsindex.message", messenger);
		service.putExtra("url", url);
		service.putExtra("num", num);
		service.putExtra("StID", StID);
		service.putExtra("AreaCode", AreaCode);
		service.putExtra("ShowOrder", ShowOrder);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**
	 * Api 411 is the paging form of get_GoodsIndexMore: top and dtop replace num, and it replies
	 * through a separate Messenger key.
	 */
	public void get_GoodsIndexMore_UP(Context context, String url, String top,
			String dtop, String StID, String AreaCode, String ShowOrder,
			String sign, Messenger messenger)
	{
		Intent service = new Intent(context, GoodsHttpService.class);
		service.putExtra("api", 411);
		service.putExtra("com.evnedor.mlsx.goodsmore.goodsindex_up.message", messenger);
		service.putExtra("url", url);
		service.putExtra("top", top);
		service.putExtra("dtop", dtop);
		service.putExtra("StID", StID);
		service.putExtra("AreaCode", AreaCode);
		service.putExtra("ShowOrder", ShowOrder);
		service.putExtra("sign", sign);
		context.startService(service);
	}

	/**************************************************************************************************************************************************************************************
	 * 友盟统计
	 *******************************************************************************************************************************************************************************************/
	@Override
	public void onResume()
	{
		// The super call runs before the statistics hooks, as the framework requires for onResume.
		super.onResume();
		// 统计每个activity的开始
		MobclickAgent.onPageStart(this.getClass().getName());
		// Logs the concrete subclass name under the tag "tag" on every resume.
		Log.i("tag", this.getClass().getName() + "?");
		// Page tracking uses the runtime subclass name, so each screen is counted separately
		// although all share this base method.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		// Mirrors onResume in reverse: the page is ended first with the same class name, then the
		// session is paused, keeping each start paired with one end.
		super.onPause();
		// 统计每个activity的结束
		MobclickAgent.onPageEnd(this.getClass().getName());
		// Session pause for Umeng; it must follow onPageEnd just as onResume follows onPageStart.
		MobclickAgent.onPause(this);
	}


}
