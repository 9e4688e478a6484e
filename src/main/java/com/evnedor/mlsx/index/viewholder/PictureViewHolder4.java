/*
 * Stores four widget references, three text views and one image view, through getter and setter
 * pairs with no other logic. Every field is null until its setter is called, and each later call
 * simply replaces the earlier reference.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class PictureViewHolder4 {
    private TextView txtPictureTitleStyle4;
    private ImageView imgPictureList1Style4;

    private TextView txtPictureReviewStyle4;
    private TextView txtPictureSubscriptStyle4;

    public TextView getTxtPictureTitleStyle4() {
        return txtPictureTitleStyle4;
    }

    public void setTxtPictureTitleStyle4(TextView txtPictureTitleStyle4) {
        this.txtPictureTitleStyle4 = txtPictureTitleStyle4;
    }

    public ImageView getImgPictureList1Style4() {
        return imgPictureList1Style4;
    }

    /**
     * Accepts any ImageView reference, including null, and the getter then returns it unchanged.
     */
    public void setImgPictureList1Style4(ImageView imgPictureList1Style4) {
        this.imgPictureList1Style4 = imgPictureList1Style4;
    }

    public TextView getTxtPictureReviewStyle4() {
        return txtPictureReviewStyle4;
    }

    public void setTxtPictureReviewStyle4(TextView txtPictureReviewStyle4) {
        this.txtPictureReviewStyle4 = txtPictureReviewStyle4;
    }

    public TextView getTxtPictureSubscriptStyle4() {
        return txtPictureSubscriptStyle4;
    }

    public void setTxtPictureSubscriptStyle4(TextView txtPictureSubscriptStyle4) {
        this.txtPictureSubscriptStyle4 = txtPictureSubscriptStyle4;
    }
}
