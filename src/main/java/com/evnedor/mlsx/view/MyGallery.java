package com.evnedor.mlsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of the adapter's views; a tap on an item reports its position.
 */
public class MyGallery extends HorizontalScrollView {

	public interface IOnItemClickListener {
		void onItemClick(int position);
	}

	private IOnItemClickListener mListener;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// not focusable, so that a list row holding the strip still gets its item clicks
		setFocusable(false);
	}

	/**
	 * Builds one view per adapter item, in order, replacing the previous ones.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (getChildCount() == 0) {
			LinearLayout strip = new LinearLayout(getContext());
			strip.setOrientation(LinearLayout.HORIZONTAL);
			addView(strip);
		}
		ViewGroup strip = (ViewGroup) getChildAt(0);
		strip.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, strip);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClick(position);
					}
				}
			});
			strip.addView(item);
		}
		scrollTo(0, 0);
	}

	public void setOnItemClickListener(IOnItemClickListener listener) {
		mListener = listener;
	}
}
