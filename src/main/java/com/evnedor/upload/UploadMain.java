/*
 * Shows the upload list screen. onCreate reads every UpLoadDown row, joins each to the
 * UploadDetilDb row with the same ID, and binds name, sizes and status to a SimpleAdapter list.
 * The back button finishes the activity. The list is built once, so it does not refresh while the
 * screen stays open.
 */
package com.evnedor.upload;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传主页: the uploads (UpLoadDown) with their progress and, for each unfinished one, its resume
 * record (UploadDetilDb: the upload host's SourceID), from which UploadVideoFile goes on.
 */
public class UploadMain extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upload_main);
		findViewById(R.id.upload_main_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (UpLoadDown u : getHelper().get_upload_list().queryForAll()) {
			UploadDetilDb d = getHelper().get_uploaddetai_list().queryForId(u.getID());
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("name", u.getFileName());
			// Sizes are whole kilobytes by integer division; e.g. 5000 of 10240 bytes shows "4KB /
			// 10KB".
			row.put("size", u.getUpLoadSize() / 1024 + "KB / " + u.getFileSize() / 1024 + "KB");
			// The resume id is appended only when the status is not "完成" and a resume record
			// exists.
			row.put("state", "完成".equals(u.getStatus()) || d == null ? u.getStatus() : u.getStatus() + "（断点："
					+ d.getSourceID() + "）");
			rows.add(row);
		}
		((ListView) findViewById(R.id.upload_main_list)).setAdapter(new SimpleAdapter(this, rows,
				R.layout.upload_main_item, new String[] { "name", "size", "state" }, new int[] {
						R.id.upload_item_name, R.id.upload_item_size, R.id.upload_item_state }));
	}
}
