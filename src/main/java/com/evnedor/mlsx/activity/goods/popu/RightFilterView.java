/*
 * Shows a list of plain strings in the same list layout through a TextAdapter. On a click with a
 * listener set, it keeps the clicked string as its label and reports a one-based position string
 * together with that text. getShowText returns the initial label until such a click.
 */
package com.evnedor.mlsx.activity.goods.popu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnedor.mlsx.R;

import java.util.List;

public class RightFilterView extends RelativeLayout implements ViewBaseAction {

	private TextAdapter adapter;
	private ListView mListView;
	private OnSelectListener mOnSelectListener;
	/**
	 * Only the list-taking constructor sets this; the XML constructors leave it null for the
	 * adapter.
	 */
	private List<String> items = null;
	private String showText = "智能排序";

	public RightFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RightFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RightFilterView(Context context, List<String> items) {
		super(context);
		// Assigned before init, which passes the items to the adapter and reads them on click.
		this.items = items;
		init(context);
	}

	public interface OnSelectListener {
		public void getValue(String showText, String closeArea);
	}

	public String getShowText() {
		return showText;
	}

	private void init(final Context context) {
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, items, R.drawable.dt_standard_choose_item_right,
		          R.drawable.choose_eara_item_selector);
		adapter.setTextSize(14);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (null != mOnSelectListener) {
					showText = items.get(position);
					// Position is zero-based, so the first row reports "1" and the third row
					// reports "3".
					mOnSelectListener.getValue(String.valueOf(position + 1), items.get(position));
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void hideMenu() {

	}

	@Override
	public void showMenu() {

	}
}
