/*
 * initDatas fills the single child container with one view per adapter item, each tap reporting
 * that item's index to mClickListener, then scrolls to the start and reports item 0.
 * onScrollChanged finds the first child whose right edge lies past the scroll offset and hands it
 * to notifyCurrent, which drops repeats by remembering mCurrentIndex.
 */
package com.evnedor.mlsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evnedor.mlsx.adapter.goods.HorizontalScrollViewAdapter;

/**
 * 图集: a horizontal strip of the adapter's views. A tap reports the item and its position; scrolling
 * reports the first visible item whenever it changes.
 */
public class GalleryHorizontalScrollView extends HorizontalScrollView {

	public interface CurrentImageChangeListener {
		void onCurrentImgChanged(int position, View viewIndicator);
	}

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	private ViewGroup mContainer;
	private CurrentImageChangeListener mChangeListener;
	private OnItemClickListener mClickListener;
	private int mCurrentIndex = -1;

	public GalleryHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
		mChangeListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mClickListener = listener;
	}

	/**
	 * Builds one view per adapter item, in order (the layout may give a LinearLayout child to hold them).
	 */
	public void initDatas(HorizontalScrollViewAdapter adapter) {
		// Adds a horizontal LinearLayout only when the layout supplied no child; otherwise the
		// existing first child is reused and must be a ViewGroup.
		if (getChildCount() == 0) {
			LinearLayout strip = new LinearLayout(getContext());
			strip.setOrientation(LinearLayout.HORIZONTAL);
			addView(strip);
		}
		mContainer = (ViewGroup) getChildAt(0);
		// Old item views are dropped, so calling initDatas again replaces the items rather than
		// appending to them.
		mContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, mContainer);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onClick(v, position);
					}
				}
			});
			mContainer.addView(item);
		}
		scrollTo(0, 0);
		// Resetting to -1 forces the next notifyCurrent(0) to report item 0 even if it was already
		// current; with no items nothing is reported.
		mCurrentIndex = -1;
		notifyCurrent(0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mContainer == null) {
			return;
		}
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			// With children 300 px wide and a scroll of 450, the right edges are 300 and 600, so
			// item 1 is the first whose right edge exceeds 450.
			if (mContainer.getChildAt(i).getRight() > l) {
				notifyCurrent(i);
				break;
			}
		}
	}

	private void notifyCurrent(int index) {
		// The child-count check keeps an empty container, or an index past its end, from being
		// reported.
		if (index != mCurrentIndex && index < mContainer.getChildCount()) {
			mCurrentIndex = index;
			if (mChangeListener != null) {
				mChangeListener.onCurrentImgChanged(index, mContainer.getChildAt(index));
			}
		}
	}
}
