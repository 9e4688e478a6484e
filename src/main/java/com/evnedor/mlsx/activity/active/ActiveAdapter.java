/*
 * Feeds ActiveModel rows to a list view. For each row, getView loads the logo URL through the
 * shared ImageLoader and sets the name. The adapter reads the list it was given by reference, so
 * the owner changes that list and calls notifyDataSetChanged to refresh.
 */
package com.evnedor.mlsx.activity.active;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.active.ActiveModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动列表的一行：活动图标和名称。
 */
public class ActiveAdapter extends BaseAdapter {
	private Context context;
	private List<ActiveModel> list;

	public ActiveAdapter(Context context, List<ActiveModel> list) {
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
		// A recycled convertView already has the layout. Logo and name are still set on every
		// call, so a reused row never keeps the previous row's data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.active_item, null);
		}
		ImageLoader.getInstance().displayImage(list.get(position).getActiveLogo(),
				(ImageView) convertView.findViewById(R.id.active_item_logo));
		((TextView) convertView.findViewById(R.id.active_item_name)).setText(list.get(position)
				.getActiveName());
		return convertView;
	}
}
