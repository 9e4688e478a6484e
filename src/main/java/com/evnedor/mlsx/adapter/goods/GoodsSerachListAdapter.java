/*
 * Turns a list of GoodsListModel items into rows of a goods search list. getView either inflates a
 * new row and caches its child views in a ListViewHolder kept in the view's tag, or reuses a
 * recycled row's holder; setContentView then fills that holder from the item at the position.
 * maxEms is computed from the screen width whenever a row is inflated, before that row is filled,
 * and limits how much of the summary is shown. A flag string picks the badge drawable, and the
 * thumbnail is loaded through Universal Image Loader.
 */
package com.evnedor.mlsx.adapter.goods;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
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
 * @Description: 商品搜索界面Adapter
 * 
 */
public class GoodsSerachListAdapter extends BaseAdapter {
	/**
	 * Character budget for the summary text; recomputed in getListViewHolder each time a row is
	 * inflated and shared by all rows.
	 */
	private int maxEms;
    private Context mContext = null;
	private List<GoodsListModel> goodslist = new ArrayList<GoodsListModel>();
	private LayoutInflater mLayoutInflater;
	public GoodsSerachListAdapter(Context context,
			List<GoodsListModel> informationList) {
		this.mContext = context;
		this.goodslist = informationList;
		// The inflater is fetched once here and reused by every getView call.
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return goodslist != null ? goodslist.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return goodslist != null ? goodslist.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes when items shift.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with a null root means the item layout's own root layout parameters are
			// not applied against a parent.
			convertView = mLayoutInflater.inflate(
					R.layout.goodslist_item1, null);
			viewHolder = getListViewHolder(convertView);
			// Storing the holder in the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		// Every field is rewritten here on each bind, because a recycled row still shows the
		// previous item's values.
		setContentView(viewHolder, position);
		return convertView;
	}
	
	
	
	/**
	 * setBackground exists only from API 16 (JELLY_BEAN), so the flag image uses
	 * setBackgroundResource, which all API levels have.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setContentView(ListViewHolder viewHolder, int position) {
        if (goodslist != null && goodslist.size() > 0) {
        	GoodsListModel information = goodslist.get(position);
        	//商品名称
        	viewHolder.dt_standard_goods_index_list_goodsname.setText(information.getGoodsName());
        	//商品简介
        	viewHolder.dt_standard_goods_index_list_goodsdetail.setText(StringOper.CutStringWithDot(maxEms,information.getSummary()));
        	//商品价格
        	viewHolder.dt_standard_goods_index_list_goodsprice.setText("￥"+information.getSellPrice());
        	//市场价
        	viewHolder.dt_standard_goods_index_list_goodsoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        	viewHolder.dt_standard_goods_index_list_goodsoldprice.setText("￥"+information.getGoodsFakePrice());
        	// getPayOrders must not be null. A value of "0" clears the buyer count text.
        	if(!information.getPayOrders().equalsIgnoreCase("0")){
        		viewHolder.dt_standard_goods_index_list_goodsaddress.setText(String.valueOf(information.getPayOrders())+"人");
        	}else{
        		// Clearing is needed for recycled rows; otherwise a count from an earlier item
        		// would remain.
        		viewHolder.dt_standard_goods_index_list_goodsaddress.setText("");
        	}
        	//标示背景图标
        	if("2".equals(information.getGoodsFlag())){
        		// Flag "2" gets the no-appointment badge, "3" the hot badge, and both "4" and "5"
        		// the new-goods badge.
        		viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundResource(R.drawable.dt_standard_goods_goodsindex_noappointmentflagimg);
        	}else if("3".equals(information.getGoodsFlag())){
        		//热卖
        		viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundResource(R.drawable.dt_standard_goods_goodsindex_hotflagimg);
        	}else if("4".equals(information.getGoodsFlag())){
        		viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundResource(R.drawable.dt_standard_goods_goodsindex_newgoodsflagimg);
        	}else if("5".equals(information.getGoodsFlag())){
        		viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundResource(R.drawable.dt_standard_goods_goodsindex_newgoodsflagimg);
        	}else{
        		// Resource id 0 removes the background, so a recycled row loses the badge of a
        		// flagged item it showed before.
        		viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundResource(0);
        	}
        	
        	//展示图片
            String imageurl=information.getSmallPicUrl();
	        // The image loader loads and displays asynchronously; binding the new URL to the
	        // reused ImageView replaces the earlier request for that view.
	        ImageLoader.getInstance().displayImage(imageurl,
	        		viewHolder.dt_standard_goods_index_list_imageid);
        }
	}

	/**
	 * 初始化 控件
	 * 
	 * @param convertView
	 * @return
	 */
	private ListViewHolder getListViewHolder(View convertView) {
		ListViewHolder holder = new ListViewHolder();
		//商品名称
		holder.dt_standard_goods_index_list_goodsname = (TextView) convertView
				.findViewById(R.id.dt_standard_goods_index_list_goodsname);
		//商品简介
		holder.dt_standard_goods_index_list_goodsdetail = (TextView) convertView
				.findViewById(R.id.dt_standard_goods_index_list_goodsdetail);
		//商品价格
		holder.dt_standard_goods_index_list_goodsprice = (TextView) convertView
				.findViewById(R.id.dt_standard_goods_index_list_goodsprice);
		//市场价
		holder.dt_standard_goods_index_list_goodsoldprice = (TextView) convertView
				.findViewById(R.id.dt_standard_goods_index_list_goodsoldprice);
		//商品图片
        holder.dt_standard_goods_index_list_imageid= (ImageView) convertView
        		.findViewById(R.id.dt_standard_goods_index_list_imageid); 
        //购买人数
        holder.dt_standard_goods_index_list_goodsaddress = (TextView) convertView
				.findViewById(R.id.dt_standard_goods_index_list_goodsaddress);
        //商品标示图片
        holder.dt_standard_goods_index_list_imageflag= (ImageView) convertView
        		.findViewById(R.id.dt_standard_goods_index_list_imageflag); 
        // Width reserved for the row's other parts; the rest of the screen width is shared out by
        // character size.
        int otherWidth=DisplayMetricsTool.dip2px(mContext, 140);
  		int width=DisplayMetricsTool.getWidth(mContext);
  		int textSize=DisplayMetricsTool.sp2px(mContext, 14);
  		// Integer division gives whole characters: if 140 dp converts to 420 px, 14 sp to 42 px
  		// and the screen is 1080 px wide, maxEms is (1080-420)/42 = 15.
  		maxEms=(width-otherWidth)/textSize;
		return holder;
	}
	
	
	//ViewHolder
	private class ListViewHolder {
		/**
		 * Each field is set once in getListViewHolder and read in setContentView for every later
		 * bind of the same row.
		 */
		public TextView dt_standard_goods_index_list_goodsname;
		public TextView dt_standard_goods_index_list_goodsdetail;
		public TextView dt_standard_goods_index_list_goodsprice;
		public TextView dt_standard_goods_index_list_goodsoldprice;
		public ImageView dt_standard_goods_index_list_imageid;
		public TextView dt_standard_goods_index_list_goodsaddress;
		public ImageView dt_standard_goods_index_list_imageflag;
	}
}
