/*
 * Bundles five widget references, two image views and three text views, each stored and returned
 * through a getter and setter pair. No view is looked up or modified here. Fields start as null,
 * setters overwrite them, and getters return the last reference stored.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder1 {
    private ImageView imgVideoPictureStyle1;
    /**
     * A second image field kept apart from the main picture field, so the two can be assigned and
     * read separately.
     */
    private ImageView imgVideoPictureSubscriptStyle1;
    private TextView txtVideoTitleStyle1;
    private TextView txtVideoSummaryStyle1;
    private TextView txtVideoSubscriptStyle1;

    public ImageView getImgVideoPictureStyle1() {
        return imgVideoPictureStyle1;
    }

    public void setImgVideoPictureStyle1(ImageView imgVideoPictureStyle1) {
        this.imgVideoPictureStyle1 = imgVideoPictureStyle1;
    }

    public ImageView getImgVideoPictureSubscriptStyle1() {
        return imgVideoPictureSubscriptStyle1;
    }

    public void setImgVideoPictureSubscriptStyle1(ImageView imgVideoPictureSubscriptStyle1) {
        this.imgVideoPictureSubscriptStyle1 = imgVideoPictureSubscriptStyle1;
    }

    public TextView getTxtVideoTitleStyle1() {
        return txtVideoTitleStyle1;
    }

    public void setTxtVideoTitleStyle1(TextView txtVideoTitleStyle1) {
        this.txtVideoTitleStyle1 = txtVideoTitleStyle1;
    }

    public TextView getTxtVideoSummaryStyle1() {
        return txtVideoSummaryStyle1;
    }

    public void setTxtVideoSummaryStyle1(TextView txtVideoSummaryStyle1) {
        this.txtVideoSummaryStyle1 = txtVideoSummaryStyle1;
    }

    public TextView getTxtVideoSubscriptStyle1() {
        return txtVideoSubscriptStyle1;
    }

    public void setTxtVideoSubscriptStyle1(TextView txtVideoSubscriptStyle1) {
        this.txtVideoSubscriptStyle1 = txtVideoSubscriptStyle1;
    }
}
