/*
 * Holds the three views of a goods row in style 10: title, image and subscript. Setters store the
 * view as given and getters return that same reference; nothing is checked, so an unset view reads
 * back as null.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 商品 商品类型10 ViewHolder
 */

public class GoodsViewHolder10 {

    private TextView txtGoodsTitleStyle10;
    private ImageView imgGoodsStyle10;
    private TextView txtGoodsSubscriptStyle10;

    public TextView getTxtGoodsTitleStyle10() {
        return txtGoodsTitleStyle10;
    }

    public void setTxtGoodsTitleStyle10(TextView txtGoodsTitleStyle10) {
        this.txtGoodsTitleStyle10 = txtGoodsTitleStyle10;
    }

    public ImageView getImgGoodsStyle10() {
        return imgGoodsStyle10;
    }

    public void setImgGoodsStyle10(ImageView imgGoodsStyle10) {
        this.imgGoodsStyle10 = imgGoodsStyle10;
    }

    public TextView getTxtGoodsSubscriptStyle10() {
        return txtGoodsSubscriptStyle10;
    }

    public void setTxtGoodsSubscriptStyle10(TextView txtGoodsSubscriptStyle10) {
        this.txtGoodsSubscriptStyle10 = txtGoodsSubscriptStyle10;
    }
}
