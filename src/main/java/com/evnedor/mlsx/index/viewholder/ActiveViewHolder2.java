/*
 * Holds the three views of an activity row in style 2: title, image and subscript, with no summary
 * view. Setters store the reference and getters return it unchanged; nothing is checked, so an
 * unset view reads back as null.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 活动 活动类型2 ViewHolder
 */

public class ActiveViewHolder2 {

    private TextView txtActiveTitleStyle2;
    private ImageView imgActiveStyle2;
    private TextView txtActiveSubscriptStyle2;

    public TextView getTxtActiveTitleStyle2() {
        return txtActiveTitleStyle2;
    }

    public void setTxtActiveTitleStyle2(TextView txtActiveTitleStyle2) {
        this.txtActiveTitleStyle2 = txtActiveTitleStyle2;
    }

    public ImageView getImgActiveStyle2() {
        return imgActiveStyle2;
    }

    public void setImgActiveStyle2(ImageView imgActiveStyle2) {
        this.imgActiveStyle2 = imgActiveStyle2;
    }

    public TextView getTxtActiveSubscriptStyle2() {
        return txtActiveSubscriptStyle2;
    }

    public void setTxtActiveSubscriptStyle2(TextView txtActiveSubscriptStyle2) {
        this.txtActiveSubscriptStyle2 = txtActiveSubscriptStyle2;
    }
}
