/*
 * Shows one goods order, passed in through the launching Intent under the key "order", and offers
 * actions on it. onCreate binds every view and then calls initView. initView reads the order,
 * fills the views and registers this activity as the click listener, so the order field is set
 * before any click can reach onClick. Deleting goes through a confirmation dialog that fills
 * delOrderParams and hands them, with a Messenger wrapping handle, to del_GoodsOrder. Tapping the
 * goods block opens GoodsDetailActivity, and the pay button opens OrderConfirmActivity with the
 * same order.
 */
package com.evnedor.mlsx.activity.goods.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.goods.GoodsDetailActivity;
import com.evnedor.mlsx.db.goods.GoodsOrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView dt_standard_goods_order_imageid;
	private TextView dt_standard_goods_order_goodsname;
	private TextView dt_standard_goods_order_goodsdetail;
	private TextView dt_standard_goods_order_goodsprice;
	private TextView dt_standard_goods_order_goodsoldprice;
	private TextView dt_standard_goods_order_orderno;
	private TextView dt_standard_goods_order_createtime;
	private TextView dt_standard_goods_order_goodsnum;
	private TextView dt_standard_goods_order_totalprice;
	private TextView dt_standard_goods_order_orderadd;
	private TextView dt_standard_goods_order_orderdelivery;
	private TextView dt_standard_goods_order_orderinfo;
	private TextView dt_standard_goods_order_object;
	private RelativeLayout dt_standard_goods_order_detail;
	/**
	 * Set once in initView from the Intent extra, then read by onClick and by the delete dialog's
	 * confirm listener.
	 */
	GoodsOrderModel order;
	private TextView order_pay;
	private TextView order_del;
	private ImageButton setting_return;
	/**
	 * Filled only when deletion is confirmed: slot 0 is the order ID, slot 1 is the pay status
	 * ("1" when it is null), and slot 2 is always "1". The same array is reused on every
	 * confirmation.
	 */
	private String[] delOrderParams = new String[3];
	/**
	 * Receives replies through the Messenger passed to del_GoodsOrder. Only what == 2 is acted on:
	 * msg.obj is shown as a short toast, so it must be non-null in that case or toString throws.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 2:
				Toast.makeText(OrderDetailActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; Android throws if a
		// window feature is requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_detail);
		this.dt_standard_goods_order_imageid = (ImageView) this
				.findViewById(R.id.dt_standard_goods_order_imageid);
		this.dt_standard_goods_order_goodsname = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_goodsname);
		this.dt_standard_goods_order_goodsdetail = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_goodsdetail);
		this.dt_standard_goods_order_goodsprice = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_goodsprice);
		this.dt_standard_goods_order_goodsoldprice = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_goodsoldprice);
		this.dt_standard_goods_order_orderno = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_orderno);
		this.dt_standard_goods_order_createtime = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_createtime);
		this.dt_standard_goods_order_goodsnum = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_goodsnum);
		this.dt_standard_goods_order_totalprice = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_totalprice);
		this.dt_standard_goods_order_orderadd = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_orderadd);
		this.dt_standard_goods_order_orderdelivery = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_orderdelivery);
		this.dt_standard_goods_order_orderinfo = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_orderinfo);
		this.dt_standard_goods_order_object = (TextView) this
				.findViewById(R.id.dt_standard_goods_order_object);
		this.dt_standard_goods_order_detail = (RelativeLayout) this
				.findViewById(R.id.dt_standard_goods_order_detail);
		this.order_pay = (TextView) this
				.findViewById(R.id.dt_standard_goods_goodsorderdetail_pay);
		this.order_del = (TextView) this
				.findViewById(R.id.dt_standard_goods_goodsorderdetail_delorder);
		this.setting_return = (ImageButton) this
				.findViewById(R.id.setting_return);
		// initView writes into the views, so it must run after every findViewById above.
		initView();
	}

	private void initView() {
		// The caller must put a GoodsOrderModel under "order". If it is absent this returns null,
		// and the next line fails on order.getSmallPicUrl().
		order = (GoodsOrderModel) getIntent().getSerializableExtra("order");
		ImageLoader.getInstance().displayImage(order.getSmallPicUrl(),
				this.dt_standard_goods_order_imageid);
		// The match ignores case, so "true" or "TRUE" also count as physical goods. Any other
		// value hides the address and delivery rows and keeps the layout's heading; only physical
		// orders get the replacement heading text.
		if (!order.getIsRealObject().equalsIgnoreCase("True")) {
			this.dt_standard_goods_order_orderadd.setVisibility(View.GONE);
			this.dt_standard_goods_order_orderdelivery.setVisibility(View.GONE);

		} else {
			this.dt_standard_goods_order_object.setText("实物订单信息");
		}
		this.dt_standard_goods_order_goodsname.setText(order.getGoodsName());
		this.dt_standard_goods_order_goodsdetail.setText(order.getSummary());
		this.dt_standard_goods_order_goodsprice.setText("￥"
				+ order.getSinglePrice());
		// setFlags replaces the whole flag set, so the anti-alias flag is ORed back in next to
		// strike-through; otherwise the old price would be drawn without smoothing.
		this.dt_standard_goods_order_goodsoldprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		this.dt_standard_goods_order_goodsoldprice.setText("￥"
				+ order.getGoodsFakePrice());
		this.dt_standard_goods_order_orderno.setText("订单号　：" + order.getOrderID());
		this.dt_standard_goods_order_createtime.setText("下单时间："
				+ order.getCreateTime());
		this.dt_standard_goods_order_goodsnum.setText("购买数量："
				+ order.getBuyNum());
		this.dt_standard_goods_order_totalprice.setText("总　　价："
				+ order.getTotalPrice());
		// Address and delivery text are filled even when the rows were hidden above.
		this.dt_standard_goods_order_orderadd.setText("配送地址："
				+ order.getDispatchingAddress());
		String deliveryTime;
		// "1" maps to weekdays and "2" to weekends; any other value, such as "3" or an empty
		// string, falls through to weekdays plus weekends.
		if (order.getDispatchingTime().equalsIgnoreCase("1")) {
			deliveryTime = "工作日";
		} else if (order.getDispatchingTime().equalsIgnoreCase("2")) {
			deliveryTime = "周末";
		} else {
			deliveryTime = "工作日加周末";
		}
		this.dt_standard_goods_order_orderdelivery.setText("配送时间："
				+ deliveryTime);
		this.dt_standard_goods_order_orderinfo.setText("订单信息："
				+ order.getReMark());
		// Listeners are attached only after order is loaded, because each click path reads it.
		order_pay.setOnClickListener(this);
		order_del.setOnClickListener(this);
		setting_return.setOnClickListener(this);
		dt_standard_goods_order_detail.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is used only by the pay branch; the goods-detail branch replaces it with
		// the launching Intent.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.setting_return:
			finish();
			break;
		case R.id.dt_standard_goods_goodsorderdetail_delorder:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// With setCancelable(false), the back key or a tap outside does not dismiss the
			// dialog, so the user has to pick one of the two buttons.
			builder.setMessage("是否删除本订单?")
					.setCancelable(false)
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The parameters are built at confirm time from the current
									// order, not when the dialog is created.
									delOrderParams[0]=order.getID();
									if(order.getPayStatus()==null)
									delOrderParams[1]="1";
									else
									delOrderParams[1]=order.getPayStatus();
									delOrderParams[2]="1";
									del_GoodsOrder(OrderDetailActivity.this,
											"http://api.example/interface/GoodsOrdersAPI.ashx?action=DelOrders",
											delOrderParams, new Messenger(
													handle));
									// The activity closes as soon as del_GoodsOrder returns, not
									// when a reply reaches handle.
									finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

			break;
		case R.id.dt_standard_goods_order_detail:
			// Reusing the launching Intent means its existing extras, including "order", travel to
			// GoodsDetailActivity along with the added goodsId.
			i = getIntent();
			i.putExtra("goodsId", order.getGoodsID());
			i.setClass(this, GoodsDetailActivity.class);
			startActivity(i);
			break;
		case R.id.dt_standard_goods_goodsorderdetail_pay:
			i.setClass(this, OrderConfirmActivity.class);
			// The whole order object is passed on, so OrderConfirmActivity can read it under the
			// same "order" key.
			i.putExtra("order", order);
			startActivity(i);
			break;

		default:
			break;
		}
	}

}
