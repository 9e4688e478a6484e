/*
 * Stand-in for ShareSDK's per-platform account store: the signed-in user id, kept in the app's
 * SharedPreferences.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

	private final Context context;
	private final String name;

	PlatformDb(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("ShareSDK_" + name, Context.MODE_PRIVATE);
	}

	/** "" when no account is signed in. */
	public String getUserId() {
		return prefs().getString("userId", "");
	}

	void setUserId(String userId) {
		prefs().edit().putString("userId", userId).commit();
	}
}
