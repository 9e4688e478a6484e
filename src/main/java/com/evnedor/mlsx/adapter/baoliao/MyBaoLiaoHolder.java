/*
 * Caches the views of a report row and, through the baoliao_gallery_item fields, those of a
 * thumbnail cell in ImageAdapter, so each view is looked up once per inflation.
 */
package com.evnedor.mlsx.adapter.baoliao;

import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.mlsx.view.MyGallery;

class MyBaoLiaoHolder {
	ImageView my_baoliao_head;
	ImageView release_status, baoliao_gallery_item_img;
	ImageView baoliao_gallery_item_flag;
	TextView my_baoliao_name, my_baoliao_time,my_baoliao_videonum,my_baoliao_imgnum;
	TextView my_baoliao_content, my_baoliao_release_time;
	TextView my_baoliao_edit, my_baoliao_delete;
	MyGallery baoliao_gallery;

}
