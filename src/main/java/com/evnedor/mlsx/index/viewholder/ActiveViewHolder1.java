/*
 * Holds the four views of an activity row in style 1: title text, summary text, the image and the
 * subscript text. Each setter stores the view it is given and the matching getter returns that
 * same reference. Nothing is validated or defaulted, so a view never set reads back as null, and
 * setting it again replaces the earlier one.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 活动 活动类型1 ViewHolder
 */

public class ActiveViewHolder1 {

    private TextView txtActiveTitleStyle1;
    private TextView txtActiveSummaryStyle1;
    private ImageView imgActiveStyle1;
    private TextView txtActiveSubscriptStyle1;

    public TextView getTxtActiveTitleStyle1() {
        return txtActiveTitleStyle1;
    }

    public void setTxtActiveTitleStyle1(TextView txtActiveTitleStyle1) {
        this.txtActiveTitleStyle1 = txtActiveTitleStyle1;
    }

    public TextView getTxtActiveSummaryStyle1() {
        return txtActiveSummaryStyle1;
    }

    public void setTxtActiveSummaryStyle1(TextView txtActiveSummaryStyle1) {
        this.txtActiveSummaryStyle1 = txtActiveSummaryStyle1;
    }

    public ImageView getImgActiveStyle1() {
        return imgActiveStyle1;
    }

    public void setImgActiveStyle1(ImageView imgActiveStyle1) {
        this.imgActiveStyle1 = imgActiveStyle1;
    }

    public TextView getTxtActiveSubscriptStyle1() {
        return txtActiveSubscriptStyle1;
    }

    public void setTxtActiveSubscriptStyle1(TextView txtActiveSubscriptStyle1) {
        this.txtActiveSubscriptStyle1 = txtActiveSubscriptStyle1;
    }
}
