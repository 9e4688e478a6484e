/*
 * Inflates a list layout into this relative layout and fills its ListView with area models through
 * a LeftAdapter. When a row is clicked and a listener has been set, the view stores that row's
 * area name as its current label and passes the row's area code and name to the listener. Callers
 * read the label back through getShowText, which returns the initial text until the first such
 * click.
 */
package com.evnedor.mlsx.activity.goods.popu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.goods.GoodsAreaListModel;

import java.util.List;

public class LeftFilterView extends RelativeLayout implements ViewBaseAction {

	private LeftAdapter adapter;
	private ListView mListView;
	private OnSelectListener mOnSelectListener;
	/**
	 * Only the list-taking constructor sets this; the two XML constructors leave it null when init
	 * builds the adapter.
	 */
	private List<GoodsAreaListModel> list = null;
	private String showText = "全城";

	public LeftFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LeftFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LeftFilterView(Context context, List list) {
		super(context);
		// Assigned before init because init hands the list to the adapter and the click handler
		// reads rows from it.
		this.list = list;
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
		adapter = new LeftAdapter(context, list, R.drawable.dt_standard_choose_item_right,
		          R.drawable.choose_eara_item_selector);
		adapter.setTextSize(14);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new LeftAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// With no listener set, a click changes nothing, not even the label.
				if (null != mOnSelectListener) {
					showText = list.get(position).getAreaName();
					// Passes the area code first and the area name second, while the stored label
					// is the name.
					mOnSelectListener.getValue(list.get(position).getAreaCode(), list.get(position).getAreaName());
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
