/*
 * Shows the splash picture and refreshes the cached one only when the server's number changes.
 * onCreate asks for the compare value, and the shared handler receives that reply. If the value
 * differs from the one stored under "OPENPICRANDOMNUM", the handler stores it and requests the
 * picture list with the same handler; that list reply, having another what, falls through to
 * showPicture. showPicture displays the first cached row, and after SHOW_MILLIS it either opens
 * IndexNewsActivity or, with the "setting" extra, only closes.
 */
package com.evnedor.mlsx.activity.startpage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.widget.ImageView;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.StartPageAPI;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.startpage.OpenPicModel;
import com.evnedor.mlsx.index.IndexNewsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页（开屏广告）：先比较服务器的随机数，变了就重新下载开屏图片存入 OpenPicModel，再显示缓存里的
 * 图片，停留 SHOW_MILLIS 后进入首页。从设置“观看广告”进来（extra "setting"）时只显示图片后关闭。
 */
public class StartPageActivity extends BaseActivity {

	private static final int SHOW_MILLIS = 2000;
	private ImageView imgStartPage;
	private SharedPreferences sp;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Any reply other than the compare reply, including the picture list reply, goes
			// straight to showPicture.
			if (msg.what == StartPageAPI.OPENPIC_COMPARE_API) {
				try {
					// A bad or missing payload throws here and is swallowed, so the splash still
					// shows the cached picture.
					ArrayList<String> data = (ArrayList<String>) msg.getData().getParcelableArrayList("list").get(0);
					// The default "-1" makes a first launch differ and fetch the list.
					if (!data.get(0).equals(sp.getString("OPENPICRANDOMNUM", "-1"))) {
						// 随机数变了：记下新值，下载新的开屏图片
						sp.edit().putString("OPENPICRANDOMNUM", data.get(0)).commit();
						get_openpic_list(StartPageActivity.this, StartPageAPI.OPENPIC_LIST_API_URL, "58", "1", "1",
								new Messenger(handler));
						return;
					}
				} catch (Exception e) {
				}
			}
			// 列表已更新、随机数没变或请求失败：显示缓存
			showPicture();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_page);
		imgStartPage = (ImageView) findViewById(R.id.imgStartPage);
		sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
		get_openpic_compare(this, StartPageAPI.OPENPIC_COMPARE_API_URL, "58", "1", "1", new Messenger(handler));
	}

	private void showPicture() {
		// With no cached rows the ImageView stays empty, but the timer below still runs and moves
		// on.
		List<OpenPicModel> pics = getHelper().get_openpic_list().queryForAll();
		if (pics.size() > 0) {
			ImageLoader.getInstance().displayImage(pics.get(0).getImgUrl(), imgStartPage);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getIntent().getStringExtra("setting") == null) {
					startActivity(new Intent(StartPageActivity.this, IndexNewsActivity.class));
				}
				finish();
			}
		}, SHOW_MILLIS);
	}
}
