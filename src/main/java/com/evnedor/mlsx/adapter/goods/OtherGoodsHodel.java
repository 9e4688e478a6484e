/*
 * Holds one nested goods row's child views; GoodsSonItemAdapter fills it once per inflation and
 * reuses it through the view tag.
 */
package com.evnedor.mlsx.adapter.goods;

import android.widget.ImageView;
import android.widget.TextView;

class OtherGoodsHodel {
	TextView goodstype_list_item_item_goodsname;
	TextView goodstype_list_item_item_goodsdetail;
	TextView goodstype_list_item_item_goodprice;
	TextView goodstype_list_item_item_goodsoldprice;
	TextView goodstype_list_item_item_goodsscore;
	ImageView goodstype_list_item_item_goodimage;

}
