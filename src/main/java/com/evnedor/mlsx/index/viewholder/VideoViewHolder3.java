/*
 * Uses the same five-field layout as VideoViewHolder1, two image views followed by three text
 * views, exposed only through getter and setter pairs. Fields hold null until their setters run.
 * Each setter stores the given reference as it is, and each getter hands back that same reference,
 * with no validation or copying.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder3 {
    private ImageView imgVideoPictureStyle3;
    private ImageView imgVideoPictureSubscriptStyle3;
    private TextView txtVideoTitleStyle3;
    /**
     * The summary text view is the field this holder shares with VideoViewHolder1 that
     * VideoViewHolder2 and VideoViewHolder4 lack.
     */
    private TextView txtVideoSummaryStyle3;
    private TextView txtVideoSubscriptStyle3;

    public ImageView getImgVideoPictureStyle3() {
        return imgVideoPictureStyle3;
    }

    public void setImgVideoPictureStyle3(ImageView imgVideoPictureStyle3) {
        this.imgVideoPictureStyle3 = imgVideoPictureStyle3;
    }

    public ImageView getImgVideoPictureSubscriptStyle3() {
        return imgVideoPictureSubscriptStyle3;
    }

    public void setImgVideoPictureSubscriptStyle3(ImageView imgVideoPictureSubscriptStyle3) {
        this.imgVideoPictureSubscriptStyle3 = imgVideoPictureSubscriptStyle3;
    }

    public TextView getTxtVideoTitleStyle3() {
        return txtVideoTitleStyle3;
    }

    public void setTxtVideoTitleStyle3(TextView txtVideoTitleStyle3) {
        this.txtVideoTitleStyle3 = txtVideoTitleStyle3;
    }

    public TextView getTxtVideoSummaryStyle3() {
        return txtVideoSummaryStyle3;
    }

    public void setTxtVideoSummaryStyle3(TextView txtVideoSummaryStyle3) {
        this.txtVideoSummaryStyle3 = txtVideoSummaryStyle3;
    }

    public TextView getTxtVideoSubscriptStyle3() {
        return txtVideoSubscriptStyle3;
    }

    public void setTxtVideoSubscriptStyle3(TextView txtVideoSubscriptStyle3) {
        this.txtVideoSubscriptStyle3 = txtVideoSubscriptStyle3;
    }
}
