/*
 * Holds the nine views of a BaoLiao row in style 1: a MyGallery, a logo image, and text views for
 * name, time, content, review, picture count, video count and subscript. Each setter stores the
 * view as given and the matching getter returns it unchanged. Nothing is checked, so an unset view
 * reads back as null.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.mlsx.view.MyGallery;

/**
 * 说明: 爆料 爆料类型1 ViewHolder
 */

public class BaoLiaoViewHolder1 {

    /**
     * Typed as the project's MyGallery rather than a plain view, so only that class or a subclass
     * of it can be stored here.
     */
    private MyGallery mgBaoliaoStyle1;
    private ImageView imgBaoliaoLogoStyle1;
    private TextView txtBaoliaoNameStyle1;
    private TextView txtBaoliaoTimeStyle1;
    private TextView txtBaoliaoContentStyle1;
    /**
     * The review, picture-count and video-count accessors spell BaoLiao with a capital L, unlike
     * the others, so callers must match the exact spelling.
     */
    private TextView txtBaoLiaoReviewStyle1;
    /**
     * The picture-count and video-count fields carry no Style1 suffix, unlike every other field in
     * this holder.
     */
    private TextView txtBaoLiaoPictureNum;
    private TextView txtBaoLiaoVideoNum;
    private TextView txtBaoliaoSubscriptStyle1;

    public MyGallery getMgBaoliaoStyle1() {
        return mgBaoliaoStyle1;
    }

    public void setMgBaoliaoStyle1(MyGallery mgBaoliaoStyle1) {
        this.mgBaoliaoStyle1 = mgBaoliaoStyle1;
    }

    public ImageView getImgBaoliaoLogoStyle1() {
        return imgBaoliaoLogoStyle1;
    }

    public void setImgBaoliaoLogoStyle1(ImageView imgBaoliaoLogoStyle1) {
        this.imgBaoliaoLogoStyle1 = imgBaoliaoLogoStyle1;
    }

    public TextView getTxtBaoliaoNameStyle1() {
        return txtBaoliaoNameStyle1;
    }

    public void setTxtBaoliaoNameStyle1(TextView txtBaoliaoNameStyle1) {
        this.txtBaoliaoNameStyle1 = txtBaoliaoNameStyle1;
    }

    public TextView getTxtBaoliaoTimeStyle1() {
        return txtBaoliaoTimeStyle1;
    }

    public void setTxtBaoliaoTimeStyle1(TextView txtBaoliaoTimeStyle1) {
        this.txtBaoliaoTimeStyle1 = txtBaoliaoTimeStyle1;
    }

    public TextView getTxtBaoliaoContentStyle1() {
        return txtBaoliaoContentStyle1;
    }

    public void setTxtBaoliaoContentStyle1(TextView txtBaoliaoContentStyle1) {
        this.txtBaoliaoContentStyle1 = txtBaoliaoContentStyle1;
    }

    public TextView getTxtBaoLiaoReviewStyle1() {
        return txtBaoLiaoReviewStyle1;
    }

    public void setTxtBaoLiaoReviewStyle1(TextView txtBaoLiaoReviewStyle1) {
        this.txtBaoLiaoReviewStyle1 = txtBaoLiaoReviewStyle1;
    }

    public TextView getTxtBaoLiaoPictureNum() {
        return txtBaoLiaoPictureNum;
    }

    public void setTxtBaoLiaoPictureNum(TextView txtBaoLiaoPictureNum) {
        this.txtBaoLiaoPictureNum = txtBaoLiaoPictureNum;
    }

    public TextView getTxtBaoLiaoVideoNum() {
        return txtBaoLiaoVideoNum;
    }

    public void setTxtBaoLiaoVideoNum(TextView txtBaoLiaoVideoNum) {
        this.txtBaoLiaoVideoNum = txtBaoLiaoVideoNum;
    }

    public TextView getTxtBaoliaoSubscriptStyle1() {
        return txtBaoliaoSubscriptStyle1;
    }

    public void setTxtBaoliaoSubscriptStyle1(TextView txtBaoliaoSubscriptStyle1) {
        this.txtBaoliaoSubscriptStyle1 = txtBaoliaoSubscriptStyle1;
    }
}
