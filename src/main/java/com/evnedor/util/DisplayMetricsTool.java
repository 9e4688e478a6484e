/*
 * Converts dp and sp to pixels with the current display density and reports the screen width in
 * pixels.
 */
package com.evnedor.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayMetricsTool {

	/**
	 * dp 转像素（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds; e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * sp 转像素（四舍五入）
	 */
	public static int sp2px(Context context, float spValue) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
