/*
 * Shows the activity_push_list layout, and its return button closes the screen.
 */
package com.evnedor.mlsx.xinge.push;

import android.os.Bundle;
import android.view.View;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;

/**
 * 消息列表（右侧菜单“消息”）。应用里没有保存推送消息的地方，所以只显示“暂无消息”。
 */
public class PushListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_list);
		findViewById(R.id.pushlist_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
