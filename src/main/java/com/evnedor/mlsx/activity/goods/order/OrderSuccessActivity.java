/*
 * Shows a confirmation screen for a paid order, filling labelled text views from the
 * GoodsOrderModel in the "order" extra. The three clickable views share one onClick. Return closes
 * the screen, while the detail and order-manager links start their activity and then close this
 * one, so back does not come here again.
 */
package com.evnedor.mlsx.activity.goods.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.goods.GoodsOrderModel;
import com.evnedor.util.Assistant;

public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView order_isobject;
	private TextView order_success_orderno;
	private TextView order_success_createtime;
	private TextView order_success_buynum;
	private TextView order_success_totalprice;
	private TextView order_success_add;
	private TextView order_success_type;
	private TextView order_success_orderinfo;
	private TextView order_success_orderdetail;
	private TextView order_success_ordermanager;
	private TextView command_title;
	private ImageButton command_return;
	private GoodsOrderModel order;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_success);
		order_isobject = (TextView) findViewById(R.id.order_isobject);
		order_success_orderno = (TextView) findViewById(R.id.order_success_orderno);
		order_success_createtime = (TextView) findViewById(R.id.order_success_createtime);
		order_success_buynum = (TextView) findViewById(R.id.order_success_buynum);
		order_success_totalprice = (TextView) findViewById(R.id.order_success_totalprice);
		order_success_add = (TextView) findViewById(R.id.order_success_add);
		order_success_type = (TextView) findViewById(R.id.order_success_type);
		order_success_orderinfo = (TextView) findViewById(R.id.order_success_orderinfo);
		order_success_orderdetail = (TextView) findViewById(R.id.order_success_orderdetail);
		order_success_ordermanager = (TextView) findViewById(R.id.order_success_ordermanager);
		command_return = (ImageButton) findViewById(R.id.command_return);
		command_title = (TextView) findViewById(R.id.command_title);
		// The caller must supply the order as a Serializable under "order"; every label below
		// reads from it.
		order = (GoodsOrderModel) getIntent().getSerializableExtra("order");
		// The value is compared to "True" ignoring case, and any other value marks the order as
		// virtual and replaces the header text. For example, "true" keeps the default header while
		// "False" changes it.
		if(!order.getIsRealObject().equalsIgnoreCase("True")){
			order_isobject.setText("虚拟物品订单信息");
		}
		// Each label is a fixed prefix joined to the raw getter value, so a null field shows as
		// "null".
		order_success_orderno.setText("订单号　：" + order.getOrderID());
		order_success_createtime.setText("下单时间：" + order.getCreateTime());
		order_success_buynum.setText("购买数量：" + order.getBuyNum());
		order_success_totalprice.setText("总　　价：" + order.getTotalPrice());
		order_success_add.setText("配送地址："+ order.getDispatchingAddress());
		order_success_type.setText("配送时间：" + order.getDispatchingTime());
		order_success_orderinfo.setText("订单信息：" + order.getPayStatus());
		command_title.setText("支付成功");
		order_success_orderdetail.setOnClickListener(this);
		order_success_ordermanager.setOnClickListener(this);
		command_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built up front; only the two navigation cases fill and use it.
		Intent i = new Intent();
		switch(v.getId()){
		case R.id.command_return:
			finish();
			break;
		case R.id.order_success_orderdetail:
			i.setClass(this, OrderDetailActivity.class);
			i.putExtra("order",order);
			startActivity(i);
			// Calling finish after startActivity removes this screen from the back stack, so back
			// from the details skips it.
			finish();
			break;
		case R.id.order_success_ordermanager:
			i.setClass(this,OrderManagerActivity.class);
			// Passes the user GUID from Assistant.getUserInfoByOrm under "UserGUID", the same key
			// OrderPayActivity uses for OrderManagerActivity.
			i.putExtra("UserGUID", Assistant.getUserInfoByOrm(this).getUserGUID());
			startActivity(i);
			finish();
			break;
			
		}
	}
}
