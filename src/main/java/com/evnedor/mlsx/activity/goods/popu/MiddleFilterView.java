/*
 * The constructor treats the first element of data as the type map. It lists the map's keys, in
 * the map's own order, as the left column. The right column reads childNames, which showChildren
 * rebuilds for the chosen parent. A tap on a child row reports an ID, a name and an ALLID flag to
 * the OnItemSelectListener.
 */
package com.evnedor.mlsx.activity.goods.popu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.goods.GoodsTypeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The category panel: the top-level types on the left, on the right "全部" and the child types of
 * the chosen one. data holds one map from each top-level type to its children; pos is the
 * top-level type shown first.
 */
public class MiddleFilterView extends LinearLayout implements ViewBaseAction {

	private List<GoodsTypeModel> parents;
	private Map<GoodsTypeModel, List<GoodsTypeModel>> map;
	private List<String> childNames = new ArrayList<String>();
	private TextAdapter childAdapter;
	/**
	 * Index in parents of the type whose children are shown on the right; only showChildren sets
	 * it.
	 */
	private int parentPos;
	private OnItemSelectListener mOnSelectListener;

	public interface OnItemSelectListener {
		/**
		 * ALLID is "1" when the whole parent was chosen and "0" for a single child.
		 */
		public void getValue(String showID, String showString, String ALLID);
	}

	@SuppressWarnings("unchecked")
	public MiddleFilterView(Context context, List data, int pos) {
		super(context);
		map = (Map<GoodsTypeModel, List<GoodsTypeModel>>) data.get(0);
		// The key set is copied once, so parent positions stay fixed even if the map changes
		// later.
		parents = new ArrayList<GoodsTypeModel>(map.keySet());
		List<String> parentNames = new ArrayList<String>();
		for (GoodsTypeModel type : parents) {
			parentNames.add(type.getGoodsTypeName());
		}
		ListView parentList = new ListView(context);
		ListView childList = new ListView(context);
		addView(parentList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(childList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextAdapter parentAdapter = new TextAdapter(context, parentNames, R.drawable.dt_standard_choose_item_right,
				R.drawable.choose_eara_item_selector);
		childAdapter = new TextAdapter(context, childNames, R.drawable.dt_standard_choose_item_right,
				R.drawable.choose_eara_item_selector);
		parentList.setAdapter(parentAdapter);
		childList.setAdapter(childAdapter);
		// A pos out of range leaves the left column unselected and the right column empty until a
		// parent is tapped.
		if (pos < parents.size()) {
			parentAdapter.selectedPos = pos;
			showChildren(pos);
		}
		parentAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				showChildren(position);
			}
		});
		childAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					GoodsTypeModel parent = parents.get(parentPos);
					// Row 0 is "全部", so child rows are shifted by one: tapping row 3 reports the
					// child at index 2.
					if (position == 0) {
						mOnSelectListener.getValue(parent.getID(), parent.getGoodsTypeName(), "1");
					} else {
						GoodsTypeModel child = map.get(parent).get(position - 1);
						mOnSelectListener.getValue(child.getID(), child.getGoodsTypeName(), "0");
					}
				}
			}
		});
	}

	private void showChildren(int position) {
		parentPos = position;
		childNames.clear();
		childNames.add("全部");
		for (GoodsTypeModel child : map.get(parents.get(position))) {
			childNames.add(child.getGoodsTypeName());
		}
		// The child selection is cleared because the rows now belong to a different parent.
		childAdapter.selectedPos = -1;
		childAdapter.notifyDataSetChanged();
	}

	public void setOnSelectListener(OnItemSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * This panel needs no work when it is shown or hidden.
	 */
	@Override
	public void hideMenu() {
	}

	@Override
	public void showMenu() {
	}
}
