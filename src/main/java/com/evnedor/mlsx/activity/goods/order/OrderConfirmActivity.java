/*
 * Shows the order passed as the Serializable "order" extra and leads on to OrderPayActivity. The
 * object read in onCreate is handed unchanged to the payment screen. This screen then closes
 * itself.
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

/**
 * Shows the order to be paid (extra "order") and, when it is confirmed, opens the payment page.
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {

	private GoodsOrderModel order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		// The extra must be present, since every text below is read from it.
		order = (GoodsOrderModel) getIntent().getSerializableExtra("order");
		((TextView) findViewById(R.id.command_title)).setText("确认订单");
		((TextView) findViewById(R.id.order_confirm_goodsname)).setText(order.getGoodsName());
		((TextView) findViewById(R.id.order_confirm_orderno)).setText("订单号　：" + order.getOrderID());
		((TextView) findViewById(R.id.order_confirm_buynum)).setText("购买数量：" + order.getBuyNum());
		((TextView) findViewById(R.id.order_confirm_totalprice)).setText("总　　价：" + order.getTotalPrice());
		((ImageButton) findViewById(R.id.command_return)).setOnClickListener(this);
		findViewById(R.id.order_confirm_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_confirm_pay:
			Intent i = new Intent(this, OrderPayActivity.class);
			i.putExtra("order", order);
			startActivity(i);
			// finish right after startActivity drops the confirmation from the back stack, so back
			// from payment goes to the screen before it.
			finish();
			break;
		case R.id.command_return:
			finish();
			break;
		}
	}
}
