/*
 * setValue builds one equal-width tab and one dropdown PopupWindow per panel view, matched by
 * index across mTabs, mPopups and mViews. A tab click dismisses the open panel, then opens its own
 * panel unless that was the one just closed. close runs only from a popup's dismiss listener, so
 * tab colour, mSelected and the panel's hideMenu change together. Panels that implement
 * ViewBaseAction get showMenu and hideMenu.
 */
package com.evnedor.mlsx.activity.goods.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of filter tabs; a tab opens its panel below the row, and a second tap or back closes it.
 */
public class ExpandTabView extends LinearLayout {

	private ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private ArrayList<PopupWindow> mPopups = new ArrayList<PopupWindow>();
	private ArrayList<View> mViews;
	/** The tab whose panel is open, -1 for none. */
	private int mSelected = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * textArray needs at least as many entries as viewArray. Each call adds new tabs and popups
	 * after any earlier ones.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		mViews = viewArray;
		for (int i = 0; i < viewArray.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setTextColor(0xFF333333);
			tab.setBackgroundColor(0xFFFFFFFF);
			tab.setText(textArray.get(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// open is read before onPressBack dismisses the panel: tapping the open tab
					// only closes it, and tapping another tab switches panels.
					boolean open = mSelected == index;
					onPressBack();
					if (!open) {
						show(index);
					}
				}
			});
			// Zero width with weight 1 gives every tab an equal share of the row.
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			mTabs.add(tab);
			PopupWindow popup = new PopupWindow(viewArray.get(i), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A focusable popup takes the back key and outside touches, so either one dismisses it
			// and runs close.
			popup.setFocusable(true);
			popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					close(index);
				}
			});
			mPopups.add(popup);
		}
	}

	private void show(int index) {
		mSelected = index;
		mTabs.get(index).setTextColor(0xFFE53935);
		if (mViews.get(index) instanceof ViewBaseAction) {
			((ViewBaseAction) mViews.get(index)).showMenu();
		}
		mPopups.get(index).showAsDropDown(this);
	}

	private void close(int index) {
		if (mSelected == index) {
			mSelected = -1;
		}
		mTabs.get(index).setTextColor(0xFF333333);
		if (mViews.get(index) instanceof ViewBaseAction) {
			((ViewBaseAction) mViews.get(index)).hideMenu();
		}
	}

	/** Sets a tab's title; an index without a tab is ignored. */
	public void setTitle(String title, int index) {
		if (index < mTabs.size()) {
			mTabs.get(index).setText(title);
		}
	}

	public String getTitle(int index) {
		return index < mTabs.size() ? mTabs.get(index).getText().toString() : "";
	}

	/** Closes the open panel; false when none was open. */
	public boolean onPressBack() {
		// Returns true as soon as dismiss is issued; mSelected is reset by the dismiss listener,
		// not here.
		if (mSelected >= 0) {
			mPopups.get(mSelected).dismiss();
			return true;
		}
		return false;
	}
}
