/*
 * Holds references to seven Android widgets, four text views and three image views, behind plain
 * getter and setter pairs. Nothing here finds or creates the views. A caller must store each one
 * through its setter before reading it back, since every field starts as null and each getter
 * returns the reference last stored. Setters replace the reference without touching the widget, so
 * one instance can later be pointed at a different set of widgets.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class PictureViewHolder2 {
    private TextView txtPictureNumStyle2;
    private TextView txtPictureTitleStyle2;
    /**
     * The three image fields are independent: no setter checks that they refer to distinct widgets
     * or that any of them is non-null.
     */
    private ImageView imgPictureList1Style2;
    private ImageView imgPictureList2Style2;
    private ImageView imgPictureList3Style2;

    private TextView txtPictureReviewStyle2;
    private TextView txtPictureSubscriptStyle2;

    public TextView getTxtPictureNumStyle2() {
        return txtPictureNumStyle2;
    }

    public void setTxtPictureNumStyle2(TextView txtPictureNumStyle2) {
        this.txtPictureNumStyle2 = txtPictureNumStyle2;
    }

    public TextView getTxtPictureTitleStyle2() {
        return txtPictureTitleStyle2;
    }

    public void setTxtPictureTitleStyle2(TextView txtPictureTitleStyle2) {
        this.txtPictureTitleStyle2 = txtPictureTitleStyle2;
    }

    public ImageView getImgPictureList1Style2() {
        return imgPictureList1Style2;
    }

    public void setImgPictureList1Style2(ImageView imgPictureList1Style2) {
        this.imgPictureList1Style2 = imgPictureList1Style2;
    }

    public ImageView getImgPictureList2Style2() {
        return imgPictureList2Style2;
    }

    public void setImgPictureList2Style2(ImageView imgPictureList2Style2) {
        this.imgPictureList2Style2 = imgPictureList2Style2;
    }

    public ImageView getImgPictureList3Style2() {
        return imgPictureList3Style2;
    }

    public void setImgPictureList3Style2(ImageView imgPictureList3Style2) {
        this.imgPictureList3Style2 = imgPictureList3Style2;
    }

    public TextView getTxtPictureReviewStyle2() {
        return txtPictureReviewStyle2;
    }

    public void setTxtPictureReviewStyle2(TextView txtPictureReviewStyle2) {
        this.txtPictureReviewStyle2 = txtPictureReviewStyle2;
    }

    public TextView getTxtPictureSubscriptStyle2() {
        return txtPictureSubscriptStyle2;
    }

    public void setTxtPictureSubscriptStyle2(TextView txtPictureSubscriptStyle2) {
        this.txtPictureSubscriptStyle2 = txtPictureSubscriptStyle2;
    }
}
