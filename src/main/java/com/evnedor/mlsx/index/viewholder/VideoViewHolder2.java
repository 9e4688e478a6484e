/*
 * Holds four widget references, two image views and two text views, with matching getters and
 * setters. Unlike VideoViewHolder1 and VideoViewHolder3, it has no summary field. Each field is
 * null until set, and a setter replaces the stored reference outright.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder2 {
    private ImageView imgVideoPictureStyle2;
    private ImageView imgVideoPictureSubscriptStyle2;
    private TextView txtVideoTitleStyle2;
    private TextView txtVideoSubscriptStyle2;

    public ImageView getImgVideoPictureStyle2() {
        return imgVideoPictureStyle2;
    }

    public void setImgVideoPictureStyle2(ImageView imgVideoPictureStyle2) {
        this.imgVideoPictureStyle2 = imgVideoPictureStyle2;
    }

    public ImageView getImgVideoPictureSubscriptStyle2() {
        return imgVideoPictureSubscriptStyle2;
    }

    public void setImgVideoPictureSubscriptStyle2(ImageView imgVideoPictureSubscriptStyle2) {
        this.imgVideoPictureSubscriptStyle2 = imgVideoPictureSubscriptStyle2;
    }

    /**
     * Returns null if setTxtVideoTitleStyle2 has not yet been called on this instance.
     */
    public TextView getTxtVideoTitleStyle2() {
        return txtVideoTitleStyle2;
    }

    public void setTxtVideoTitleStyle2(TextView txtVideoTitleStyle2) {
        this.txtVideoTitleStyle2 = txtVideoTitleStyle2;
    }

    public TextView getTxtVideoSubscriptStyle2() {
        return txtVideoSubscriptStyle2;
    }

    public void setTxtVideoSubscriptStyle2(TextView txtVideoSubscriptStyle2) {
        this.txtVideoSubscriptStyle2 = txtVideoSubscriptStyle2;
    }
}
