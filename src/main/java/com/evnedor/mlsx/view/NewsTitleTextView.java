/*
 * setIsHorizontaline stores the flag and invalidates, so onDraw runs again; onDraw draws the text
 * first and then, while the flag is set, a bar along the bottom edge.
 */
package com.evnedor.mlsx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 栏目标签: a tab title that draws an underline in its text colour while selected.
 */
public class NewsTitleTextView extends TextView {

	private boolean isHorizontaline = false;
	private final Paint paint = new Paint();

	public NewsTitleTextView(Context context) {
		super(context);
	}

	public void setIsHorizontaline(boolean isHorizontaline) {
		this.isHorizontaline = isHorizontaline;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isHorizontaline) {
			// The bar is 3 dp tall in pixels, e.g. density 2 gives 6 px, drawn across the full
			// width from height-6 to height.
			float lineHeight = 3 * getResources().getDisplayMetrics().density;
			paint.setColor(getCurrentTextColor());
			canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), paint);
		}
	}
}
