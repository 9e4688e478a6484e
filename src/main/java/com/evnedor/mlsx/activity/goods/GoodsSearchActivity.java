/*
 * Search entry screen backed by a locally stored history of search terms, read and written through
 * getHelper().get_goodsSearchHos(). Submitting non-empty text stores it as a history row and opens
 * GoodsSearchListActivity with the term under "search_et". Tapping a history row opens the same
 * screen with that row's text and closes this one. The footer row after the last entry deletes
 * every shown row from storage and clears the list, keeping arrayList and the stored rows in step.
 */
package com.evnedor.mlsx.activity.goods;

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
import com.evnedor.mlsx.db.goods.GoodsSearchHostoryModel;
import com.evnedor.mlsx.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText goodssearch_et = null;
	private Button goodssearch_go = null;
	private NoScrollListView listview = null;
	private ImageButton goodssearch_return;
	private ArrayList<GoodsSearchHostoryModel> arrayList;
	private SearchHostoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_search);
		goodssearch_et = (EditText) findViewById(R.id.goodssearch_et);
		goodssearch_go = (Button) findViewById(R.id.goodssearch_go);
		listview = (NoScrollListView) findViewById(R.id.goodssearch_list);
		// The footer sits after the last history row, at position arrayList.size(), and
		// onItemClick treats that position as the clear-history command.
		View view = LayoutInflater.from(this).inflate(
				R.layout.searchlist_footer, null);
		listview.addFooterView(view);

		// Loads every stored history row at start; the cast assumes the query returns an
		// ArrayList.
		arrayList = (ArrayList<GoodsSearchHostoryModel>) getHelper()
				.get_goodsSearchHos().queryForAll();

		adapter = new SearchHostoryAdapter(getApplicationContext(), arrayList);
		listview.setAdapter(adapter);

		goodssearch_return = (ImageButton) this
				.findViewById(R.id.goodssearch_return);
		goodssearch_return.setOnClickListener(this);

		listview.setOnItemClickListener(this);

		goodssearch_go.setOnClickListener(this);

	}

	private class SearchHostoryAdapter extends BaseAdapter {
		private List list;
		private Context ctx;

		private LayoutInflater inflater;

		public SearchHostoryAdapter(Context ctx, List list) {
			this.ctx = ctx;
			this.list = list;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.goodslist_popu_item4, null);
				holder = new SearchViewHolder();
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				convertView.setTag(holder);
			} else {
				holder = (SearchViewHolder) convertView.getTag();
			}
			GoodsSearchHostoryModel model = (GoodsSearchHostoryModel) list.get(position);
			holder.text2.setText(model.getS_text());
			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Queries all stored rows again and appends them to the shown list without clearing it
		// first.
		List<GoodsSearchHostoryModel> list = (List<GoodsSearchHostoryModel>) getHelper()
				.get_goodsSearchHos().queryForAll();
		arrayList.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodssearch_return:
			finish();
			break;
		case R.id.goodssearch_go:
			String et = goodssearch_et.getText().toString();
			// Empty input is ignored: nothing is stored and no search starts. Text made only of
			// spaces still passes this check.
			if (!et.isEmpty()) {
				GoodsSearchHostoryModel hm = new GoodsSearchHostoryModel();
				hm.setS_id(0);
				hm.setS_text(et);
				// The term is stored as a new history row before the result screen opens, and this
				// screen stays on the back stack.
				getHelper().get_goodsSearchHos().create(hm);
				Intent i = new Intent();
				i.setClass(this, GoodsSearchListActivity.class);
				i.putExtra("search_et", et);
				startActivity(i);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with three history rows, the rows sit at positions 0 to 2 and the footer at 3.
		// Tapping position 3 deletes all rows from storage and empties the list.
		if (arrayList.size() == position) {// 最后清空历史列表
			getHelper().get_goodsSearchHos().delete(arrayList);
			arrayList.clear();
			adapter.notifyDataSetChanged();
		} else {
			if (arrayList != null && arrayList.size() > 0) {
				Intent i = new Intent();
				i.setClass(this, GoodsSearchListActivity.class);
				i.putExtra("search_et", arrayList.get(position).getS_text());
				startActivity(i);
				// Unlike the search button, picking a history entry closes this screen.
				finish();
			}
		}
	}

	class SearchViewHolder {
		public TextView text2 = null;
	}
}
