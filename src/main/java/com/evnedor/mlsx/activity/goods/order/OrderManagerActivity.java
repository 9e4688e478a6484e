/*
 * Hosts two OrderManagerFragment pages in a ViewPager and keeps two tab labels in step with the
 * visible page. The pages are created with "0" and "1" as the first argument and the same UserGUID
 * read from the launching Intent. Tapping a label moves the pager, and swiping triggers
 * onPageSelected, which recolors the labels the same way, so both paths leave exactly one label
 * highlighted. A NetstateReceiver that updates the message view is registered for connectivity
 * changes in InitViewPager and unregistered in onDestroy.
 */
package com.evnedor.mlsx.activity.goods.order;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.goods.OrderManager_PagerAdapter;
import com.evnedor.mlsx.receiver.NetstateReceiver;

import java.util.ArrayList;

public class OrderManagerActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private ArrayList<Fragment> fragmentList;
	private ViewPager mPager;
	private TextView ordermanager_tv1;
	private TextView ordermanager_tv2;
	private ImageButton ordermanager_return;
	/**
	 * Static, so it holds the message view of the most recently created instance.
	 */
	public static TextView vwNetMessage; // 网络链接失败
	private NetstateReceiver netReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ordermanager);
		// InitView binds the labels before InitViewPager attaches the page-change listener,
		// because onPageSelected recolors those labels.
		InitView();
		InitViewPager();

	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.ordermanager_viewpager);
		fragmentList = new ArrayList<Fragment>();
		Fragment header = OrderManagerFragment.newInstance("0",
				this.getIntent().getStringExtra("UserGUID"));
		Fragment footer = OrderManagerFragment.newInstance("1",
				this.getIntent().getStringExtra("UserGUID"));
		fragmentList.add(header);
		fragmentList.add(footer);
		mPager.setAdapter(new OrderManager_PagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// This runs before the listener is attached, so it triggers no onPageSelected; the labels
		// start with the colors set in the layout.
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(this);

		// 断网处理
		vwNetMessage = (TextView) findViewById(R.id.txtMessage);
		netReceiver = new NetstateReceiver(this,
				vwNetMessage);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// The filter gets the highest priority an IntentFilter allows.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(netReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// The null check and reset keep the receiver from being unregistered twice; unregistering
		// a receiver that is not registered throws IllegalArgumentException.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}

	private void InitView() {
		ordermanager_tv1 = (TextView) this
				.findViewById(R.id.ordermanager_tv1);
		ordermanager_tv2 = (TextView) this
				.findViewById(R.id.ordermanager_tv2);
		ordermanager_return = (ImageButton) this
				.findViewById(R.id.ordermanager_return);
		ordermanager_tv1.setOnClickListener(this);
		ordermanager_tv2.setOnClickListener(this);
		ordermanager_return.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ordermanager_tv1:
			// Blue marks the selected tab and grey the other; page 0 belongs to the first label
			// and page 1 to the second.
			ordermanager_tv1.setTextColor(Color.parseColor("#0099cc"));
			ordermanager_tv2.setTextColor(Color.parseColor("#7a7a7a"));
			mPager.setCurrentItem(0);
			break;
		case R.id.ordermanager_tv2:
			ordermanager_tv1.setTextColor(Color.parseColor("#7a7a7a"));
			ordermanager_tv2.setTextColor(Color.parseColor("#0099cc"));
			mPager.setCurrentItem(1);
			break;
		case R.id.ordermanager_return:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Position 0 highlights the first label, and any other position highlights the second.
		if (position == 0) {
			ordermanager_tv1.setTextColor(Color.parseColor("#0099cc"));
			ordermanager_tv2.setTextColor(Color.parseColor("#7a7a7a"));
		} else {
			ordermanager_tv1.setTextColor(Color.parseColor("#7a7a7a"));
			ordermanager_tv2.setTextColor(Color.parseColor("#0099cc"));
		}
	}

}
