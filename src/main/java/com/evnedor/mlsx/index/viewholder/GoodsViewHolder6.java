/*
 * Holds one ImageView and one TextView reference, each null until its setter stores a widget and
 * returned unchanged by its getter.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * 商品 商品类型6 ViewHolder
 * <p>
 */

public class GoodsViewHolder6 {

    private ImageView imgGoodsPictureStyle6;

    private TextView txtGoodsSubscriptStyle6;


    public ImageView getImgGoodsPictureStyle6() {
        return imgGoodsPictureStyle6;
    }

    public void setImgGoodsPictureStyle6(ImageView imgGoodsPictureStyle6) {
        this.imgGoodsPictureStyle6 = imgGoodsPictureStyle6;
    }

    public TextView getTxtGoodsSubscriptStyle6() {
        return txtGoodsSubscriptStyle6;
    }

    /**
     * Overwrites without checks, so passing null clears the subscript slot.
     */
    public void setTxtGoodsSubscriptStyle6(TextView txtGoodsSubscriptStyle6) {
        this.txtGoodsSubscriptStyle6 = txtGoodsSubscriptStyle6;
    }
}
