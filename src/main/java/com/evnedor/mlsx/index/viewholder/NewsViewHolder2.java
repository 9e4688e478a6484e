/*
 * Holds one ImageView and three TextView references, each null until set and returned unchanged by
 * its getter. The setters only assign, so the order in which they are called does not matter.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * 文字 文字类型2 ViewHolder
 * <p>
 */

public class NewsViewHolder2 {

    /**
     * The only image slot in this holder, which stays null unless setImgNewsPictureStyle2 is
     * called.
     */
    private ImageView imgNewsPictureStyle2;

    private TextView txtNewsTitleStyle2;
    private TextView txtNewsReviewStyle2;

    private TextView txtNewsSubscriptStyle2;


    public ImageView getImgNewsPictureStyle2() {
        return imgNewsPictureStyle2;
    }

    public void setImgNewsPictureStyle2(ImageView imgNewsPictureStyle2) {
        this.imgNewsPictureStyle2 = imgNewsPictureStyle2;
    }

    public TextView getTxtNewsTitleStyle2() {
        return txtNewsTitleStyle2;
    }

    public void setTxtNewsTitleStyle2(TextView txtNewsTitleStyle2) {
        this.txtNewsTitleStyle2 = txtNewsTitleStyle2;
    }

    public TextView getTxtNewsReviewStyle2() {
        return txtNewsReviewStyle2;
    }

    /**
     * Null is accepted and clears the slot.
     */
    public void setTxtNewsReviewStyle2(TextView txtNewsReviewStyle2) {
        this.txtNewsReviewStyle2 = txtNewsReviewStyle2;
    }

    public TextView getTxtNewsSubscriptStyle2() {
        return txtNewsSubscriptStyle2;
    }

    public void setTxtNewsSubscriptStyle2(TextView txtNewsSubscriptStyle2) {
        this.txtNewsSubscriptStyle2 = txtNewsSubscriptStyle2;
    }
}
