/*
 * Holds the three views of a large-image ad row in style 2: title, image and subscript, with no
 * summary view. Setters store and getters return the same reference unchanged; nothing is checked,
 * so an unset view reads back as null.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 广告 广告大图2 ViewHolder
 */

public class ADViewHolder2 {

    private TextView txtADBigTitleStyle2;
    private ImageView imgADBigStyle2;
    private TextView txtADBigSubscriptStyle2;

    public TextView getTxtADBigTitleStyle2() {
        return txtADBigTitleStyle2;
    }

    public void setTxtADBigTitleStyle2(TextView txtADBigTitleStyle2) {
        this.txtADBigTitleStyle2 = txtADBigTitleStyle2;
    }

    public ImageView getImgADBigStyle2() {
        return imgADBigStyle2;
    }

    public void setImgADBigStyle2(ImageView imgADBigStyle2) {
        this.imgADBigStyle2 = imgADBigStyle2;
    }

    public TextView getTxtADBigSubscriptStyle2() {
        return txtADBigSubscriptStyle2;
    }

    public void setTxtADBigSubscriptStyle2(TextView txtADBigSubscriptStyle2) {
        this.txtADBigSubscriptStyle2 = txtADBigSubscriptStyle2;
    }
}
