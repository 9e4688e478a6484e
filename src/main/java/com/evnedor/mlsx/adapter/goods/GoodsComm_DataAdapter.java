/*
 * Shows product comments in a list, with each row inflated once and recycled through a
 * GoodsCommViewHolder kept in its tag. Each row gets the commenter's avatar from the shared
 * ImageLoader, plus the name, time, text and a star rating parsed from the model. The list is
 * untyped, so every element must be a GoodsCommentModel or the cast in getView throws.
 */
package com.evnedor.mlsx.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.goods.GoodsCommentModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品评论列表
 *
 * */
public class GoodsComm_DataAdapter extends BaseAdapter {

	private Context ctx;
	
	private List list;
	
	private LayoutInflater inflater;
	
	public GoodsComm_DataAdapter(Context ctx,
			List list) {
		super();
		
		this.ctx = ctx;
		
		this.list = list;
		
		this.inflater = LayoutInflater.from(ctx);
		
	}

	@Override
	public int getCount() {
		
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Unlike getCount, this has no null check, so a null list throws here.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GoodsCommViewHolder holder;
		
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.goodscomm_item, null);
			
			holder = new GoodsCommViewHolder();
			
			holder.goodscomm_uimg = (ImageView) convertView.findViewById(R.id.goodscomm_uimg);
			
			holder.goodscomm_uname = (TextView) convertView.findViewById(R.id.goodscomm_uname);
			
			holder.goodscomm_time = (TextView) convertView.findViewById(R.id.goodscomm_time);
			
			holder.goodscomm_content = (TextView) convertView.findViewById(R.id.goodscomm_content);
			
			holder.goodscomm_rating = (RatingBar) convertView.findViewById(R.id.goodscomm_rating);
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (GoodsCommViewHolder) convertView.getTag();
			
		}
		
		GoodsCommentModel comm_Model = (GoodsCommentModel) list.get(position);
		
		// ImageLoader.getInstance() returns a process-wide singleton, which must be configured
		// before any row is bound.
		ImageLoader.getInstance().displayImage(comm_Model.getUserIcon(), holder.goodscomm_uimg);
		
		holder.goodscomm_uname.setText(comm_Model.getUserName());
		
		holder.goodscomm_time.setText(comm_Model.getCommentTime());
		
		holder.goodscomm_content.setText(comm_Model.getCommentContent());
		
		// StarLevel must be a numeric string; for example, "4.5" shows four and a half stars,
		// while null or non-numeric text throws from Float.parseFloat.
		holder.goodscomm_rating.setRating(Float.parseFloat(comm_Model.getStarLevel()));
		
		return convertView;
	}
}
