/*
 * Binds each MoreChannelModel's channel name into a pindao_item row, reading items straight from
 * the caller's list.
 */
package com.evnedor.mlsx.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.MoreChannelModel;

import java.util.List;

/**
 * The channels not yet picked, in the channel editor's list.
 */
public class ListViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so after changing it the caller must call notifyDataSetChanged.
	 */
	private List<MoreChannelModel> list;

	public ListViewAdapter(Context context, List<MoreChannelModel> list) {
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
		// The layout's root is cast to TextView directly, so pindao_item must have a TextView as
		// its root. Recycled rows only get new text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pindao_item, null);
		}
		((TextView) convertView).setText(list.get(position).getChannelName());
		return convertView;
	}
}
