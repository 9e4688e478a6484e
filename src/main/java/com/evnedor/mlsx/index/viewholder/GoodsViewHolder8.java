/*
 * Stores a title and a subscript TextView plus three numbered ImageView slots. Each is null until
 * set and is read back unchanged through its getter.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 商品 商品类型8 ViewHolder
 */

public class GoodsViewHolder8 {

    private TextView txtGoodsTitleStyle8;
    /**
     * Image slots one to three are independent fields. Leaving any of them unset means its getter
     * keeps returning null.
     */
    private ImageView imgGoodsList1Style8;
    private ImageView imgGoodsList2Style8;
    private ImageView imgGoodsList3Style8;
    private TextView txtGoodsSubscriptStyle8;

    public TextView getTxtGoodsTitleStyle8() {
        return txtGoodsTitleStyle8;
    }

    public void setTxtGoodsTitleStyle8(TextView txtGoodsTitleStyle8) {
        this.txtGoodsTitleStyle8 = txtGoodsTitleStyle8;
    }

    public ImageView getImgGoodsList1Style8() {
        return imgGoodsList1Style8;
    }

    /**
     * The parameter name does not match the field, but with no shadowing the assignment still
     * lands in imgGoodsList1Style8.
     */
    public void setImgGoodsList1Style8(ImageView imgGoodList1Style8) {
        this.imgGoodsList1Style8 = imgGoodList1Style8;
    }

    public ImageView getImgGoodsList2Style8() {
        return imgGoodsList2Style8;
    }

    public void setImgGoodsList2Style8(ImageView imgGoodsList2Style8) {
        this.imgGoodsList2Style8 = imgGoodsList2Style8;
    }

    public ImageView getImgGoodsList3Style8() {
        return imgGoodsList3Style8;
    }

    public void setImgGoodsList3Style8(ImageView imgGoodsList3Style8) {
        this.imgGoodsList3Style8 = imgGoodsList3Style8;
    }

    public TextView getTxtGoodsSubscriptStyle8() {
        return txtGoodsSubscriptStyle8;
    }

    public void setTxtGoodsSubscriptStyle8(TextView txtGoodsSubscriptStyle8) {
        this.txtGoodsSubscriptStyle8 = txtGoodsSubscriptStyle8;
    }
}
