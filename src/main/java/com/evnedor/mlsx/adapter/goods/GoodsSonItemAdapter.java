/*
 * Fills the small goods rows shown inside a supplier row of GoodsTypeGoodsListAdapter. The list
 * passed in is kept by reference, so the caller can change its contents and call
 * notifyDataSetChanged to show more or fewer goods. On inflation getView stores an OtherGoodsHodel
 * in the view tag and computes two character limits from the screen width: maxEms1 trims the
 * summary and maxEms2 trims the goods name.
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

/**
 * @Description 其他商品显示
 *
 */
class GoodsSonItemAdapter extends BaseAdapter{
	/**
	 * Holds the caller's list itself, not a copy, since the constructor assigns the reference.
	 */
	private List<GoodsListModel> list=new ArrayList<GoodsListModel>();
	private Context ctx;
	private int maxEms1=0;
	private int maxEms2=0;
	public GoodsSonItemAdapter(Context ctx,List<GoodsListModel> list) {
		this.ctx=ctx;
		this.list=list;
	}
	/** (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Expects a non-null list; the count follows its current size on each call.
		return list.size();
	}

	/** (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/** (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OtherGoodsHodel hodle=null;
		if(view==null){
			hodle=new OtherGoodsHodel();
			view=LayoutInflater.from(ctx).inflate(R.layout.goodstype_list_item_item,null);
			hodle.goodstype_list_item_item_goodprice=(TextView) view.findViewById(R.id.goodstype_list_item_item_goodprice);
			hodle.goodstype_list_item_item_goodimage=(ImageView) view.findViewById(R.id.goodstype_list_item_item_goodimage);
			hodle.goodstype_list_item_item_goodsdetail=(TextView) view.findViewById(R.id.goodstype_list_item_item_goodsdetail);
			hodle.goodstype_list_item_item_goodsoldprice=(TextView) view.findViewById(R.id.goodstype_list_item_item_goodsoldprice);
			hodle.goodstype_list_item_item_goodsscore=(TextView) view.findViewById(R.id.goodstype_list_item_item_goodsscore);
			hodle.goodstype_list_item_item_goodsname=(TextView) view.findViewById(R.id.goodstype_list_item_item_goodsname);
			// 170 dp is the width taken by the image and other parts; the rest is divided among
			// characters.
			int otherWidth=DisplayMetricsTool.dip2px(ctx, 170);
			int width=DisplayMetricsTool.getWidth(ctx);
			int textSize1=DisplayMetricsTool.sp2px(ctx, 16);
			int textSize2=DisplayMetricsTool.sp2px(ctx, 14);
			// With 570 px left after the reserved width and 16 sp at 48 px, maxEms1 is 570/48 - 1
			// = 11 - 1 = 10 characters.
			maxEms1=(width-otherWidth)/textSize1-1;
			// With 14 sp at 42 px, maxEms2 is 570/42 = 13 characters.
			maxEms2=(width-otherWidth)/textSize2;
			view.setTag(hodle);
		}else{
			hodle=(OtherGoodsHodel) view.getTag();
		}
		hodle.goodstype_list_item_item_goodprice.setText("￥"+list.get(position).getSellPrice());
		hodle.goodstype_list_item_item_goodsdetail.setText(StringOper.CutStringWithDot(maxEms1, list.get(position).getSummary()));
		hodle.goodstype_list_item_item_goodsname.setText(StringOper.CutStringWithDot(maxEms2, list.get(position).getGoodsName()));
		// Flags are reapplied on every bind so a recycled row keeps the strike-through.
		hodle.goodstype_list_item_item_goodsoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		hodle.goodstype_list_item_item_goodsoldprice.setText("￥"+list.get(position).getGoodsFakePrice());
		// getPayOrders must not be null. A value of "0" clears the buyer count text.
		if(!list.get(position).getPayOrders().equalsIgnoreCase("0")){
		   hodle.goodstype_list_item_item_goodsscore.setText(list.get(position).getPayOrders()+"人");
		}else{
		   // A zero count shows nothing, and clearing also removes text left from a previously
		   // bound item.
		   hodle.goodstype_list_item_item_goodsscore.setText("");
		}
		String imageurl=list.get(position).getSmallPicUrl();
		// The thumbnail is requested for the reused ImageView on every bind, replacing the image
		// of the previous item.
		ImageLoader.getInstance().displayImage(imageurl,hodle.goodstype_list_item_item_goodimage);
		return view;
	}
	

}
