/*
 * Keeps four widget references, two image views and two text views, through getter and setter
 * pairs with no other logic. Its fields match those of VideoViewHolder2. A field stays null until
 * its setter is called, and a later call replaces the earlier reference.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder4 {
    private ImageView imgVideoPictureStyle4;
    private ImageView imgVideoPictureSubscriptStyle4;
    private TextView txtVideoTitleStyle4;
    private TextView txtVideoSubscriptStyle4;

    public ImageView getImgVideoPictureStyle4() {
        return imgVideoPictureStyle4;
    }

    public void setImgVideoPictureStyle4(ImageView imgVideoPictureStyle4) {
        this.imgVideoPictureStyle4 = imgVideoPictureStyle4;
    }

    public ImageView getImgVideoPictureSubscriptStyle4() {
        return imgVideoPictureSubscriptStyle4;
    }

    public void setImgVideoPictureSubscriptStyle4(ImageView imgVideoPictureSubscriptStyle4) {
        this.imgVideoPictureSubscriptStyle4 = imgVideoPictureSubscriptStyle4;
    }

    public TextView getTxtVideoTitleStyle4() {
        return txtVideoTitleStyle4;
    }

    public void setTxtVideoTitleStyle4(TextView txtVideoTitleStyle4) {
        this.txtVideoTitleStyle4 = txtVideoTitleStyle4;
    }

    /**
     * Hands back the stored reference directly, so callers get null if the subscript text view was
     * never set.
     */
    public TextView getTxtVideoSubscriptStyle4() {
        return txtVideoSubscriptStyle4;
    }

    public void setTxtVideoSubscriptStyle4(TextView txtVideoSubscriptStyle4) {
        this.txtVideoSubscriptStyle4 = txtVideoSubscriptStyle4;
    }
}
