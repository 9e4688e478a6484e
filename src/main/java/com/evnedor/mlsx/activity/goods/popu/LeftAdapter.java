package com.evnedor.mlsx.activity.goods.popu;

import android.content.Context;

import com.evnedor.mlsx.db.goods.GoodsAreaListModel;

import java.util.List;

/**
 * The area rows of the area filter panel, one per area name.
 */
public class LeftAdapter extends TextAdapter {

	public LeftAdapter(Context context, List<GoodsAreaListModel> list, int selectedBgRes, int normalBgRes) {
		super(context, list, selectedBgRes, normalBgRes);
	}

	@Override
	String getText(int position) {
		return ((GoodsAreaListModel) getItem(position)).getAreaName();
	}
}
