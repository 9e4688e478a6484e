/*
 * Holds five TextView references and three numbered ImageView slots so a caller can keep all eight
 * widgets together and reach each one through its getter. Every field is null until its own setter
 * stores a widget. The setters only assign, so they can be called in any order and none depends on
 * another. The class does not inflate, bind or check the views, and each getter returns the stored
 * reference itself.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * 图集 图集类型1 ViewHolder
 * <p>
 */

public class PictureViewHolder1 {

    /**
     * Text slot set only through setTxtPictureNumStyle1, with no link to the image fields below.
     */
    private TextView txtPictureNumStyle1;

    private TextView txtPictureTitleStyle1;

    /**
     * Three separate image fields rather than an array, so filling them takes one numbered setter
     * call each, and any slot left unset reads back as null.
     */
    private ImageView imgPictureList1Style1;
    private ImageView imgPictureList2Style1;
    private ImageView imgPictureList3Style1;

    private TextView txtPictureSummaryStyle1;
    private TextView txtPictureReviewStyle1;

    private TextView txtPictureSubscriptStyle1;


    public TextView getTxtPictureNumStyle1() {
        return txtPictureNumStyle1;
    }

    public void setTxtPictureNumStyle1(TextView txtPictureNumStyle1) {
        this.txtPictureNumStyle1 = txtPictureNumStyle1;
    }

    public TextView getTxtPictureTitleStyle1() {
        return txtPictureTitleStyle1;
    }

    public void setTxtPictureTitleStyle1(TextView txtPictureTitleStyle1) {
        this.txtPictureTitleStyle1 = txtPictureTitleStyle1;
    }

    public ImageView getImgPictureList1Style1() {
        return imgPictureList1Style1;
    }

    public void setImgPictureList1Style1(ImageView imgPictureList1Style1) {
        this.imgPictureList1Style1 = imgPictureList1Style1;
    }

    public ImageView getImgPictureList2Style1() {
        return imgPictureList2Style1;
    }

    public void setImgPictureList2Style1(ImageView imgPictureList2Style1) {
        this.imgPictureList2Style1 = imgPictureList2Style1;
    }

    public ImageView getImgPictureList3Style1() {
        return imgPictureList3Style1;
    }

    /**
     * Overwrites slot three alone, while slots one and two keep whatever they held.
     */
    public void setImgPictureList3Style1(ImageView imgPictureList3Style1) {
        this.imgPictureList3Style1 = imgPictureList3Style1;
    }

    public TextView getTxtPictureSummaryStyle1() {
        return txtPictureSummaryStyle1;
    }

    public void setTxtPictureSummaryStyle1(TextView txtPictureSummaryStyle1) {
        this.txtPictureSummaryStyle1 = txtPictureSummaryStyle1;
    }

    public TextView getTxtPictureReviewStyle1() {
        return txtPictureReviewStyle1;
    }

    public void setTxtPictureReviewStyle1(TextView txtPictureReviewStyle1) {
        this.txtPictureReviewStyle1 = txtPictureReviewStyle1;
    }

    public TextView getTxtPictureSubscriptStyle1() {
        return txtPictureSubscriptStyle1;
    }

    public void setTxtPictureSubscriptStyle1(TextView txtPictureSubscriptStyle1) {
        this.txtPictureSubscriptStyle1 = txtPictureSubscriptStyle1;
    }
}
