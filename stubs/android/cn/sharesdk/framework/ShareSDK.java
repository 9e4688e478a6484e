/*
 * Stand-in for the ShareSDK share/sign-in service: hands out the platforms by name and holds the
 * third-party account a test or run sets for each platform (setAccount, setCancelled); a sign-in
 * through Platform.showUser answers with that account, else with an error. Nothing is sent.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

	private static Context sContext;
	private static final HashMap<String, String> sUserIds = new HashMap<String, String>();
	private static final HashMap<String, HashMap<String, Object>> sUsers = new HashMap<String, HashMap<String, Object>>();
	private static final HashSet<String> sCancelled = new HashSet<String>();

	public static void initSDK(Context context) {
		sContext = context.getApplicationContext();
	}

	public static void setConnTimeout(int timeout) {
	}

	public static void setReadTimeout(int timeout) {
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}

	public static Platform getPlatform(String name) {
		return getPlatform(sContext, name);
	}

	/** Returns null for a name that is not a platform. */
	public static Platform getPlatform(Context context, String name) {
		if (QQ.NAME.equals(name)) {
			return new QQ(context);
		} else if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		} else if (ShortMessage.NAME.equals(name)) {
			return new ShortMessage(context);
		}
		return null;
	}

	public static Platform[] getPlatformList() {
		return new Platform[] { new QQ(sContext), new SinaWeibo(sContext), new Wechat(sContext),
				new ShortMessage(sContext) };
	}

	/**
	 * Sets the account that the platform's sign-in answers with; a null userId removes it. gender
	 * is "m" or "f" and is given in the platform's own form (QQ 男/女, SinaWeibo m/f, Wechat 1/2).
	 */
	public static void setAccount(String platform, String userId, String nickName, String icon,
			String gender) {
		if (userId == null) {
			sUserIds.remove(platform);
			sUsers.remove(platform);
			return;
		}
		boolean male = "m".equals(gender);
		HashMap<String, Object> user = new HashMap<String, Object>();
		if (QQ.NAME.equals(platform)) {
			user.put("nickname", nickName);
			user.put("figureurl_qq_2", icon);
			user.put("gender", male ? "男" : "女");
		} else if (SinaWeibo.NAME.equals(platform)) {
			user.put("id", userId);
			user.put("name", nickName);
			user.put("avatar_large", icon);
			user.put("gender", male ? "m" : "f");
		} else {
			user.put("openid", userId);
			user.put("nickname", nickName);
			user.put("headimgurl", icon);
			user.put("sex", male ? 1 : 2);
		}
		sUserIds.put(platform, userId);
		sUsers.put(platform, user);
	}

	/** While set, the platform's sign-in answers that the user cancelled. */
	public static void setCancelled(String platform, boolean cancelled) {
		if (cancelled) {
			sCancelled.add(platform);
		} else {
			sCancelled.remove(platform);
		}
	}

	static boolean isCancelled(String platform) {
		return sCancelled.contains(platform);
	}

	static String userIdOf(String platform) {
		return sUserIds.get(platform);
	}

	static HashMap<String, Object> userOf(String platform) {
		return sUsers.get(platform);
	}
}
