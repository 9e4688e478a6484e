/*
 * Shows a store's details for a goods item handed over in the launching intent: name, contact,
 * phone, address, remark, logo, an image gallery and a list of goods. initView reads the extras,
 * fills the views and wires the listeners. After that, onClick handles the return button, the map
 * links and the dial button, and onItemClick opens a goods detail. goodsDetail and otherGoods_list
 * are filled once in initView and read by the later handlers.
 */
package com.evnedor.mlsx.activity.goods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.TuJiActivity;
import com.evnedor.mlsx.adapter.goods.GoodsOtherAdapter;
import com.evnedor.mlsx.adapter.goods.HorizontalScrollViewAdapter;
import com.evnedor.mlsx.db.goods.GoodsDetailModel;
import com.evnedor.mlsx.db.goods.GoodsListModel;
import com.evnedor.mlsx.db.news.Photos;
import com.evnedor.mlsx.view.GalleryHorizontalScrollView;
import com.evnedor.mlsx.view.NoScrollListView;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsStoreActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private GalleryHorizontalScrollView mHorizontalScrollView;// 图集
	private HorizontalScrollViewAdapter galleryAdapter;// 图集适配器
	private ArrayList<String> mDatas;
	private ImageButton command_return;
	private TextView command_title;
	private NoScrollListView dt_standard_goods_goodsstore_othergoodslist;
	private GoodsOtherAdapter otherAdapter;
	private ArrayList<GoodsListModel> otherGoods_list = new ArrayList<GoodsListModel>();
	private TextView dt_standard_goods_store_name;
	private TextView dt_standard_goods_store_phonenum;
	private TextView dt_standard_goods_store_remake;
	private TextView dt_standard_goods_store_linkman;
	private TextView dt_standard_goods_store_address;
	private ImageView dt_standard_goods_store_phone;
	private ImageView dt_standard_goods_store_img;
	private ImageView dt_standard_goods_store_addressimg;
	/**
	 * Set from the "goodsDetail" extra in initView and read by the map and dial handlers.
	 */
	private GoodsDetailModel goodsDetail = null;
	/**
	 * Kept so onItemClick can resend it with all incoming extras intact.
	 */
	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_store);
		initView();
	}

	@SuppressWarnings("unchecked")
	private void initView() {
		this.intent = getIntent();
		// Both extras are dereferenced without null checks, so the caller must supply the
		// "othergoods" list and the "goodsDetail" model.
		List<GoodsListModel> list = (List<GoodsListModel>) intent
				.getSerializableExtra("othergoods");
		goodsDetail = (GoodsDetailModel) intent
				.getSerializableExtra("goodsDetail");
		// The current goods is copied into a list model and appended after the other goods, so it
		// appears as the last row.
		GoodsListModel goodsModel = new GoodsListModel();
		goodsModel.setID(goodsDetail.getID());
		goodsModel.setSmallPicUrl(goodsDetail.getSmallPicUrl());
		goodsModel.setGoodsName(goodsDetail.getGoodsName());
		goodsModel.setSummary(goodsDetail.getSummary());
		goodsModel.setSellPrice(goodsDetail.getSellPrice());
		goodsModel.setGoodsFakePrice(goodsDetail.getGoodsFakePrice());
		goodsModel.setPayOrders(goodsDetail.getPayOrders());
		otherGoods_list.addAll(list);
		otherGoods_list.add(goodsModel);

		dt_standard_goods_goodsstore_othergoodslist = (NoScrollListView) findViewById(R.id.dt_standard_goods_goodsstore_othergoodslist);
		dt_standard_goods_store_phone = (ImageView) this
				.findViewById(R.id.dt_standard_goods_store_phone);
		dt_standard_goods_store_img = (ImageView) findViewById(R.id.dt_standard_goods_store_img);
		dt_standard_goods_store_addressimg = (ImageView) this
				.findViewById(R.id.dt_standard_goods_store_addressimg);
		dt_standard_goods_store_address = (TextView) this
				.findViewById(R.id.dt_standard_goods_store_address);
		dt_standard_goods_store_name = (TextView) this
				.findViewById(R.id.dt_standard_goods_store_name);
		dt_standard_goods_store_linkman = (TextView) this
				.findViewById(R.id.dt_standard_goods_store_linkman);
		dt_standard_goods_store_phonenum = (TextView) this
				.findViewById(R.id.dt_standard_goods_store_phonenum);
		dt_standard_goods_store_remake = (TextView) this
				.findViewById(R.id.dt_standard_goods_store_remake);

		// Concatenation turns each value into a String, so a null field shows as the text "null".
		dt_standard_goods_store_address.setText(goodsDetail.getAddress() + "");
		dt_standard_goods_store_name
				.setText(goodsDetail.getProducterName() + "");
		dt_standard_goods_store_linkman.setText("联系人:"
				+ goodsDetail.getLinkMan());
		dt_standard_goods_store_phonenum.setText(goodsDetail.getPhone() + "");
		dt_standard_goods_store_remake.setText(goodsDetail.getReMark() + "");

		ImageLoader.getInstance().displayImage(
				goodsDetail.getProducterSmallPicUrl(),
				dt_standard_goods_store_img);

		otherAdapter = new GoodsOtherAdapter(this, otherGoods_list);
		dt_standard_goods_goodsstore_othergoodslist.setAdapter(otherAdapter);
		dt_standard_goods_goodsstore_othergoodslist.setOnItemClickListener(this);
		dt_standard_goods_store_phone.setOnClickListener(this);
		dt_standard_goods_store_addressimg.setOnClickListener(this);
		dt_standard_goods_store_address.setOnClickListener(this);
		mDatas = new ArrayList<String>();
		String path = goodsDetail.getPictures();
		// StringOper.CutStringWithURL splits the pictures string into image entries. Each becomes
		// one gallery item in mDatas, which both the gallery adapter and the click handler read.
		String[] imgs = StringOper.CutStringWithURL(path);
		mDatas = new ArrayList<String>();
		for (String img : imgs) {
			mDatas.add(img);
		}
		mHorizontalScrollView = (GalleryHorizontalScrollView) findViewById(R.id.dt_standard_goods_goodsdetail_imglist);
		galleryAdapter = new HorizontalScrollViewAdapter(this, mDatas);
		// 添加滚动回调
		mHorizontalScrollView
				.setCurrentImageChangeListener(new GalleryHorizontalScrollView.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position,
							View viewIndicator) {
					}
				});
		// 添加点击回调
		mHorizontalScrollView
				.setOnItemClickListener(new GalleryHorizontalScrollView.OnItemClickListener() {
					@Override
					public void onClick(View view, int position) {
						// Rebuilds the full photo list on each tap, so the viewer receives every
						// gallery image with a fixed title and an empty description and opens at
						// the tapped index.
						ArrayList<Photos> arrs = new ArrayList<Photos>();
						for (int i = 0; i < mDatas.size(); i++) {
							Photos p = new Photos();
							p.setPicturePath(mDatas.get(i));
							p.setPhotoTitle("商家详情图");
							p.setPhotoDescription("");
							arrs.add(p);
						}
						Intent i = new Intent(GoodsStoreActivity.this,
								TuJiActivity.class);
						i.putParcelableArrayListExtra("tuji", arrs);
						i.putExtra("current", position);
						GoodsStoreActivity.this.startActivity(i);
					}
				});
		mHorizontalScrollView.initDatas(galleryAdapter);
		command_return = (ImageButton) findViewById(R.id.command_return);
		command_title = (TextView) findViewById(R.id.command_title);
		command_title.setText("商家详情");
		command_return.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reuses the incoming intent, so the "othergoods" and "goodsDetail" extras travel to
		// GoodsDetailActivity along with the new "goodsId". Positions follow otherGoods_list,
		// whose last entry is the current goods.
		this.intent.setClass(this, GoodsDetailActivity.class);
		this.intent.putExtra("goodsId", otherGoods_list.get(position).getID());
		startActivity(this.intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.command_return:
			finish();
			break;
		// The address text and the address icon both open the map screen with the store's
		// coordinates and name.
		case R.id.dt_standard_goods_store_addressimg:
		case R.id.dt_standard_goods_store_address:
			Intent intent = new Intent(GoodsStoreActivity.this,
					GoodsStoreMap.class);
			intent.putExtra("Latitude", goodsDetail.getLatitude());
			intent.putExtra("Longitude", goodsDetail.getLongitude());
			intent.putExtra("ProducterName", goodsDetail.getProducterName());
			GoodsStoreActivity.this.startActivity(intent);
			break;
		case R.id.dt_standard_goods_store_phone:
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			Intent i = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + goodsDetail.getPhone()));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			break;
		default:
			break;
		}
	}
}
