/*
 * Backs a filter column with plain TextViews built in code. getView shows getText for each
 * position; subclasses override getText to pick a field. selectedPos chooses between the two
 * backgrounds. A row's click listener updates selectedPos, redraws all rows, then tells the
 * listener.
 */
package com.evnedor.mlsx.activity.goods.popu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row per item of a filter panel; the tapped row takes the selected background and is
 * reported to the listener.
 */
public class TextAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so the owner can change it and call notifyDataSetChanged.
	 */
	private List<?> mList;
	private int selectedBgRes;
	private int normalBgRes;
	private float textSize = 14;
	/** The selected row, -1 for none. */
	int selectedPos = -1;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	public TextAdapter(Context context, List<?> list, int selectedBgRes, int normalBgRes) {
		this.mContext = context;
		this.mList = list;
		this.selectedBgRes = selectedBgRes;
		this.normalBgRes = normalBgRes;
	}

	/**
	 * Takes effect on the next redraw, since getView applies the size every time.
	 */
	public void setTextSize(float size) {
		textSize = size;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	/** The text shown for a row. */
	String getText(int position) {
		return String.valueOf(mList.get(position));
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(mContext);
			view.setPadding(30, 24, 30, 24);
			view.setTextColor(0xFF333333);
		}
		// Size, text and background are set on every bind because a recycled row may have shown
		// another position.
		view.setTextSize(textSize);
		view.setText(getText(position));
		view.setBackgroundResource(position == selectedPos ? selectedBgRes : normalBgRes);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The redraw request comes before the callback, so the listener already sees the
				// new selectedPos.
				selectedPos = position;
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}
}
