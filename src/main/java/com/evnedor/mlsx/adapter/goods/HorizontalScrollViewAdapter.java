/*
 * Supplies image views for a horizontal strip of pictures, one per image URL in mDatas. The class
 * does not extend an Android adapter; its caller asks for getCount and calls getView for each
 * position. getView reuses a passed-in view through a holder in its tag and starts an image load
 * for the URL at that position.
 */
package com.evnedor.mlsx.adapter.goods;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnedor.mlsx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description 滚动条的适配器
 * 
 */
public class HorizontalScrollViewAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<String> mDatas;

	/**
	 * 初始化数据
	 * 
	 * @param context
	 * @param mDatas
	 */
	public HorizontalScrollViewAdapter(Context context, List<String> mDatas) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
	}

	public int getCount() {
		// Expects a non-null list; an empty list yields a count of 0.
		return mDatas.isEmpty() ? 0 : mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.isEmpty() ? null : mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing parent with false uses the parent's layout parameters without attaching the
			// view to it.
			convertView = mInflater.inflate(R.layout.goodsdetail_gallery_item, parent, false);
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.goodsdetail_gallery_item_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Log.i("tag", mDatas.size()+"-----------------");
		// Each position's string is used directly as the image URI to load.
		ImageLoader.getInstance().displayImage(mDatas.get(position), viewHolder.mImg);
		return convertView;
	}

	private class ViewHolder {
		ImageView mImg;
	}

}
