/*
 * Stand-in for ShareSDK's share core helper: every platform but SMS can sign a user in.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.system.text.ShortMessage;

public class ShareCore {

	public static boolean canGetUserInfo(Context context, String platform) {
		return !ShortMessage.NAME.equals(platform);
	}
}
