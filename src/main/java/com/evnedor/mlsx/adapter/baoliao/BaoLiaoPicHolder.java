/*
 * Caches the single image button of one picture grid cell for view reuse.
 */
package com.evnedor.mlsx.adapter.baoliao;

import android.widget.ImageButton;

class BaoLiaoPicHolder {
	public ImageButton baoliao_gridview_pic = null;
}
