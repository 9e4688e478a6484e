/*
 * Holds the views of a goods row in style 1: title, summary, the goods picture, an image for the
 * picture's subscript, two price text views and the subscript text. Setters store the view as
 * given and getters return it unchanged. Nothing is checked, so an unset view reads back as null.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 商品 商品类型1 ViewHolder
 */

public class GoodsViewHolder1 {

    private TextView txtGoodsTitleStyle1;
    private TextView txtGoodsSummaryStyle1;
    private ImageView imgGoodsPictureStyle1;
    /**
     * This one is an ImageView, whereas the row's other subscript, txtGoodsSubscriptStyle1, is a
     * TextView.
     */
    private ImageView imgGoodsPictureSubscriptStyle1;
    /**
     * Price and NowPrice are two separate text views; setting or filling one leaves the other
     * untouched.
     */
    private TextView txtGoodsPriceStyle1;
    private TextView txtGoodsNowPriceStyle1;
    private TextView txtGoodsSubscriptStyle1;

    public TextView getTxtGoodsTitleStyle1() {
        return txtGoodsTitleStyle1;
    }

    public void setTxtGoodsTitleStyle1(TextView txtGoodsTitleStyle1) {
        this.txtGoodsTitleStyle1 = txtGoodsTitleStyle1;
    }

    public TextView getTxtGoodsSummaryStyle1() {
        return txtGoodsSummaryStyle1;
    }

    public void setTxtGoodsSummaryStyle1(TextView txtGoodsSummaryStyle1) {
        this.txtGoodsSummaryStyle1 = txtGoodsSummaryStyle1;
    }

    public ImageView getImgGoodsPictureStyle1() {
        return imgGoodsPictureStyle1;
    }

    public void setImgGoodsPictureStyle1(ImageView imgGoodsPictureStyle1) {
        this.imgGoodsPictureStyle1 = imgGoodsPictureStyle1;
    }

    public void setImgGoodsPictureSubscriptStyle1(ImageView imgGoodsPictureSubscriptStyle1) {
        this.imgGoodsPictureSubscriptStyle1 = imgGoodsPictureSubscriptStyle1;
    }

    public TextView getTxtGoodsPriceStyle1() {
        return txtGoodsPriceStyle1;
    }

    public void setTxtGoodsPriceStyle1(TextView txtGoodsPriceStyle1) {
        this.txtGoodsPriceStyle1 = txtGoodsPriceStyle1;
    }

    public TextView getTxtGoodsNowPriceStyle1() {
        return txtGoodsNowPriceStyle1;
    }

    public void setTxtGoodsNowPriceStyle1(TextView txtGoodsNowPriceStyle1) {
        this.txtGoodsNowPriceStyle1 = txtGoodsNowPriceStyle1;
    }

    public TextView getTxtGoodsSubscriptStyle1() {
        return txtGoodsSubscriptStyle1;
    }

    public void setTxtGoodsSubscriptStyle1(TextView txtGoodsSubscriptStyle1) {
        this.txtGoodsSubscriptStyle1 = txtGoodsSubscriptStyle1;
    }
}
