/*
 * Stand-in for the XG push service client: registering, unregistering and the tag are recorded
 * (isRegistered, getTag) and nothing is sent. deliverClick plays a notification's click: it starts
 * the named screen with the push's custom JSON in its intent. onActivityStarted answers that
 * screen, on each of its resumes, with a result carrying the JSON, and null for every other start;
 * the JSON is moved off the intent, so an intent the screen hands on does not carry it.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.WeakHashMap;

public class XGPushManager {

	private static boolean sRegistered;
	private static String sTag;
	private static final String EXTRA_CLICK = "com.tencent.android.tpush.click";
	private static final Map<Activity, String> sClicked = new WeakHashMap<Activity, String>();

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

	/** A click on a notification that names the screen and carries the custom JSON. */
	public static void deliverClick(Context context, Class<? extends Activity> screen, String customContent) {
		Intent intent = new Intent(context, screen).putExtra(EXTRA_CLICK, customContent);
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent != null && intent.hasExtra(EXTRA_CLICK)) {
			sClicked.put(activity, intent.getStringExtra(EXTRA_CLICK));
			intent.removeExtra(EXTRA_CLICK);
		}
		return sClicked.containsKey(activity) ? new XGPushClickedResult(sClicked.get(activity)) : null;
	}

	public static void onActivityStoped(Activity activity) {
	}
}
