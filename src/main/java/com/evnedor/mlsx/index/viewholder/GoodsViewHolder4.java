/*
 * Keeps five TextView references and no image slot, reachable through paired getters and setters.
 * Every field is null until its setter runs, and no method checks the values or ties one to
 * another.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.TextView;

/**
 * <p>
 * 商品 商品类型4 ViewHolder
 * <p>
 */

public class GoodsViewHolder4 {

    private TextView txtGoodsTitleStyle4;
    /**
     * Summary slot. Like every other field here, it stays null until setTxtGoodsSummaryStyle4
     * stores a widget.
     */
    private TextView txtGoodsSummaryStyle4;

    private TextView txtGoodsPriceStyle4;
    private TextView txtGoodsNowPriceStyle4;

    private TextView txtGoodsSubscriptStyle4;


    public TextView getTxtGoodsTitleStyle4() {
        return txtGoodsTitleStyle4;
    }

    public void setTxtGoodsTitleStyle4(TextView txtGoodsTitleStyle4) {
        this.txtGoodsTitleStyle4 = txtGoodsTitleStyle4;
    }

    public TextView getTxtGoodsSummaryStyle4() {
        return txtGoodsSummaryStyle4;
    }

    public void setTxtGoodsSummaryStyle4(TextView txtGoodsSummaryStyle4) {
        this.txtGoodsSummaryStyle4 = txtGoodsSummaryStyle4;
    }

    public TextView getTxtGoodsPriceStyle4() {
        return txtGoodsPriceStyle4;
    }

    public void setTxtGoodsPriceStyle4(TextView txtGoodsPriceStyle4) {
        this.txtGoodsPriceStyle4 = txtGoodsPriceStyle4;
    }

    /**
     * Like each getter here, this returns the stored reference itself, so changes made through it
     * act on the same widget the setter received.
     */
    public TextView getTxtGoodsNowPriceStyle4() {
        return txtGoodsNowPriceStyle4;
    }

    public void setTxtGoodsNowPriceStyle4(TextView txtGoodsNowPriceStyle4) {
        this.txtGoodsNowPriceStyle4 = txtGoodsNowPriceStyle4;
    }

    public TextView getTxtGoodsSubscriptStyle4() {
        return txtGoodsSubscriptStyle4;
    }

    public void setTxtGoodsSubscriptStyle4(TextView txtGoodsSubscriptStyle4) {
        this.txtGoodsSubscriptStyle4 = txtGoodsSubscriptStyle4;
    }
}
