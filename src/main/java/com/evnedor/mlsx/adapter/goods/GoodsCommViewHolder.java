/*
 * Caches the widgets of one comment row; GoodsComm_DataAdapter fills it on inflate and reuses it
 * through the row's tag.
 */
package com.evnedor.mlsx.adapter.goods;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class GoodsCommViewHolder {
	
	public ImageView goodscomm_uimg;
	
	public TextView goodscomm_uname;
	
	public TextView goodscomm_time;
	
	public TextView goodscomm_content;
	
	public RatingBar goodscomm_rating;

}
