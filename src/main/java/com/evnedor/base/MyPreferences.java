/*
 * Stores one boolean per page class name in the private "guide" preferences: it reads false until
 * setIsGuided marks that name, then true.
 */
package com.evnedor.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录各页面是否已显示过引导图（按页面类名）
 */
public class MyPreferences {

	private static final String NAME = "guide";

	public static boolean activityIsGuided(Context context, String className) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(className, false);
	}

	public static void setIsGuided(Context context, String className) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(className, true);
		// commit writes the change to disk before it returns.
		editor.commit();
	}
}
