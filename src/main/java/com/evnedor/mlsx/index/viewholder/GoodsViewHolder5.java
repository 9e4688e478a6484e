/*
 * Bundles one ImageView and five TextView references so a caller can keep them together and read
 * them back through getters. Fields start as null, and each changes only through its own setter.
 * The class does no inflation, binding or validation. Nothing makes sure all six slots are filled,
 * so code reading them must expect null for any setter it skipped.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * 商品 商品类型5 ViewHolder
 * <p>
 */

public class GoodsViewHolder5 {

    /**
     * The only image slot in this holder, null until setImgGoodsPictureStyle5 runs.
     */
    private ImageView imgGoodsPictureStyle5;
    private TextView txtGoodsTitleStyle5;
    private TextView txtGoodsSummaryStyle5;
    private TextView txtGoodsPriceStyle5;
    private TextView txtGoodsNowPriceStyle5;

    private TextView txtGoodsSubscriptStyle5;

    public ImageView getImgGoodsPictureStyle5() {
        return imgGoodsPictureStyle5;
    }

    public void setImgGoodsPictureStyle5(ImageView imgGoodsPictureStyle5) {
        this.imgGoodsPictureStyle5 = imgGoodsPictureStyle5;
    }

    public TextView getTxtGoodsTitleStyle5() {
        return txtGoodsTitleStyle5;
    }

    public void setTxtGoodsTitleStyle5(TextView txtGoodsTitleStyle5) {
        this.txtGoodsTitleStyle5 = txtGoodsTitleStyle5;
    }

    public TextView getTxtGoodsSummaryStyle5() {
        return txtGoodsSummaryStyle5;
    }

    public void setTxtGoodsSummaryStyle5(TextView txtGoodsSummaryStyle5) {
        this.txtGoodsSummaryStyle5 = txtGoodsSummaryStyle5;
    }

    public TextView getTxtGoodsPriceStyle5() {
        return txtGoodsPriceStyle5;
    }

    public void setTxtGoodsPriceStyle5(TextView txtGoodsPriceStyle5) {
        this.txtGoodsPriceStyle5 = txtGoodsPriceStyle5;
    }

    public TextView getTxtGoodsNowPriceStyle5() {
        return txtGoodsNowPriceStyle5;
    }

    /**
     * A plain assignment with no link to the other price slot, so the two price views can be set
     * in any order.
     */
    public void setTxtGoodsNowPriceStyle5(TextView txtGoodsNowPriceStyle5) {
        this.txtGoodsNowPriceStyle5 = txtGoodsNowPriceStyle5;
    }

    public TextView getTxtGoodsSubscriptStyle5() {
        return txtGoodsSubscriptStyle5;
    }

    public void setTxtGoodsSubscriptStyle5(TextView txtGoodsSubscriptStyle5) {
        this.txtGoodsSubscriptStyle5 = txtGoodsSubscriptStyle5;
    }
}
