/*
 * Caches one detail row's image and video-flag views for reuse through the row tag.
 */
package com.evnedor.mlsx.adapter.baoliao;

import android.widget.ImageView;

class BaoLiaoDetailPicHolder {
	public ImageView baoliao_detail_item_img = null;
	public ImageView baoliao_detail_item_img_flag = null;
}
