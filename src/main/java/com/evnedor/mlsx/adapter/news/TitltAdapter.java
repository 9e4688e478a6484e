/*
 * Binds UserChannelModel names into pindao_item cells. It implements DragGridBaseAdapter so that a
 * drag grid can hide one cell and move items, and each change refreshes the grid at once.
 */
package com.evnedor.mlsx.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserChannelModel;

import java.util.List;

/**
 * The user's channels in the channel editor's drag grid. Dragging reorders the given list
 * itself, so reading getItem(i) afterwards gives the new order.
 */
public class TitltAdapter extends BaseAdapter implements DragGridBaseAdapter {
	private Context context;
	private List<UserChannelModel> list;
	/**
	 * -1 hides nothing, because no position equals it.
	 */
	private int hidePosition = -1;

	public TitltAdapter(Context context, List<UserChannelModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pindao_item, null);
		}
		((TextView) convertView).setText(list.get(position).getChannelName());
		// INVISIBLE keeps the cell's space, so the grid layout does not shift. The VISIBLE branch
		// restores cells that were recycled while hidden.
		convertView.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	@Override
	public void reorderItems(int oldPosition, int newPostion) {
		// The insert index applies after the removal. Moving 0 to 2 in [A, B, C, D] first gives
		// [B, C, D], then [B, C, A, D].
		list.add(newPostion, list.remove(oldPosition));
		notifyDataSetChanged();
	}

	@Override
	public void setHideItem(int hidePosition) {
		this.hidePosition = hidePosition;
		notifyDataSetChanged();
	}
}
