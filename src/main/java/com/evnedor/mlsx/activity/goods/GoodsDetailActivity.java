/*
 * Shows one product's detail page. It reads a goods id from the launching intent, or from a tapped
 * push notification on resume, and requests that product's detail with the handler as the reply
 * target. When a reply arrives, its three lists (detail, comments, other goods) are copied into
 * fields. initView and initDate then read those fields to fill the texts, image gallery, rating
 * summary and two lists. Clicks lead to ordering (or to login when no user is stored), the store
 * page, the comment page, a photo viewer or another product, while a scroll listener moves the
 * header bar between two containers.
 */
package com.evnedor.mlsx.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.goods.comm.GoodsCommentActivity;
import com.evnedor.mlsx.activity.goods.order.SubmitOrderActivity;
import com.evnedor.mlsx.activity.news.TuJiActivity;
import com.evnedor.mlsx.adapter.goods.GoodsComm_DataAdapter;
import com.evnedor.mlsx.adapter.goods.GoodsOtherAdapter;
import com.evnedor.mlsx.adapter.goods.HorizontalScrollViewAdapter;
import com.evnedor.mlsx.application.MyApplication;
import com.evnedor.mlsx.db.goods.GoodsCommentModel;
import com.evnedor.mlsx.db.goods.GoodsDetailModel;
import com.evnedor.mlsx.db.goods.GoodsListModel;
import com.evnedor.mlsx.db.news.Photos;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.view.GalleryHorizontalScrollView;
import com.evnedor.mlsx.view.MyScrollView;
import com.evnedor.mlsx.view.NoScrollListView;
import com.evnedor.util.Assistant;
import com.evnedor.util.DateTool;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for list-item taps, view clicks and scroll offsets, so onClick
 * has to switch on the id of the view that fired.
 */
public class GoodsDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,MyScrollView.OnScrollListener {
	private Context mContext = this;
	private ImageView dt_standard_goods_goodsdetail_goodspicture, dt_standard_goods_goodsdetail_buyid;
	private NoScrollListView dt_standard_goods_goodsdetail_pinglunlist;
	private TextView dt_standard_goods_goodsdetail_seller, dt_standard_goods_goodsdetail_list, dt_standard_goods_goodsdetail_tishilist;
	private TextView command_title;
	private TextView dt_standard_goods_goodsdetail_goodsprice, dt_standard_goods_goodsdetail_goodsoldprice,
			dt_standard_goods_goodsdetail_goodsdetail, dt_standard_goods_goodsdetail_goodsbuyed,
			dt_standard_goods_goodsdetail_goodstime, dt_standard_goods_goodsdetail_goodsname,
			dt_standard_goods_goodsdetail_goodsshopname, dt_standard_goods_goodsdetail_shopaddress,
			dt_standard_goods_goodsdetail_shopdistance,goodsdetail_pinglunnum,goodsdetail_ratingscore;
	private ImageButton command_return;
	private ImageView dt_standard_goods_goodsdetail_shopcall;
	/**
	 * The *_tem and *_temp fields hold the latest reply's parts and are replaced wholesale. The
	 * matching non-temp lists are never reassigned, only cleared and refilled, and those are what
	 * the adapters and the store screen receive.
	 */
	private List<GoodsDetailModel> goodsDetailList = new ArrayList<GoodsDetailModel>();
	private List<GoodsDetailModel> goodsDetail_tem = new ArrayList<GoodsDetailModel>();
	private List<GoodsListModel> otherGoods_tem = new ArrayList<GoodsListModel>();
	private ArrayList<GoodsListModel> otherGoods_list = new ArrayList<GoodsListModel>();
	private List<GoodsCommentModel> comment_temp = new ArrayList<GoodsCommentModel>();
	private List<GoodsCommentModel> comment_list = new ArrayList<GoodsCommentModel>();
	private GoodsComm_DataAdapter mAdapter;
	private Intent intent;
	private NoScrollListView dt_standard_goods_goodsdetail_othergoodslist;
	/**
	 * Latitude and Longitude stay 0.0 until initDate copies them from the application object, just
	 * before the shop distance is computed.
	 */
	private double Latitude = 0.0;
	private double Longitude = 0.0;
	private MyApplication app;
	private String goodsId;
	private GoodsDetailModel goodsDetail;
	private GoodsOtherAdapter otherAdapter;

