/*
 * Binds VideoUserChannelModel names into pindao_item cells. It implements the news package's
 * DragGridBaseAdapter, so the drag grid can hide the dragged cell and move items in the caller's
 * list; each change refreshes the grid.
 */
package com.evnedor.mlsx.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.adapter.news.DragGridBaseAdapter;
import com.evnedor.mlsx.db.video.VideoUserChannelModel;

import java.util.List;

/**
 * The user's video channels in the channel editor's drag grid; dragging reorders the caller's list.
 */
public class VideoTitltAdapter extends BaseAdapter implements DragGridBaseAdapter {
	private Context context;
	private List<VideoUserChannelModel> list;
	/**
	 * -1 hides nothing, because no position equals it.
	 */
	private int hidePosition = -1;

	public VideoTitltAdapter(Context context, List<VideoUserChannelModel> list) {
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
		TextView name = (TextView) convertView.findViewById(R.id.txt_channel);
		name.setText(list.get(position).getName());
		// INVISIBLE keeps the cell's space. Recycled cells are made visible again when they are
		// not the hidden one.
		convertView.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	@Override
	public void reorderItems(int oldPosition, int newPostion) {
		// The insert index counts after the removal. Moving 3 to 1 in [A, B, C, D] first gives [A,
		// B, C], then [A, D, B, C].
		list.add(newPostion, list.remove(oldPosition));
		notifyDataSetChanged();
	}

	@Override
	public void setHideItem(int hidePosition) {
		this.hidePosition = hidePosition;
		notifyDataSetChanged();
	}
}
