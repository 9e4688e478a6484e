/*
 * Keeps three TextView references and a single ImageView reference for later retrieval through
 * getters. Each field is null until its setter stores a widget, and no method checks or copies it.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 商品 商品类型9 ViewHolder
 */

public class GoodsViewHolder9 {

    private TextView txtGoodsTitleStyle9;
    private TextView txtGoodsSummaryStyle9;
    /**
     * The only image slot here, and setImgGoodsStyle9 is the sole way to fill it.
     */
    private ImageView imgGoodsStyle9;
    private TextView txtGoodsSubscriptStyle9;

    public TextView getTxtGoodsTitleStyle9() {
        return txtGoodsTitleStyle9;
    }

    public void setTxtGoodsTitleStyle9(TextView txtGoodsTitleStyle9) {
        this.txtGoodsTitleStyle9 = txtGoodsTitleStyle9;
    }

    public TextView getTxtGoodsSummaryStyle9() {
        return txtGoodsSummaryStyle9;
    }

    public void setTxtGoodsSummaryStyle9(TextView txtGoodsSummaryStyle9) {
        this.txtGoodsSummaryStyle9 = txtGoodsSummaryStyle9;
    }

    public ImageView getImgGoodsStyle9() {
        return imgGoodsStyle9;
    }

    /**
     * Accepts null, which leaves getImgGoodsStyle9 returning null afterwards.
     */
    public void setImgGoodsStyle9(ImageView imgGoodsStyle9) {
        this.imgGoodsStyle9 = imgGoodsStyle9;
    }

    public TextView getTxtGoodsSubscriptStyle9() {
        return txtGoodsSubscriptStyle9;
    }

    public void setTxtGoodsSubscriptStyle9(TextView txtGoodsSubscriptStyle9) {
        this.txtGoodsSubscriptStyle9 = txtGoodsSubscriptStyle9;
    }
}