	private GalleryHorizontalScrollView mHorizontalScrollView;
	/**
	 * mDatas holds the image URLs split from the detail's pictures. It stays null until initDate
	 * runs with a loaded detail, and the gallery click handler reads it.
	 */
	private ArrayList<String> mDatas;
	private RatingBar goodsdetail_ratingbar;
	private HorizontalScrollViewAdapter galleryAdapter;

	RelativeLayout rlayout,pinglunid_rela;
	LinearLayout search02,search01;
	private MyScrollView myScrollView;
	/**
	 * searchLayoutTop is the bottom edge of rlayout, measured on window focus. Before that it is
	 * 0, so any scroll position counts as past it.
	 */
	private int searchLayoutTop;

	private RelativeLayout goods_detail_rela;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This window feature request has to come before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodsdetail);

		goods_detail_rela=(RelativeLayout) findViewById(R.id.goods_detail_rela);
		myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
		search01 = (LinearLayout) findViewById(R.id.search01);
		search02 = (LinearLayout) findViewById(R.id.linear_search02);
		rlayout = (RelativeLayout) findViewById(R.id.rlayout);
		myScrollView.setOnScrollListener(this);
		// getListData only starts the request. The detail views are not looked up or filled until
		// the handler's case 1 calls initView.
		getListData();
		initTitleBar();
		Log.e("tag", "onCreate");
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-null result is treated as a notification tap. Its custom content is parsed as JSON
		// to pick up a goods id.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			Toast.makeText(this, click.toString(), Toast.LENGTH_LONG).show();
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(customContent);
					// 判断是否包含某个key
					if (!obj.isNull("goodsId")) {
						goodsId = obj.getString("goodsId");
						// A goodsId found in the push payload replaces the current one and
						// triggers a fresh request, so the page is refilled with that product.
						// Malformed JSON only prints a stack trace and leaves the current product
						// shown.
						get_GoodsDetail(this, "http://api.example/interface/GoodsIndexAPI.ashx?action=GetGoodsDetail", goodsId, "1", new Messenger(handler));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// This call pairs with the onActivityStarted call made in onResume.
		XGPushManager.onActivityStoped(this);
	}

	private void getListData() {
		intent = getIntent();
		// Without a goodsId extra no request is sent. initView then never runs, and only the title
		// bar is set up.
		goodsId = intent.getStringExtra("goodsId");
		if (goodsId != null) {
			get_GoodsDetail(this, "http://api.example/interface/GoodsIndexAPI.ashx?action=GetGoodsDetail", goodsId, "1", new Messenger(handler));
		}
	}

	private void initTitleBar() {
		command_return = (ImageButton) findViewById(R.id.command_return);
		command_title = (TextView) findViewById(R.id.command_title);
		command_title.setText("商品详情");
		command_return.setOnClickListener(this);
		

	}

	/**
	 * The handler calls this once per successful reply. It looks the views up again, sets the
	 * rating summary, lets initDate fill the detail, and then builds fresh adapters over the
	 * refilled lists.
	 */
	private void initView() {
		dt_standard_goods_goodsdetail_goodsprice = (TextView) findViewById(
				R.id.dt_standard_goods_goodsdetail_goodsprice);
		dt_standard_goods_goodsdetail_goodsoldprice = (TextView) findViewById(
				R.id.dt_standard_goods_goodsdetail_goodsoldprice);
		dt_standard_goods_goodsdetail_goodsdetail = (TextView) findViewById(
				R.id.dt_standard_goods_goodsdetail_goodsdetail);
		dt_standard_goods_goodsdetail_goodsbuyed = (TextView) findViewById(
				R.id.dt_standard_goods_goodsdetail_goodsbuyed);
		dt_standard_goods_goodsdetail_goodstime = (TextView) findViewById(R.id.dt_standard_goods_goodsdetail_goodstime);
		dt_standard_goods_goodsdetail_goodsname = (TextView) findViewById(R.id.dt_standard_goods_goodsdetail_goodsname);
		dt_standard_goods_goodsdetail_seller = (TextView) findViewById(R.id.dt_standard_goods_goodsdetail_seller);
		dt_standard_goods_goodsdetail_goodsshopname = (TextView) findViewById(
				R.id.dt_standard_goods_goodsdetail_goodsshopname);
		dt_standard_goods_goodsdetail_shopaddress = (TextView) findViewById(R.id.dt_standard_goods_goodsdetail_shopaddress);
		dt_standard_goods_goodsdetail_shopdistance = (TextView) findViewById(
				R.id.dt_standard_goods_goodsdetail_shopdistance);
		dt_standard_goods_goodsdetail_shopcall = (ImageView) findViewById(R.id.dt_standard_goods_goodsdetail_shopcall);
		dt_standard_goods_goodsdetail_goodspicture = (ImageView) findViewById(
				R.id.dt_standard_goods_goodsdetail_goodspicture);
		dt_standard_goods_goodsdetail_buyid = (ImageView) findViewById(R.id.dt_standard_goods_goodsdetail_buyid);
		dt_standard_goods_goodsdetail_list = (TextView) findViewById(R.id.dt_standard_goods_goodsdetail_list);
		dt_standard_goods_goodsdetail_tishilist = (TextView) findViewById(R.id.dt_standard_goods_goodsdetail_tishilist);
		dt_standard_goods_goodsdetail_othergoodslist = (NoScrollListView) findViewById(
				R.id.dt_standard_goods_goodsdetail_othergoodslist);
		dt_standard_goods_goodsdetail_pinglunlist = (NoScrollListView) findViewById(
				R.id.dt_standard_goods_goodsdetail_pinglunlist);
		mHorizontalScrollView = (GalleryHorizontalScrollView) findViewById(
				R.id.dt_standard_goods_goodsdetail_imglist);
		pinglunid_rela=(RelativeLayout) findViewById(R.id.pinglunid_rela);
		goodsdetail_pinglunnum=(TextView) findViewById(R.id.goodsdetail_pinglunnum);
		goodsdetail_ratingscore=(TextView) findViewById(R.id.goodsdetail_ratingscore);
		goodsdetail_ratingbar=(RatingBar) findViewById(R.id.goodsdetail_ratingbar);

		// Example: with 3 comments whose first has TotalStar "4.5", the labels read "4.5分" and
		// "3条评论". The bar takes the first comment's StarLevel via Float.parseFloat, which throws
		// NumberFormatException on a non-numeric string.
		if(comment_temp.size()>0) {
			pinglunid_rela.setVisibility(View.VISIBLE);
			goodsdetail_ratingscore.setText(comment_temp.get(0).getTotalStar()+"分");
			goodsdetail_pinglunnum.setText(comment_temp.size()+"条评论");
			goodsdetail_ratingbar.setRating(Float.parseFloat(comment_temp.get(0).getStarLevel()));
		
		}else{
			// Hiding the block also keeps its click handler, which reads comment_temp.get(0), out
			// of reach when there are no comments.
			pinglunid_rela.setVisibility(View.GONE);
		}
		
	
		pinglunid_rela.setOnClickListener(this);
		// initDate has to run before the gallery check below, because it is what builds
		// galleryAdapter from the picture URLs.
		initDate();
		mHorizontalScrollView.setOnItemClickListener(new GalleryHorizontalScrollView.OnItemClickListener() {

			@Override
			public void onClick(View view, int position) {
				// Every gallery URL becomes a Photos entry, not just the tapped one. The tapped
				// position is passed as "current" so the viewer opens at that image.
				ArrayList<Photos> arrs = new ArrayList<Photos>();
				for (int i = 0; i < mDatas.size(); i++) {
					Photos p = new Photos();
					p.setPicturePath(mDatas.get(i));
					p.setPhotoTitle("商品详情图");
					p.setPhotoDescription("");
					arrs.add(p);
				}
				Intent i = new Intent(GoodsDetailActivity.this, TuJiActivity.class);
				i.putParcelableArrayListExtra("tuji", arrs);
				i.putExtra("current", position);
				startActivity(i);
			}
		});
		// The gallery is filled only when the adapter exists and has at least one image.
		if (galleryAdapter != null && galleryAdapter.getCount() > 0) {
			mHorizontalScrollView.initDatas(galleryAdapter);
		}
		// otherAdapter wraps otherGoods_list itself, which the handler refilled just before this
		// call.
		otherAdapter = new GoodsOtherAdapter(this, otherGoods_list);

		dt_standard_goods_goodsdetail_goodsshopname.setOnClickListener(this);
		dt_standard_goods_goodsdetail_shopaddress.setOnClickListener(this);
		dt_standard_goods_goodsdetail_seller.setOnClickListener(this);
		dt_standard_goods_goodsdetail_othergoodslist.setAdapter(otherAdapter);
		dt_standard_goods_goodsdetail_othergoodslist.setOnItemClickListener(this);
		mAdapter = new GoodsComm_DataAdapter(mContext, comment_list);
		dt_standard_goods_goodsdetail_pinglunlist.setAdapter(mAdapter);
	}

	/**
	 * initDate does nothing while goodsDetail is null, which leaves all detail texts, the buy
	 * click and the call click unset.
	 */
	private void initDate() {
		if (goodsDetail != null) {
			ImageLoader.getInstance().displayImage(goodsDetail.getBannerPicUrl(),
					dt_standard_goods_goodsdetail_goodspicture);
			dt_standard_goods_goodsdetail_goodsprice.setText("￥" + goodsDetail.getSellPrice());
			// setFlags replaces the paint's flags with exactly strike-through and anti-aliasing.
			// This crosses out the old price.
			dt_standard_goods_goodsdetail_goodsoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);  
			dt_standard_goods_goodsdetail_goodsoldprice.setText("￥" + goodsDetail.getGoodsFakePrice());
			dt_standard_goods_goodsdetail_buyid.setOnClickListener(this);
			dt_standard_goods_goodsdetail_shopcall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + goodsDetail.getPhone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			// StringOper.CutStringWithURL splits the pictures field into an array, and each
			// element becomes a gallery entry in order.
			String[] imgs = StringOper.CutStringWithURL(goodsDetail.getPictures());
			mDatas = new ArrayList<String>();
			for (String img : imgs) {
				mDatas.add(img);
			}
			galleryAdapter = new HorizontalScrollViewAdapter(this, mDatas);
			dt_standard_goods_goodsdetail_goodsbuyed.setText(goodsDetail.getPayOrders());
			dt_standard_goods_goodsdetail_goodstime
					.setText(DateTool.getTimeInterval(goodsDetail.getEndDate()));
			dt_standard_goods_goodsdetail_goodsname.setText(goodsDetail.getGoodsName());
			dt_standard_goods_goodsdetail_goodsdetail.setText(goodsDetail.getSummary());
			dt_standard_goods_goodsdetail_goodsshopname.setText(goodsDetail.getProducterName());
			dt_standard_goods_goodsdetail_shopaddress.setText(goodsDetail.getAddress());
			dt_standard_goods_goodsdetail_tishilist.setText(goodsDetail.getNotes());

			// The user's position comes from fields on the application object. If those are still
			// 0.0, the distance is measured from latitude 0, longitude 0.
			app = (MyApplication) getApplication();
			Latitude = app.latitude;
			Longitude = app.lontitude;

			float results[] = new float[1];
			// The shop coordinates arrive as strings. Double.parseDouble throws on null or
			// non-numeric values, which ends initDate before the distance and detail text are set.
			Location.distanceBetween(Latitude, Longitude, Double.parseDouble(goodsDetail.getLatitude()),
					Double.parseDouble(goodsDetail.getLongitude()), results);

			if (results != null) {
				// distanceBetween writes the distance in metres into results[0], and that value is
				// handed to StringOper.getDistance for display.
				dt_standard_goods_goodsdetail_shopdistance.setText(StringOper.getDistance(results[0]));
			}

			dt_standard_goods_goodsdetail_list.setText(goodsDetail.getGoodsDetails());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The launching intent is reused with goodsId overwritten by the tapped item's ID. This
		// screen finishes and a fresh one starts, so Back skips the previous product.
		Intent i = getIntent();
		i.putExtra("goodsId", otherGoods_list.get(position).getID());
		i.setClass(this, GoodsDetailActivity.class);
		finish();
		startActivity(i);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.command_return:
			finish();
			break;
		case R.id.dt_standard_goods_goodsdetail_buyid:
			// A stored user is taken to mean logged in. With no user, the login screen opens and
			// nothing about the goods is passed on.
			UserInfoModel userInfo = Assistant.getUserInfoByOrm(this);
			if (userInfo != null) {
				Intent i = new Intent();
				i.setClass(this, SubmitOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("goodsId", goodsId);
				// goodsDetail is non-null here because the buy button's listener is only attached
				// inside initDate's non-null branch.
				bundle.putString("goodsNo", goodsDetail.getGoodsNo());
				bundle.putString("goodsName", goodsDetail.getGoodsName());
				bundle.putString("isObject", goodsDetail.getIsObject());
				bundle.putString("UserGUID", userInfo.getUserGUID());
				bundle.putString("goodsPrice", goodsDetail.getSellPrice());
				i.putExtras(bundle);
				startActivity(i);
			} else {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
			}
			break;

		// The seller, shop name and address views all open the store screen. Each passes the whole
		// detail object plus the other-goods list.
		case R.id.dt_standard_goods_goodsdetail_seller:
		case R.id.dt_standard_goods_goodsdetail_goodsshopname:
		case R.id.dt_standard_goods_goodsdetail_shopaddress:
			Intent i = new Intent();
			i.putExtra("goodsDetail", goodsDetail);
			i.putExtra("othergoods", otherGoods_list);
			i.setClass(this, GoodsStoreActivity.class);
			startActivity(i);
			break;
		// This is reachable only when comments exist, since initView hides the block otherwise, so
		// comment_temp.get(0) has an element.
		case R.id.pinglunid_rela:
			Intent i1 = new Intent();
			i1.putExtra("isComment", "0");
			i1.putExtra("GID", goodsDetail.getID());
			i1.putExtra("TotalStar", comment_temp.get(0).getTotalStar());
			i1.putExtra("GoodsName",goodsDetail.getGoodsName());
			i1.setClass(this, GoodsCommentActivity.class);
			startActivity(i1);
			break;
		}
	}

	/**
	 * get_GoodsDetail receives this handler wrapped in a Messenger, so replies come back here.
	 * what 1 carries the result bundle, and what -1 carries a message in obj that is shown as a
	 * toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data;
			switch (msg.what) {
			case 1:
				// The bound lists are cleared first, so a repeat reply, such as one from a push
				// tap, replaces their contents instead of appending.
				goodsDetailList.clear();
				comment_list.clear();
				otherGoods_list.clear();
				data = msg.getData();
				// The bundle's "list" is expected to hold, at index 0, a list of three lists:
				// details (only the first entry is used), comments, and other goods. If that inner
				// list is empty, the earlier _tem contents are added back, so the page redraws the
				// previous product.
				List list = (List) data.getParcelableArrayList("list").get(0);
				if (list.size() > 0) {
					goodsDetail_tem = (List<GoodsDetailModel>) list.get(0);
					// get(0) throws IndexOutOfBoundsException when the details list is empty.
					goodsDetail = goodsDetail_tem.get(0);
					comment_temp = (List<GoodsCommentModel>) list.get(1);
					otherGoods_tem = (List<GoodsListModel>) list.get(2);
				}
				goodsDetailList.addAll(goodsDetail_tem);
				comment_list.addAll(comment_temp);
				otherGoods_list.addAll(otherGoods_tem);
				// The handler was created on the main thread along with the activity, so this view
				// work runs on the UI thread.
				initView();

				break;
			case -1:
				Toast.makeText(GoodsDetailActivity.this, msg.obj.toString(), 1000).show();
			}
		};
	};

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// By the time the window gains focus, layout has happened, so getBottom returns a
			// measured value. It is re-read on every focus gain.
			searchLayoutTop = rlayout.getBottom();
		}
	}

	// Moves the header bar into the top container once scrolled past it, and back again
	@Override
	public void onScroll(int scrollY) {
		if (scrollY >= searchLayoutTop) {
			// The parent checks stop the bar from being re-added on every scroll event, since
			// adding a view that still has a parent throws IllegalStateException. Example: with
			// rlayout's bottom at 600, scrollY 650 moves the bar into search01 and scrollY 200
			// moves it back to search02.
			if (goods_detail_rela.getParent() != search01) {
				search02.removeView(goods_detail_rela);
				search01.addView(goods_detail_rela);
			}
		} else {
			if (goods_detail_rela.getParent() != search02) {
				search01.removeView(goods_detail_rela);
				search02.addView(goods_detail_rela);
			}
		}
	}

}
