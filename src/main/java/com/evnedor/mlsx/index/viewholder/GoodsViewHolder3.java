/*
 * Keeps four TextView references, with no image slot, for later lookup through getters. Each field
 * is null until its setter stores a widget, and nothing here validates, copies or links the four
 * references.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.TextView;

/**
 * <p>
 * 商品 商品类型3 ViewHolder
 * <p>
 */

public class GoodsViewHolder3 {

    private TextView txtGoodsTitleStyle3;

    private TextView txtGoodsPriceStyle3;
    private TextView txtGoodsNowPriceStyle3;

    private TextView txtGoodsSubscriptStyle3;


    /**
     * Returns null if setTxtGoodsTitleStyle3 has not yet been called.
     */
    public TextView getTxtGoodsTitleStyle3() {
        return txtGoodsTitleStyle3;
    }

    /**
     * Replaces any earlier reference, and null is accepted and stored as is.
     */
    public void setTxtGoodsTitleStyle3(TextView txtGoodsTitleStyle3) {
        this.txtGoodsTitleStyle3 = txtGoodsTitleStyle3;
    }

    public TextView getTxtGoodsPriceStyle3() {
        return txtGoodsPriceStyle3;
    }

    public void setTxtGoodsPriceStyle3(TextView txtGoodsPriceStyle3) {
        this.txtGoodsPriceStyle3 = txtGoodsPriceStyle3;
    }

    public TextView getTxtGoodsNowPriceStyle3() {
        return txtGoodsNowPriceStyle3;
    }

    public void setTxtGoodsNowPriceStyle3(TextView txtGoodsNowPriceStyle3) {
        this.txtGoodsNowPriceStyle3 = txtGoodsNowPriceStyle3;
    }

    public TextView getTxtGoodsSubscriptStyle3() {
        return txtGoodsSubscriptStyle3;
    }

    public void setTxtGoodsSubscriptStyle3(TextView txtGoodsSubscriptStyle3) {
        this.txtGoodsSubscriptStyle3 = txtGoodsSubscriptStyle3;
    }
}
