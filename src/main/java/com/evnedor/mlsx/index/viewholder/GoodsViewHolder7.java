/*
 * Stores a title, a summary and a subscript TextView alongside three numbered ImageView slots,
 * each read back through a getter. All six fields start null and are independent: no method ties
 * the three image slots together or checks that any was set.
 */
package com.evnedor.mlsx.index.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明: 商品 商品类型7 ViewHolder
 */

public class GoodsViewHolder7 {

    private TextView txtGoodsTitleStyle7;
    /**
     * The three image slots are separate fields rather than an array, so code filling them must
     * call each numbered setter on its own.
     */
    private ImageView imgGoodsList1Style7;
    private ImageView imgGoodsList2Style7;
    private ImageView imgGoodsList3Style7;
    private TextView txtGoodsSummaryStyle7;
    private TextView txtGoodsSubscriptStyle7;

    public TextView getTxtGoodsTitleStyle7() {
        return txtGoodsTitleStyle7;
    }

    public void setTxtGoodsTitleStyle7(TextView txtGoodsTitleStyle7) {
        this.txtGoodsTitleStyle7 = txtGoodsTitleStyle7;
    }

    public ImageView getImgGoodsList1Style7() {
        return imgGoodsList1Style7;
    }

    /**
     * The parameter name differs from the field name and so does not shadow it, and the assignment
     * still stores into imgGoodsList1Style7.
     */
    public void setImgGoodsList1Style7(ImageView imgGoodList1Style7) {
        this.imgGoodsList1Style7 = imgGoodList1Style7;
    }

    public ImageView getImgGoodsList2Style7() {
        return imgGoodsList2Style7;
    }

    public void setImgGoodsList2Style7(ImageView imgGoodsList2Style7) {
        this.imgGoodsList2Style7 = imgGoodsList2Style7;
    }

    public ImageView getImgGoodsList3Style7() {
        return imgGoodsList3Style7;
    }

    public void setImgGoodsList3Style7(ImageView imgGoodsList3Style7) {
        this.imgGoodsList3Style7 = imgGoodsList3Style7;
    }

    public TextView getTxtGoodsSummaryStyle7() {
        return txtGoodsSummaryStyle7;
    }

    public void setTxtGoodsSummaryStyle7(TextView txtGoodsSummaryStyle7) {
        this.txtGoodsSummaryStyle7 = txtGoodsSummaryStyle7;
    }

    public TextView getTxtGoodsSubscriptStyle7() {
        return txtGoodsSubscriptStyle7;
    }

    public void setTxtGoodsSubscriptStyle7(TextView txtGoodsSubscriptStyle7) {
        this.txtGoodsSubscriptStyle7 = txtGoodsSubscriptStyle7;
    }
}
