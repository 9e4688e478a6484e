/*
 * Holds one ImageView and four TextView references so they can be stored once and fetched later
 * through getters. Every slot starts as null and changes only through its setter. Nothing here
 * inflates, binds or validates the widgets.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * 文字 文字类型1 ViewHolder
 * <p>
 */

public class NewsViewHolder1 {

    private ImageView imgNewsPictureStyle1;

    private TextView txtNewsTitleStyle1;
    private TextView txtNewsSummaryStyle1;
    /**
     * Review slot. Like each field, it is filled only by its own setter, so a skipped setter
     * leaves its getter returning null.
     */
    private TextView txtNewsReviewStyle1;

    private TextView txtNewsSubscriptStyle1;


    public ImageView getImgNewsPictureStyle1() {
        return imgNewsPictureStyle1;
    }

    public void setImgNewsPictureStyle1(ImageView imgNewsPictureStyle1) {
        this.imgNewsPictureStyle1 = imgNewsPictureStyle1;
    }

    public TextView getTxtNewsTitleStyle1() {
        return txtNewsTitleStyle1;
    }

    public void setTxtNewsTitleStyle1(TextView txtNewsTitleStyle1) {
        this.txtNewsTitleStyle1 = txtNewsTitleStyle1;
    }

    public TextView getTxtNewsSummaryStyle1() {
        return txtNewsSummaryStyle1;
    }

    public void setTxtNewsSummaryStyle1(TextView txtNewsSummaryStyle1) {
        this.txtNewsSummaryStyle1 = txtNewsSummaryStyle1;
    }

    public TextView getTxtNewsReviewStyle1() {
        return txtNewsReviewStyle1;
    }

    /**
     * Stores the reference as given, replacing any earlier one.
     */
    public void setTxtNewsReviewStyle1(TextView txtNewsReviewStyle1) {
        this.txtNewsReviewStyle1 = txtNewsReviewStyle1;
    }

    public TextView getTxtNewsSubscriptStyle1() {
        return txtNewsSubscriptStyle1;
    }

    public void setTxtNewsSubscriptStyle1(TextView txtNewsSubscriptStyle1) {
        this.txtNewsSubscriptStyle1 = txtNewsSubscriptStyle1;
    }
}
