/*
 * Shows the saved video search history and starts a search. Pressing go with non-empty text saves
 * that text as a history row and opens VideoSearchListActivity with it under "search_et". Tapping
 * a history row opens the same screen with that row's text. Tapping the footer deletes all
 * history. After opening a search, this screen finishes.
 */
package com.evnedor.mlsx.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.video.VideoSearchHostoryModel;
import com.evnedor.mlsx.view.NoScrollListView;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText goodssearch_et;
	private Button goodssearch_go;
	private RuntimeExceptionDao<VideoSearchHostoryModel, String> videosearchHostory;
	private NoScrollListView listview;
	private ArrayList<VideoSearchHostoryModel> arrayList;
	private SearchHostoryAdapter adapter;
	private ImageButton goodssearch_return;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_search);

		goodssearch_et = (EditText) findViewById(R.id.goodssearch_et);
		goodssearch_go = (Button) findViewById(R.id.goodssearch_go);
		listview = (NoScrollListView) findViewById(R.id.goodssearch_list);

		// The footer sits just after the history rows, at position arrayList.size(), which
		// onItemClick treats as "clear history".
		View view = LayoutInflater.from(this).inflate(R.layout.searchlist_footer, null);
		listview.addFooterView(view);

		videosearchHostory = getHelper().get_videoSearchHistory();
		// If the table does not exist, arrayList stays null, and the adapter reports zero rows.
		if (videosearchHostory.isTableExists()) {
			arrayList = (ArrayList<VideoSearchHostoryModel>) videosearchHostory.queryForAll();
		}
		adapter = new SearchHostoryAdapter(getApplicationContext(), arrayList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		goodssearch_go.setOnClickListener(this);
		goodssearch_return = (ImageButton) findViewById(R.id.goodssearch_return);
		goodssearch_return.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		arrayList.addAll((ArrayList<VideoSearchHostoryModel>) videosearchHostory.queryForAll());
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodssearch_go:
			String str = goodssearch_et.getText().toString();
			// Empty input does nothing; text made only of spaces is still saved and searched.
			if (!str.isEmpty()) {
				VideoSearchHostoryModel model = new VideoSearchHostoryModel();
				model.setS_id(0);
				model.setS_text(str);
				if (videosearchHostory.isTableExists()) {
					videosearchHostory.create(model);
				}
				Intent i = new Intent();
				i.setClass(this, VideoSearchListActivity.class);
				i.putExtra("search_et", str);
				startActivity(i);
				this.finish();
			}
			break;
		case R.id.goodssearch_return:
			finish();
			break;
		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Rows fill positions 0 to size-1, so position size is the footer; with 3 entries, the
		// footer is at 3. Its rows are deleted from the table before the list is cleared.
		if (arrayList != null && arrayList.size() == arg2) {
			// 更新数据库
			getHelper().get_videoSearchHistory().delete(arrayList);
			arrayList.clear();
			adapter.notifyDataSetChanged();
		} else {
			if (arrayList != null && arrayList.size() > 0) {
				Intent i = new Intent();
				i.setClass(this, VideoSearchListActivity.class);
				i.putExtra("search_et", arrayList.get(arg2).getS_text());
				startActivity(i);
				this.finish();
			}
		}
	}

	/**
	 * Shows each history row's text. A null list counts as empty, so the screen works even when
	 * the table is missing.
	 */
	private class SearchHostoryAdapter extends BaseAdapter {
		private Context ctx;
		private List list;
		private LayoutInflater inflater;

		public SearchHostoryAdapter(Context ctx, List list) {
			this.ctx = ctx;
			this.list = list;
			// LayoutInflater就是用来填充一段xml到ListView内ListItem下的各个子View上。
			inflater = LayoutInflater.from(ctx);
		}

		public int getCount() {
			return list != null ? list.size() : 0;
		}

		public Object getItem(int arg0) {
			return list != null ? list.get(arg0) : null;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Inflated views keep a SearchViewHolder in their tag, so reused views skip the
		 * findViewById lookup.
		 */
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			SearchViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.goodslist_popu_item4, null);
				holder = new SearchViewHolder();
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				convertView.setTag(holder);
			} else {
				holder = (SearchViewHolder) convertView.getTag();
			}
			VideoSearchHostoryModel model = (VideoSearchHostoryModel) list.get(arg0);
			holder.text2.setText(model.getS_text());
			return convertView;
		}
	}

	class SearchViewHolder {
		public TextView text2 = null;
	}
}
