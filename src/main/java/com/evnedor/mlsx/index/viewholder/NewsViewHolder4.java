/*
 * Holds four TextView references and no image slot. Each starts null, is filled only by its own
 * setter, and is handed back as is by its getter.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.TextView;

/**
 * <p>
 * 文字 文字类型4 ViewHolder
 * <p>
 */

public class NewsViewHolder4 {

    private TextView txtNewsTitleStyle4;
    /**
     * Summary slot. Code that never calls setTxtNewsSummaryStyle4 will read null here.
     */
    private TextView txtNewsSummaryStyle4;
    private TextView txtNewsReviewStyle4;

    private TextView txtNewsSubscriptStyle4;


    public TextView getTxtNewsTitleStyle4() {
        return txtNewsTitleStyle4;
    }

    public void setTxtNewsTitleStyle4(TextView txtNewsTitleStyle4) {
        this.txtNewsTitleStyle4 = txtNewsTitleStyle4;
    }

    public TextView getTxtNewsSummaryStyle4() {
        return txtNewsSummaryStyle4;
    }

    public void setTxtNewsSummaryStyle4(TextView txtNewsSummaryStyle4) {
        this.txtNewsSummaryStyle4 = txtNewsSummaryStyle4;
    }

    public TextView getTxtNewsReviewStyle4() {
        return txtNewsReviewStyle4;
    }

    public void setTxtNewsReviewStyle4(TextView txtNewsReviewStyle4) {
        this.txtNewsReviewStyle4 = txtNewsReviewStyle4;
    }

    public TextView getTxtNewsSubscriptStyle4() {
        return txtNewsSubscriptStyle4;
    }

    /**
     * A plain assignment in which null is stored and nothing is validated.
     */
    public void setTxtNewsSubscriptStyle4(TextView txtNewsSubscriptStyle4) {
        this.txtNewsSubscriptStyle4 = txtNewsSubscriptStyle4;
    }
}
