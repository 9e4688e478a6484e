/*
 * Package-private holder that keeps one ImageView and one TextView together in a single object.
 */
package com.evnedor.mlsx.activity.goods;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewTypeHolder {
	public ImageView gridview_type_img;
	public TextView gridview_type_tv;
}
