/*
 * Feeds ConvenienceModel rows to a list view. For each row, getView loads the logo URL through the
 * shared ImageLoader and sets the name. The list is held by reference, so the owner updates it and
 * calls notifyDataSetChanged to redraw.
 */
package com.evnedor.mlsx.activity.bianmin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.convenience.ConvenienceModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 便民列表的一行：服务图标和名称。
 */
public class ConvenienceAdapter extends BaseAdapter {
	private Context context;
	private List<ConvenienceModel> list;

	public ConvenienceAdapter(Context context, List<ConvenienceModel> list) {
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
		// A recycled convertView keeps its layout. Logo and name are set again on every call, so a
		// reused row shows the current position's data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.convenience_item, null);
		}
		ImageLoader.getInstance().displayImage(list.get(position).getConvenienceLogo(),
				(ImageView) convertView.findViewById(R.id.convenience_item_logo));
		((TextView) convertView.findViewById(R.id.convenience_item_name)).setText(list
				.get(position).getConvenienceName());
		return convertView;
	}
}
