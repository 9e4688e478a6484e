/*
 * Draws the normal ImageView picture into an offscreen bitmap the size of the view, then paints it
 * onto the real canvas through a BitmapShader as a circle of diameter min(width, height) centred
 * in the view, so everything outside that circle stays undrawn. The bitmap is reused, cleared,
 * while the size is unchanged; for 200×120 the circle has radius 60 at (100, 60).
 */
package com.evnedor.mlsx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws what the ImageView would draw, clipped to the largest centred circle.
 */
public class CircularImage extends ImageView {

	private Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (getDrawable() == null || w == 0 || h == 0) {
			return;
		}
		if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		} else {
			mBitmap.eraseColor(0);
		}
		super.onDraw(new Canvas(mBitmap));
		mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
	}
}
