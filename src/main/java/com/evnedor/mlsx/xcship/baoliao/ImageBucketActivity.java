/*
 * onCreate reads every image path from the media store once, newest first, into paths. The grid
 * adapter draws each path through ImageLoader with a check mark when the path is in selected_list;
 * a tap toggles the path in that list, updates the count on the button and redraws. The finish
 * button returns the list, and back closes without a result.
 */
package com.evnedor.mlsx.xcship.baoliao;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.evnedor.mlsx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册选图：列出设备里的图片（MediaStore），点选一张或多张后"完成"，以 "selected_list"（文件的绝对路径）
 * 返回 RESULT_OK。
 */
public class ImageBucketActivity extends Activity {
	private ArrayList<String> paths = new ArrayList<String>();
	private ArrayList<String> selected_list = new ArrayList<String>();
	private BaseAdapter adapter;
	private Button btnOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_bucket);

		// The query runs on the main thread and asks only for the file path column; a null cursor
		// leaves the grid empty.
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}

		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(ImageBucketActivity.this).inflate(
							R.layout.image_bucket_item, null);
				}
				ImageLoader.getInstance().displayImage("file://" + paths.get(position),
						(ImageView) convertView.findViewById(R.id.image_bucket_img));
				convertView.findViewById(R.id.image_bucket_check).setVisibility(
						selected_list.contains(paths.get(position)) ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		GridView grid = (GridView) findViewById(R.id.image_bucket_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				// remove returns false when the path was not selected, so one tap adds and the
				// next removes; the list keeps the order of taps.
				if (!selected_list.remove(path)) {
					selected_list.add(path);
				}
				// btnOk is assigned further down, but taps only arrive after onCreate has
				// finished, so it is set by then.
				btnOk.setText("完成(" + selected_list.size() + ")");
				adapter.notifyDataSetChanged();
			}
		});

		btnOk = (Button) findViewById(R.id.image_bucket_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing selected this still returns RESULT_OK, with an empty list.
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("selected_list",
						selected_list));
				finish();
			}
		});
		findViewById(R.id.image_bucket_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result is set, so the caller gets RESULT_CANCELED.
				finish();
			}
		});
	}
}
