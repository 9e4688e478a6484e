/*
 * Binds each VideoMoreChannelModel's name into a pindao_item row, reading items straight from the
 * caller's list.
 */
package com.evnedor.mlsx.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.video.VideoMoreChannelModel;

import java.util.List;

/**
 * The video channels the user has not chosen, in the channel editor's list.
 */
public class VideoListViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so changes need notifyDataSetChanged from the caller.
	 */
	private List<VideoMoreChannelModel> list;

	public VideoListViewAdapter(Context context, List<VideoMoreChannelModel> list) {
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
		// Only new rows are inflated. The name goes into the txt_channel view found inside the
		// row, so any layout with that id works, not just one whose root is a TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pindao_item, null);
		}
		((TextView) convertView.findViewById(R.id.txt_channel)).setText(list.get(position).getName());
		return convertView;
	}
}
