/*
 * Binds product summaries to list rows: name, a summary cut to a length derived from the screen
 * width, current and struck-through original price, thumbnail, distance from the user, and a flag
 * badge. The user's coordinates are copied from the application object once, in the constructor,
 * so later location updates do not reach an existing adapter. getView inflates and caches a
 * ListViewHolder for new rows. getListViewHolder also computes maxEms, which setContentView needs;
 * because the first bound row is inflated through it, maxEms is set before it is first used.
 */
package com.evnedor.mlsx.adapter.goods;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.application.MyApplication;
import com.evnedor.mlsx.db.goods.GoodsIndexListModel;
import com.evnedor.util.DisplayMetricsTool;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter{

	private Context mContext=null;
	private LayoutInflater mLayoutInflater;
	private List<GoodsIndexListModel> goodslist=new ArrayList<GoodsIndexListModel>();

	/**
	 * Coordinates in degrees, copied from MyApplication at construction; they are the origin for
	 * every row's distance.
	 */
	private double Latitude=0;
	private double Longitude=0;
	
	public GoodsListAdapter(Context context,List<GoodsIndexListModel> informationList){
		this.mContext=context;
		this.goodslist=informationList;
		if (mLayoutInflater==null) {
			mLayoutInflater=(LayoutInflater)context.getSystemService("layout_inflater");
		}
		
		// The context must be the MyApplication instance, because any other Context throws
		// ClassCastException here.
		app=(MyApplication) context;
		
		this.Latitude=app.latitude;
		this.Longitude=app.lontitude;
	}
	@Override
	public int getCount() {
		return goodslist!=null ? goodslist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goodslist!=null ? goodslist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder viewHolder=null;
		if (convertView==null) {
			convertView=mLayoutInflater.inflate(R.layout.goodslist_item1, null);
			viewHolder=getListViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ListViewHolder) convertView.getTag();
		}
		setContentView(viewHolder,position);
		return convertView;
	}
	@TargetApi(16)
	@SuppressLint("NewApi")
	private void setContentView(ListViewHolder viewHolder,int position){      
		if (goodslist!=null && goodslist.size()>0) {
			GoodsIndexListModel information=goodslist.get(position);
			viewHolder.dt_standard_goods_index_list_goodsname.setText(information.getGoodsName());
			// StringOper cuts the summary to maxEms characters; maxEms comes from the screen width
			// in getListViewHolder.
			String summary=StringOper.CutStringWithDot(maxEms,information.getSummary());
			viewHolder.dt_standard_goods_index_list_goodsdetail.setText(summary);
			viewHolder.dt_standard_goods_index_list_goodsprice.setText("￥"+information.getSellPrice());
			//中划线
			viewHolder.dt_standard_goods_index_list_goodsoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			viewHolder.dt_standard_goods_index_list_goodsoldprice.setText("￥"+information.getGoodsFakePrice());
			ImageLoader.getInstance().displayImage(information.getSmallPicUrl(), viewHolder.dt_standard_goods_index_list_imageid);
			
			// distanceBetween writes the distance in metres into results[0]. The item's latitude
			// and longitude strings must parse as doubles, or Double.parseDouble throws.
			float[] results=new float[1];  
			Location.distanceBetween(Latitude,Longitude, Double.parseDouble(information.getLatitude()), 
					Double.parseDouble(information.getLongitude()), results);
			if (results!=null) {
				String distance=StringOper.getDistance(results[0]);
				viewHolder.dt_standard_goods_index_list_goodsaddress.setText(distance);
			}
			
			Log.i("tag", information.getGoodsFlag());
			
			// API 16 and later use setBackground, and older devices use setBackgroundDrawable;
			// both branches map the flags the same way. Flag "2" gives the no-appointment image
			// and "3" the hot image. Clearing the background for other flags matters because rows
			// are recycled.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				// Flags 4 and 5 share the new-goods image; any other value clears the
				// background here.
				if (information.getGoodsFlag().equalsIgnoreCase("2")) {
					viewHolder.dt_standard_goods_index_list_imageflag.setBackground(mContext.getResources().getDrawable(R.drawable.dt_standard_goods_goodsindex_noappointmentflagimg));
				}else if (information.getGoodsFlag().equalsIgnoreCase("3")) {
					viewHolder.dt_standard_goods_index_list_imageflag.setBackground(mContext.getResources().getDrawable(R.drawable.dt_standard_goods_goodsindex_hotflagimg));
				}else if (information.getGoodsFlag().equalsIgnoreCase("4")) {
					viewHolder.dt_standard_goods_index_list_imageflag.setBackground(mContext.getResources().getDrawable(R.drawable.dt_standard_goods_goodsindex_newgoodsflagimg));
				}else if (information.getGoodsFlag().equalsIgnoreCase("5")) {
					viewHolder.dt_standard_goods_index_list_imageflag.setBackground(mContext.getResources().getDrawable(R.drawable.dt_standard_goods_goodsindex_newgoodsflagimg));
				}else{
					viewHolder.dt_standard_goods_index_list_imageflag.setBackground(null);
				}
			}else{
				if (information.getGoodsFlag().equalsIgnoreCase("2")) {
					viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dt_standard_goods_goodsindex_noappointmentflagimg));
				}else if (information.getGoodsFlag().equalsIgnoreCase("3")) {
					viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dt_standard_goods_goodsindex_hotflagimg));
				}else if (information.getGoodsFlag().equalsIgnoreCase("4")) {
					viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dt_standard_goods_goodsindex_newgoodsflagimg));
				}else if (information.getGoodsFlag().equalsIgnoreCase("5")) {
					viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dt_standard_goods_goodsindex_newgoodsflagimg));
				}else{
					viewHolder.dt_standard_goods_index_list_imageflag.setBackgroundDrawable(null);
				}
			}
			
		}
	}
	
	/**
	 * Besides collecting the views, this computes maxEms: the screen width minus 130 dp, divided
	 * by the 14 sp text size in pixels, with integer division. Example: if the width is 1080 and
	 * the conversions return 390 and 42, maxEms is 690/42 = 16. The value is recomputed on each
	 * inflation.
	 */
	private ListViewHolder getListViewHolder(View v){
		ListViewHolder listViewHolder=new ListViewHolder();
		listViewHolder.dt_standard_goods_index_list_goodsname=(TextView)v.findViewById(R.id.dt_standard_goods_index_list_goodsname);
		listViewHolder.dt_standard_goods_index_list_goodsdetail=(TextView)v.findViewById(R.id.dt_standard_goods_index_list_goodsdetail);
		listViewHolder.dt_standard_goods_index_list_goodsprice=(TextView)v.findViewById(R.id.dt_standard_goods_index_list_goodsprice);
		listViewHolder.dt_standard_goods_index_list_goodsoldprice=(TextView)v.findViewById(R.id.dt_standard_goods_index_list_goodsoldprice);
		listViewHolder.dt_standard_goods_index_list_imageid=(ImageView)v.findViewById(R.id.dt_standard_goods_index_list_imageid);
		listViewHolder.dt_standard_goods_index_list_goodsaddress=(TextView)v.findViewById(R.id.dt_standard_goods_index_list_goodsaddress);
		listViewHolder.dt_standard_goods_index_list_imageflag=(ImageView)v.findViewById(R.id.dt_standard_goods_index_list_imageflag);
		int otherWidth = DisplayMetricsTool.dip2px(mContext, 130);
		int width = DisplayMetricsTool.getWidth(mContext);
		float fontSize = 14;
		int textSize = DisplayMetricsTool.sp2px(mContext, fontSize);
		maxEms = (width - otherWidth)/textSize;
		return listViewHolder;
	}
	private class ListViewHolder{
		public TextView dt_standard_goods_index_list_goodsname;//标题
		public TextView dt_standard_goods_index_list_goodsdetail;//简要
		public TextView dt_standard_goods_index_list_goodsprice;//当前价格
		public TextView dt_standard_goods_index_list_goodsoldprice;//原价
		public ImageView dt_standard_goods_index_list_imageid;//缩略图
		public TextView dt_standard_goods_index_list_goodsaddress;//距离
		public ImageView dt_standard_goods_index_list_imageflag;//旗帜图
	}
	/**
	 * Shared by all rows: written on each inflation in getListViewHolder and read while binding.
	 */
	private int maxEms=0;
	/**
	 * Kept from the constructor, which reads only its latitude and lontitude.
	 */
	private MyApplication app;
}
