/*
 * Keeps references to five widgets, four text views and one image view, each reachable through its
 * own getter and setter. The fields begin as null and are filled only by the setters, so calling a
 * getter before its setter has run yields null. A setter overwrites the stored reference without
 * changing the widget itself.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class PictureViewHolder3 {
    private TextView txtPictureTitleStyle3;
    private ImageView imgPictureList1Style3;
    private TextView txtPictureSummaryStyle3;

    private TextView txtPictureReviewStyle3;
    private TextView txtPictureSubscriptStyle3;

    public TextView getTxtPictureTitleStyle3() {
        return txtPictureTitleStyle3;
    }

    public void setTxtPictureTitleStyle3(TextView txtPictureTitleStyle3) {
        this.txtPictureTitleStyle3 = txtPictureTitleStyle3;
    }

    /**
     * Returns the stored reference itself, not a copy, so any change made through it shows on the
     * same widget the setter received.
     */
    public ImageView getImgPictureList1Style3() {
        return imgPictureList1Style3;
    }

    public void setImgPictureList1Style3(ImageView imgPictureList1Style3) {
        this.imgPictureList1Style3 = imgPictureList1Style3;
    }

    public TextView getTxtPictureSummaryStyle3() {
        return txtPictureSummaryStyle3;
    }

    public void setTxtPictureSummaryStyle3(TextView txtPictureSummaryStyle3) {
        this.txtPictureSummaryStyle3 = txtPictureSummaryStyle3;
    }

    public TextView getTxtPictureReviewStyle3() {
        return txtPictureReviewStyle3;
    }

    public void setTxtPictureReviewStyle3(TextView txtPictureReviewStyle3) {
        this.txtPictureReviewStyle3 = txtPictureReviewStyle3;
    }

    public TextView getTxtPictureSubscriptStyle3() {
        return txtPictureSubscriptStyle3;
    }

    public void setTxtPictureSubscriptStyle3(TextView txtPictureSubscriptStyle3) {
        this.txtPictureSubscriptStyle3 = txtPictureSubscriptStyle3;
    }
}
