package com.evnedor.mlsx.activity.goods;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.mlsx.R;

/**
 * The shop's place on the map. Stands in for the map screen: no map is drawn, the screen shows the
 * shop's name and the coordinates it is given (String extras ProducterName, Latitude, Longitude).
 */
public class GoodsStoreMap extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_result);
		((TextView) findViewById(R.id.command_title)).setText(getIntent().getStringExtra("ProducterName"));
		((TextView) findViewById(R.id.goods_capture_tv1)).setText("纬度：" + getIntent().getStringExtra("Latitude")
				+ "\n经度：" + getIntent().getStringExtra("Longitude"));
		((ImageButton) findViewById(R.id.command_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
