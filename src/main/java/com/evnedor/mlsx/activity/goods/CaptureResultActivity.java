/*
 * Displays the text from the "result" intent extra under a fixed "scan result" header, and closes
 * when the return button is tapped.
 */
package com.evnedor.mlsx.activity.goods;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.mlsx.R;

public class CaptureResultActivity extends Activity{
	
	private ImageButton command_return = null;
	private TextView goods_capture_tv = null;
	private TextView command_title = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_result);
		
		command_return = (ImageButton)findViewById(R.id.command_return);
		goods_capture_tv = (TextView)findViewById(R.id.goods_capture_tv1);
		command_title = (TextView)findViewById(R.id.command_title);
		command_title.setText("扫描结果");
		// If the extra is missing this is null, and the TextView then shows empty text.
		String result = getIntent().getStringExtra("result");
		goods_capture_tv.setText(result);
		command_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
