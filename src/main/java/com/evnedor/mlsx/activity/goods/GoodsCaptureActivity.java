package com.evnedor.mlsx.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.mlsx.R;

/**
 * Scan a code. Stands in for the camera scanner: the scanned text is the one the run set in
 * {@link #scanText} (system property "mlsx.scan.text" by default); it is handed to
 * CaptureResultActivity as "result". With none set the screen says that nothing was scanned.
 */
public class GoodsCaptureActivity extends Activity {

	public static String scanText = System.getProperty("mlsx.scan.text");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_result);
		((TextView) findViewById(R.id.command_title)).setText("扫一扫");
		((ImageButton) findViewById(R.id.command_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (scanText == null) {
			((TextView) findViewById(R.id.goods_capture_tv1)).setText("未扫描到条码");
		} else {
			Intent intent = new Intent(this, CaptureResultActivity.class);
			intent.putExtra("result", scanText);
			startActivity(intent);
			finish();
		}
	}
}
