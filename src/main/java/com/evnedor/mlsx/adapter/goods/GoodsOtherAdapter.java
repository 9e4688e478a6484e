/*
 * Binds product entries to rows showing name, current and struck-through original price, a summary
 * cut to fit the width, a thumbnail loaded through ImageLoader, and a paid-orders count. Rows are
 * inflated once and recycled through an OtherGoodsHodel kept in the tag. maxEms is computed during
 * inflation, so it is ready before the first summary is cut.
 */
package com.evnedor.mlsx.adapter.goods;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.goods.GoodsListModel;
import com.evnedor.util.DisplayMetricsTool;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsOtherAdapter extends BaseAdapter {

	private Context ctx;
	
	private List<GoodsListModel> list = new ArrayList<GoodsListModel>();
	
	public GoodsOtherAdapter(Context ctx, List<GoodsListModel> list) {
		
		super();
		
		this.ctx = ctx;
		
		this.list = list;
		
	}

	@Override
	public int getCount() {
		// There is no null check, so the list given to the constructor must be non-null.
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
		
		OtherGoodsHodel hodle;
		
		if (convertView == null) {
			
			hodle = new OtherGoodsHodel();
			
			convertView = LayoutInflater.from(ctx).inflate(R.layout.goodstype_list_item_item, null);
			
			hodle.goodstype_list_item_item_goodprice = (TextView) convertView.findViewById(R.id.goodstype_list_item_item_goodprice);

			hodle.goodstype_list_item_item_goodimage =  (ImageView) convertView.findViewById(R.id.goodstype_list_item_item_goodimage);
			
			hodle.goodstype_list_item_item_goodsdetail =  (TextView) convertView.findViewById(R.id.goodstype_list_item_item_goodsdetail);
			
			hodle.goodstype_list_item_item_goodsoldprice = (TextView) convertView.findViewById(R.id.goodstype_list_item_item_goodsoldprice);
			
			hodle.goodstype_list_item_item_goodsscore = (TextView) convertView.findViewById(R.id.goodstype_list_item_item_goodsscore);
			
			hodle.goodstype_list_item_item_goodsname = (TextView) convertView.findViewById(R.id.goodstype_list_item_item_goodsname);
				
			int otherWidth = DisplayMetricsTool.dip2px(ctx, 130);
			
			int width = DisplayMetricsTool.getWidth(ctx);
			
			float fontSize = 14;
			
			int textSize = DisplayMetricsTool.sp2px(ctx, fontSize);
			
			// Screen width minus 130 dp, divided by the 14 sp text size in pixels, with integer
			// division; recycled rows keep the last computed value.
			maxEms = (width - otherWidth)/textSize;
			
			convertView.setTag(hodle);
			
		}else {
			
			hodle = (OtherGoodsHodel) convertView.getTag();
			
		}
		
		hodle.goodstype_list_item_item_goodsname.setText(list.get(position).getGoodsName());
		
		hodle.goodstype_list_item_item_goodprice.setText("￥"+list.get(position).getSellPrice());
		
		String summary=StringOper.CutStringWithDot(maxEms, list.get(position).getSummary());
		
		hodle.goodstype_list_item_item_goodsdetail.setText(summary);
		
		// setFlags replaces the paint's flags with strike-through plus anti-aliasing on every
		// bind, so every row, recycled or new, draws the old price the same way.
		hodle.goodstype_list_item_item_goodsoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		
		hodle.goodstype_list_item_item_goodsoldprice.setText("￥"+list.get(position).getGoodsFakePrice());
		
		// Example: PayOrders "12" shows "12人", while "0" or an empty string shows nothing. The
		// else branch must clear the text, or a recycled row would keep the previous item's count.
		// PayOrders must be non-null, since equals is called on it.
		if (!list.get(position).getPayOrders().equals("0") && !list.get(position).getPayOrders().equalsIgnoreCase("")) {
			
			hodle.goodstype_list_item_item_goodsscore.setText(list.get(position).getPayOrders() + "人");
			
		}else {
			
			hodle.goodstype_list_item_item_goodsscore.setText("");
			
		}
		
		
		String imageurl = list.get(position).getSmallPicUrl();
		
		ImageLoader.getInstance().displayImage(imageurl, hodle.goodstype_list_item_item_goodimage);
		
		return convertView;
	}
	
	/**
	 * Set at inflation time and shared by every row of this adapter.
	 */
	private int maxEms;
}
