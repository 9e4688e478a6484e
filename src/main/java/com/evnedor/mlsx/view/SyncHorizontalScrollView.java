/*
 * setSomeParam must be called before the arrows react; until then onScrollChanged returns early,
 * and the arrows change only when the row scrolls.
 */
package com.evnedor.mlsx.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 栏目标签栏: a horizontal scroll view over the tab row. The optional left/right arrows show while
 * there are tabs hidden on that side.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View view;
	private ImageView leftImage;
	private ImageView rightImage;
	private int windowWitdh = 0;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void setSomeParam(View view, ImageView leftImage, ImageView rightImage, Activity context) {
		this.view = view;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		// The screen width in pixels is taken as the visible width of the row.
		windowWitdh = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (view == null) {
			return;
		}
		if (leftImage != null) {
			leftImage.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
		}
		if (rightImage != null) {
			// Shown while content is cut off on the right, e.g. row 1500 px, screen 1080 px: at
			// l=300, 1200 > 1080 so visible; at l=420, 1080 is not greater, so gone.
			rightImage.setVisibility(view.getWidth() - l > windowWitdh ? View.VISIBLE : View.GONE);
		}
	}
}
