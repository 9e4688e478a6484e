/*
 * Shows one user's goods orders for a single payType in a list. It asks for them through
 * get_order_list with a Messenger wrapping handler, and asks again whenever an activity started
 * from here returns. handler refills the shared goodsList and notifies mAdapter, which draws each
 * row with a pay button, a comment button or a star rating. For payType "0", rows lead to paying
 * or to order details; for any other payType they lead to commenting. A spinning image covers the
 * list until code 1 arrives, and it becomes a tap-to-retry image when handler gets code 0 or -1.
 */
package com.evnedor.mlsx.activity.goods.order;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evnedor.base.BaseFragment;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.goods.GoodsDetailActivity;
import com.evnedor.mlsx.activity.goods.comm.GoodsCommentActivity;
import com.evnedor.mlsx.db.goods.GoodsOrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerFragment extends BaseFragment{
	private FrameLayout onclick_reload;
	private ImageView reload_btn;
	private AnimationDrawable animationDrawable;
	
	private ListView orderListView;
	private OrderManager_DataAdapter mAdapter;
	/**
	 * Overwritten from the arguments in init. "0" selects the pay layout and pay click targets;
	 * any other value selects the comment layout.
	 */
	private String payType = "1";
	private String UserGUID = "";
 
	/**
	 * The adapter holds this same list instance, so handler refreshes it in place with clear and
	 * addAll instead of replacing it.
	 */
	private List<GoodsOrderModel> goodsList = new ArrayList<GoodsOrderModel>();

   /**
    * Create the fragment only through here, because init reads payType and UserGUID from
    * getArguments() without checking for null.
    */
   static OrderManagerFragment newInstance(String s, String user) {
		OrderManagerFragment newFragment = new OrderManagerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("payType",s);
		bundle.putString("UserGUID",user);
		newFragment.setArguments(bundle);
		return newFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ordermanager, container,false);
		init(view);
		return view;
	}

	private void init(View view){
		onclick_reload = (FrameLayout) view.findViewById(R.id.reload_tips);
		reload_btn = (ImageView) view.findViewById(R.id.reload_btn);
		// The progress drawable is set and started so the overlay spins while the first request is
		// pending.
		reload_btn.setImageDrawable(this.getResources().getDrawable(R.drawable.progress_round));
		animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
		animationDrawable.start();
		
		reload_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A retry sends the same request as init and shows the overlay again.
				get_order_list(getActivity(), "http://shop.example/interface/GoodsOrdersAPI.ashx?action=GetGoodsOrdersListByUserGUID", UserGUID,payType,"1", new Messenger(handler));
				onclick_reload.setVisibility(View.VISIBLE);
				// The progress drawable must be set again before the cast below, because after a
				// failure handler leaves a plain reload image in reload_btn. The old animation
				// reference is stopped before it is replaced.
				reload_btn.setImageDrawable(OrderManagerFragment.this.getResources().getDrawable(R.drawable.progress_round));
				animationDrawable.stop();
				animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
				animationDrawable.start();
			}
		});
		
		orderListView = (ListView) view.findViewById(R.id.ordermanager_lv);
		Bundle args = getArguments();
		payType = args.getString("payType");
		UserGUID = args.getString("UserGUID");
		// Initial request for this user and payType; replies come back to handler through the
		// Messenger.
		get_order_list(this.getActivity(),
				"http://shop.example/interface/GoodsOrdersAPI.ashx?action=GetGoodsOrdersListByUserGUID", UserGUID, payType,"1",
				new Messenger(handler));
		goodsList =  new ArrayList<GoodsOrderModel>();
		mAdapter = new OrderManager_DataAdapter(getActivity(), goodsList);
		orderListView.setAdapter(mAdapter);
		
		orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// position indexes goodsList directly, which matches the adapter rows because both
				// share one list.
				GoodsOrderModel order = goodsList.get(position);
				// For payType "0", OrderDetailActivity is started for a result so that returning
				// triggers a reload. Otherwise the comment screen opens with isComment "0" and no
				// result is expected.
				if(payType.equalsIgnoreCase("0")){
					Intent i1 = new Intent();
					i1.setClass(getActivity(), OrderDetailActivity.class);
					i1.putExtra("order", order);
					startActivityForResult(i1, 100);
				}else{
					Intent i2 = new Intent();
					i2.putExtra("isComment", "0");
					i2.putExtra("GID", order.getGoodsID());
					i2.putExtra("TotalStar", order.getTotalStar());
					i2.putExtra("GoodsName", order.getGoodsName());
					i2.setClass(getActivity(), GoodsCommentActivity.class);
					getActivity().startActivity(i2);
					
				}
				
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for every request and result code, so changes made in the detail, confirm or
		// comment screens show up on return.
		get_order_list(this.getActivity(),
				"http://shop.example/interface/GoodsOrdersAPI.ashx?action=GetGoodsOrdersListByUserGUID", UserGUID, payType,"1",
				new Messenger(handler));
	}
	
	/**
	 * Renders the list handed to it, which is the fragment's goodsList. It reads payType and
	 * resources from the enclosing fragment.
	 */
	private class OrderManager_DataAdapter extends BaseAdapter {

		private Context ctx;
		private LayoutInflater inflater;
		private List<GoodsOrderModel> list;

		public OrderManager_DataAdapter(Context ctx,
                                        List<GoodsOrderModel> list) {
			this.ctx = ctx;
			this.inflater = LayoutInflater.from(ctx);
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list yields an empty list view instead of an exception.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderViewHolder holder;
			// Rows are inflated once and their child views cached in an OrderViewHolder stored as
			// the tag; recycled rows reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.goods_order_item, null);
				holder = new OrderViewHolder();
				holder.goodsImg = (ImageView) convertView
						.findViewById(R.id.dt_standard_order_manager_img); // 商品图片
				holder.goodsName = (TextView) convertView
						.findViewById(R.id.dt_standard_order_manager_goodsname); // 商品名
				holder.goodsPrice = (TextView) convertView
						.findViewById(R.id.dt_standard_order_manager_price); // 商品价格
				holder.goodsNum = (TextView) convertView
						.findViewById(R.id.dt_standard_order_manager_num); // 商品数量
				holder.goodsPay = (TextView) convertView
						.findViewById(R.id.dt_standard_order_manager_pay);
				holder.goodsRating = (RatingBar) convertView
						.findViewById(R.id.dt_standard_order_manager_ratingBar);
				convertView.setTag(holder);
			} else {
				holder = (OrderViewHolder) convertView.getTag();

			}

			// Declared final so the click listeners below capture this row's order.
			final GoodsOrderModel goodsOrder = list.get(position);
			ImageLoader.getInstance().displayImage(goodsOrder.getSmallPicUrl(),
					holder.goodsImg);
			 holder.goodsImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.putExtra("goodsId", goodsOrder.getGoodsID());
						i.setClass(ctx, GoodsDetailActivity.class);
						startActivity(i);
					}
				});
			holder.goodsName.setText(goodsOrder.getGoodsName()); // 商品名称
			holder.goodsPrice.setText(goodsOrder.getTotalPrice()); // 商品总价
			holder.goodsNum.setText(goodsOrder.getBuyNum()); // 商品数量，数字
			// Each branch sets the visibility of both goodsPay and goodsRating, because a recycled
			// row may still show the other branch's state.
			if (payType.equalsIgnoreCase("0")) {
				holder.goodsRating.setVisibility(View.GONE);
				holder.goodsPay.setVisibility(View.VISIBLE);
				holder.goodsPay.setTextColor(Color.RED);
				// setBackground exists only from API 16; older devices get the same drawable
				// through setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= 16) {
					holder.goodsPay.setBackground(getResources().getDrawable(
							R.drawable.dt_standard_goods_goodsorderlist_paybgimg));
				} else {
					holder.goodsPay.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.dt_standard_goods_goodsorderlist_paybgimg));

				}
				holder.goodsPay.setText("付款");
				holder.goodsPay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.putExtra("order", goodsOrder);
						i.setClass(getActivity(), OrderConfirmActivity.class);
						// Started for a result so that onActivityResult reloads the list after
						// payment.
						startActivityForResult(i, 100);
					}
				});
			} else {
				// getCommentCount must be a decimal integer string or parseInt throws. Any count
				// above zero shows stars from getTotalStar instead of the comment button; for
				// example, "2" with "4.5" shows four and a half stars.
				if(Integer.parseInt(goodsOrder.getCommentCount()) > 0){
					holder.goodsPay.setVisibility(View.GONE);
					holder.goodsRating.setVisibility(View.VISIBLE);
					holder.goodsRating.setRating(Float.parseFloat(goodsOrder
							.getTotalStar()));
				}else{
					holder.goodsPay.setVisibility(View.VISIBLE);
					holder.goodsRating.setVisibility(View.GONE);
					if (Build.VERSION.SDK_INT >= 16) {
						holder.goodsPay.setBackground(getResources()
								.getDrawable(
										R.drawable.dt_standard_goods_goodsorderlist_pinglun));
					} else {
						holder.goodsPay.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.dt_standard_goods_goodsorderlist_pinglun));

					}
					holder.goodsPay.setTextColor(0xFFFFB346);

					holder.goodsPay.setText("评价");
					holder.goodsPay.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The listener is attached only to goodsPay, so the single case always
							// matches.
							switch (v.getId()) {
							case R.id.dt_standard_order_manager_pay:
								Intent i = new Intent();
								i.putExtra("isComment", "1");
								i.putExtra("GID", goodsOrder.getGoodsID());
								i.putExtra("TotalStar", goodsOrder.getTotalStar());
								i.putExtra("GoodsName", goodsOrder.getGoodsName());
								i.setClass(getActivity(), GoodsCommentActivity.class);
								// Passes isComment "1" here, against "0" from a row tap. It is
								// started for a result so the list reloads and the row can switch
								// to stars.
								startActivityForResult(i, 100);

								break;
							}
						}
					});
				}
			
			}
			return convertView;
		}
	}

	/**
	 * Holds a row's child views, found once at inflation and kept as the row's tag.
	 */
	static class OrderViewHolder {
		public ImageView goodsImg;
		public TextView goodsName;
		public TextView goodsPrice;
		public TextView goodsNum;
		public TextView goodsPay;
		public RatingBar goodsRating;
	}
	
	/**
	 * Bound to the looper of the thread that constructs the fragment; it receives get_order_list
	 * replies through the Messenger.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 成功
				// The payload under "list" is a parcelable array list whose first element is
				// itself the order list, so element 0 is unwrapped and cast.
				List<GoodsOrderModel> list = (List<GoodsOrderModel>) msg.getData().getParcelableArrayList(
						"list").get(0);
				// clear and addAll keep the adapter's list reference intact before
				// notifyDataSetChanged redraws.
				goodsList.clear();
				goodsList.addAll(list);
				mAdapter.notifyDataSetChanged();
				// The overlay is hidden only on code 1.
				onclick_reload.setVisibility(View.GONE);
				break;
			case -1:
				// Codes -1 and 0 are handled the same way: the spinner stops and the overlay stays
				// with a reload image whose click listener retries.
				animationDrawable.stop();
				reload_btn.setImageDrawable(OrderManagerFragment.this.getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up));
				break;
			case 0:
				animationDrawable.stop();
				reload_btn.setImageDrawable(OrderManagerFragment.this.getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up));
				break;
			}

		}
	};


}
