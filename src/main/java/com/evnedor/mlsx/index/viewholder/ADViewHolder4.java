/*
 * Holds the three views of a small-image ad row in style 2: title, image and subscript, without a
 * summary view. Each setter stores the reference and its getter returns it unchanged; nothing is
 * checked, so an unset view reads back as null.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 广告 广告小图2 ViewHolder
 */

public class ADViewHolder4 {

    private TextView txtADSmallTitleStyle2;
    private ImageView imgADSmallStyle2;
    private TextView txtADSmallSubscriptStyle2;

    public TextView getTxtADSmallTitleStyle2() {
        return txtADSmallTitleStyle2;
    }

    public void setTxtADSmallTitleStyle2(TextView txtADSmallTitleStyle2) {
        this.txtADSmallTitleStyle2 = txtADSmallTitleStyle2;
    }

    public ImageView getImgADSmallStyle2() {
        return imgADSmallStyle2;
    }

    public void setImgADSmallStyle2(ImageView imgADSmallStyle2) {
        this.imgADSmallStyle2 = imgADSmallStyle2;
    }

    public TextView getTxtADSmallSubscriptStyle2() {
        return txtADSmallSubscriptStyle2;
    }

    public void setTxtADSmallSubscriptStyle2(TextView txtADSmallSubscriptStyle2) {
        this.txtADSmallSubscriptStyle2 = txtADSmallSubscriptStyle2;
    }
}
