/*
 * Stand-in for ShareSDK's base of app-defined platforms; the stand-in has none.
 */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {

	protected CustomPlatform(Context context, String name) {
		super(context, name);
	}
}
