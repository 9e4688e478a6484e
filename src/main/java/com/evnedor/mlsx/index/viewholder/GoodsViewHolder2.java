/*
 * Holds references to two ImageView and four TextView widgets so a caller can store them once and
 * reach them later through getters. Every field starts as null and changes only through its
 * matching setter. The class itself creates, inflates and binds no views. Each getter returns
 * whatever reference was last stored, so its setter must run first for the getter to yield a
 * usable widget.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * 商品 商品类型2 ViewHolder
 * <p>
 */

public class GoodsViewHolder2 {

    /**
     * Null until setImgGoodsPictureStyle2 is called. The two image slots are independent, and
     * either may be left unset.
     */
    private ImageView imgGoodsPictureStyle2;
    private ImageView imgGoodsPictureSubscriptStyle2;

    private TextView txtGoodsTitleStyle2;
    private TextView txtGoodsPriceStyle2;
    private TextView txtGoodsNowPriceStyle2;
    private TextView txtGoodsSubscriptStyle2;


    public ImageView getImgGoodsPictureStyle2() {
        return imgGoodsPictureStyle2;
    }

    /**
     * Overwrites the stored reference with no check, so passing null clears the slot and the
     * getter then returns null.
     */
    public void setImgGoodsPictureStyle2(ImageView imgGoodsPictureStyle2) {
        this.imgGoodsPictureStyle2 = imgGoodsPictureStyle2;
    }

    public ImageView getImgGoodsPictureSubscriptStyle2() {
        return imgGoodsPictureSubscriptStyle2;
    }

    public void setImgGoodsPictureSubscriptStyle2(ImageView imgGoodsPictureSubscriptStyle2) {
        this.imgGoodsPictureSubscriptStyle2 = imgGoodsPictureSubscriptStyle2;
    }

    public TextView getTxtGoodsTitleStyle2() {
        return txtGoodsTitleStyle2;
    }

    public void setTxtGoodsTitleStyle2(TextView txtGoodsTitleStyle2) {
        this.txtGoodsTitleStyle2 = txtGoodsTitleStyle2;
    }

    public TextView getTxtGoodsPriceStyle2() {
        return txtGoodsPriceStyle2;
    }

    public void setTxtGoodsPriceStyle2(TextView txtGoodsPriceStyle2) {
        this.txtGoodsPriceStyle2 = txtGoodsPriceStyle2;
    }

    public TextView getTxtGoodsNowPriceStyle2() {
        return txtGoodsNowPriceStyle2;
    }

    public void setTxtGoodsNowPriceStyle2(TextView txtGoodsNowPriceStyle2) {
        this.txtGoodsNowPriceStyle2 = txtGoodsNowPriceStyle2;
    }

    public TextView getTxtGoodsSubscriptStyle2() {
        return txtGoodsSubscriptStyle2;
    }

    public void setTxtGoodsSubscriptStyle2(TextView txtGoodsSubscriptStyle2) {
        this.txtGoodsSubscriptStyle2 = txtGoodsSubscriptStyle2;
    }
}
