/*
 * Stand-in for ShareSDK's platform callback: a sign-in completes with the user's profile, fails or
 * is cancelled.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	public void onComplete(Platform platform, int action, HashMap<String, Object> res);

	public void onError(Platform platform, int action, Throwable t);

	public void onCancel(Platform platform, int action);
}
