package com.evnedor.mlsx.activity.goods;

import android.widget.TextView;

/**
 * View holder for the "more" popup with its two entries.
 */
class PopuViewHolder {
	public TextView popu_goodsindex_tv1;
	public TextView popu_goodsindex_tv2;
}
