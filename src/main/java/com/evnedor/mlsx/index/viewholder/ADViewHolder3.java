/*
 * Holds the four views of a small-image ad row in style 1: title text, summary text, the image and
 * the subscript text. Each setter stores the view it is given and its getter returns that same
 * reference. There is no validation or default value, so a view never set reads back as null, and
 * a second set simply replaces the first.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 广告 广告小图1 ViewHolder
 */

public class ADViewHolder3 {

    private TextView txtADSmallTitleStyle1;
    private TextView txtADSmallSummaryStyle1;
    private ImageView imgADSmallStyle1;
    private TextView txtADSmallSubscriptStyle1;

    public TextView getTxtADSmallTitleStyle1() {
        return txtADSmallTitleStyle1;
    }

    public void setTxtADSmallTitleStyle1(TextView txtADSmallTitleStyle1) {
        this.txtADSmallTitleStyle1 = txtADSmallTitleStyle1;
    }

    public TextView getTxtADSmallSummaryStyle1() {
        return txtADSmallSummaryStyle1;
    }

    public void setTxtADSmallSummaryStyle1(TextView txtADSmallSummaryStyle1) {
        this.txtADSmallSummaryStyle1 = txtADSmallSummaryStyle1;
    }

    public ImageView getImgADSmallStyle1() {
        return imgADSmallStyle1;
    }

    public void setImgADSmallStyle1(ImageView imgADSmallStyle1) {
        this.imgADSmallStyle1 = imgADSmallStyle1;
    }

    public TextView getTxtADSmallSubscriptStyle1() {
        return txtADSmallSubscriptStyle1;
    }

    public void setTxtADSmallSubscriptStyle1(TextView txtADSmallSubscriptStyle1) {
        this.txtADSmallSubscriptStyle1 = txtADSmallSubscriptStyle1;
    }
}
