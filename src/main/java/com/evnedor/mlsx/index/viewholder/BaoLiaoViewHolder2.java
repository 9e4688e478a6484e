/*
 * Holds the eight views of a BaoLiao row in style 2: a logo image and text views for name, time,
 * content, review, picture count, video count and subscript, with no gallery view. Each setter
 * stores the view as given and its getter returns it unchanged. Nothing is checked, so an unset
 * view reads back as null.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 爆料 爆料类型2 ViewHolder
 */

public class BaoLiaoViewHolder2 {

    private ImageView imgBaoliaoLogoStyle2;
    private TextView txtBaoliaoNameStyle2;
    private TextView txtBaoliaoTimeStyle2;
    private TextView txtBaoliaoContentStyle2;
    /**
     * The review, picture-count and video-count accessors spell BaoLiao with a capital L, unlike
     * the others, so callers must use the exact spelling.
     */
    private TextView txtBaoLiaoReviewStyle2;
    /**
     * These two count fields end in a bare 2 rather than Style2, so their accessors are
     * getTxtBaoLiaoPictureNum2 and getTxtBaoLiaoVideoNum2.
     */
    private TextView txtBaoLiaoPictureNum2;
    private TextView txtBaoLiaoVideoNum2;
    private TextView txtBaoliaoSubscriptStyle2;

    public ImageView getImgBaoliaoLogoStyle2() {
        return imgBaoliaoLogoStyle2;
    }

    public void setImgBaoliaoLogoStyle2(ImageView imgBaoliaoLogoStyle2) {
        this.imgBaoliaoLogoStyle2 = imgBaoliaoLogoStyle2;
    }

    public TextView getTxtBaoliaoNameStyle2() {
        return txtBaoliaoNameStyle2;
    }

    public void setTxtBaoliaoNameStyle2(TextView txtBaoliaoNameStyle2) {
        this.txtBaoliaoNameStyle2 = txtBaoliaoNameStyle2;
    }

    public TextView getTxtBaoliaoTimeStyle2() {
        return txtBaoliaoTimeStyle2;
    }

    public void setTxtBaoliaoTimeStyle2(TextView txtBaoliaoTimeStyle2) {
        this.txtBaoliaoTimeStyle2 = txtBaoliaoTimeStyle2;
    }

    public TextView getTxtBaoliaoContentStyle2() {
        return txtBaoliaoContentStyle2;
    }

    public void setTxtBaoliaoContentStyle2(TextView txtBaoliaoContentStyle2) {
        this.txtBaoliaoContentStyle2 = txtBaoliaoContentStyle2;
    }

    public TextView getTxtBaoLiaoReviewStyle2() {
        return txtBaoLiaoReviewStyle2;
    }

    public void setTxtBaoLiaoReviewStyle2(TextView txtBaoLiaoReviewStyle2) {
        this.txtBaoLiaoReviewStyle2 = txtBaoLiaoReviewStyle2;
    }

    public TextView getTxtBaoLiaoPictureNum2() {
        return txtBaoLiaoPictureNum2;
    }

    public void setTxtBaoLiaoPictureNum2(TextView txtBaoLiaoPictureNum2) {
        this.txtBaoLiaoPictureNum2 = txtBaoLiaoPictureNum2;
    }

    public TextView getTxtBaoLiaoVideoNum2() {
        return txtBaoLiaoVideoNum2;
    }

    public void setTxtBaoLiaoVideoNum2(TextView txtBaoLiaoVideoNum2) {
        this.txtBaoLiaoVideoNum2 = txtBaoLiaoVideoNum2;
    }

    public TextView getTxtBaoliaoSubscriptStyle2() {
        return txtBaoliaoSubscriptStyle2;
    }

    public void setTxtBaoliaoSubscriptStyle2(TextView txtBaoliaoSubscriptStyle2) {
        this.txtBaoliaoSubscriptStyle2 = txtBaoliaoSubscriptStyle2;
    }
}
