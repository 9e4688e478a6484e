/*
 * Stand-in for the XG push service client: registering, unregistering and the tag are recorded
 * (isRegistered, getTag) and nothing is sent; no push is ever clicked, so onActivityStarted
 * answers null.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

	private static boolean sRegistered;
	private static String sTag;

	public static void registerPush(Context context) {
		sRegistered = true;
	}

	public static void unregisterPush(Context context) {
		sRegistered = false;
	}

	public static void setTag(Context context, String tag) {
		sTag = tag;
	}

	public static boolean isRegistered() {
		return sRegistered;
	}

	public static String getTag() {
		return sTag;
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		return null;
	}

	public static void onActivityStoped(Activity activity) {
	}
}
