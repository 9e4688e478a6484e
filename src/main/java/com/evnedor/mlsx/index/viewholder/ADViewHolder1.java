/*
 * Holds the four views of a large-image ad row in style 1: title text, summary text, the image and
 * the subscript text. Each setter stores the given view and the matching getter returns that same
 * reference. There are no checks or defaults, so a view never set reads back as null, and setting
 * it again simply replaces it.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 广告 广告大图1 ViewHolder
 */

public class ADViewHolder1 {

    private TextView txtADBigTitleStyle1;
    private TextView txtADBigSummaryStyle1;
    private ImageView imgADBigStyle1;
    private TextView txtADBigSubscriptStyle1;

    public TextView getTxtADBigTitleStyle1() {
        return txtADBigTitleStyle1;
    }

    public void setTxtADBigTitleStyle1(TextView txtADBigTitleStyle1) {
        this.txtADBigTitleStyle1 = txtADBigTitleStyle1;
    }

    public TextView getTxtADBigSummaryStyle1() {
        return txtADBigSummaryStyle1;
    }

    public void setTxtADBigSummaryStyle1(TextView txtADBigSummaryStyle1) {
        this.txtADBigSummaryStyle1 = txtADBigSummaryStyle1;
    }

    public ImageView getImgADBigStyle1() {
        return imgADBigStyle1;
    }

    public void setImgADBigStyle1(ImageView imgADBigStyle1) {
        this.imgADBigStyle1 = imgADBigStyle1;
    }

    public TextView getTxtADBigSubscriptStyle1() {
        return txtADBigSubscriptStyle1;
    }

    public void setTxtADBigSubscriptStyle1(TextView txtADBigSubscriptStyle1) {
        this.txtADBigSubscriptStyle1 = txtADBigSubscriptStyle1;
    }
}
