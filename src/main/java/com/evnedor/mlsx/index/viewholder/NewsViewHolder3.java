/*
 * Holds three TextView references and no image slot, each null until its setter stores a widget.
 * The setters assign without checks, and the getters return the stored reference itself.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.TextView;

/**
 * <p>
 * 文字 文字类型3 ViewHolder
 * <p>
 */

public class NewsViewHolder3 {

    private TextView txtNewsTitleStyle3;
    private TextView txtNewsReviewStyle3;

    private TextView txtNewsSubscriptStyle3;


    /**
     * Returns null when setTxtNewsTitleStyle3 has not yet run.
     */
    public TextView getTxtNewsTitleStyle3() {
        return txtNewsTitleStyle3;
    }

    public void setTxtNewsTitleStyle3(TextView txtNewsTitleStyle3) {
        this.txtNewsTitleStyle3 = txtNewsTitleStyle3;
    }

    public TextView getTxtNewsReviewStyle3() {
        return txtNewsReviewStyle3;
    }

    /**
     * Overwrites any earlier review view.
     */
    public void setTxtNewsReviewStyle3(TextView txtNewsReviewStyle3) {
        this.txtNewsReviewStyle3 = txtNewsReviewStyle3;
    }

    public TextView getTxtNewsSubscriptStyle3() {
        return txtNewsSubscriptStyle3;
    }

    public void setTxtNewsSubscriptStyle3(TextView txtNewsSubscriptStyle3) {
        this.txtNewsSubscriptStyle3 = txtNewsSubscriptStyle3;
    }
}
