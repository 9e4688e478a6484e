package com.evnedor.mlsx.activity.goods.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.mlsx.R;

/**
 * Places an order: a real object (isObject "1") is ordered with a delivery address in
 * SubmitOrder_Fragment2, anything else with a phone number in SubmitOrder_Fragment1. The fragment
 * gets this screen's extras as its arguments.
 */
public class SubmitOrderActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_submit_order);
		if (savedInstanceState == null) {
			Fragment fragment = "1".equals(getIntent().getStringExtra("isObject")) ? new SubmitOrder_Fragment2()
					: new SubmitOrder_Fragment1();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.submit_order_content, fragment).commit();
		}
	}
}
