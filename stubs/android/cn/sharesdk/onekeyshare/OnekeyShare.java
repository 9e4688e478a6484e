/*
 * Stand-in for ShareSDK's one-key share panel: show() shares, with no panel, to the platform set
 * through setSharePlatform (WeChat by default), lets the customize callback adjust the content for
 * that platform, and keeps what was shared for getLastShared(). Nothing is sent.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

	private static String sPlatform = Wechat.NAME;
	private static Platform.ShareParams sLastShared;

	private String title;
	private String text;
	private String imageUrl;
	private String url;
	private ShareContentCustomizeCallback callback;

	public static void setSharePlatform(String name) {
		sPlatform = name;
	}

	public static Platform.ShareParams getLastShared() {
		return sLastShared;
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform platform = ShareSDK.getPlatform(context, sPlatform);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		params.setImageUrl(imageUrl);
		params.setUrl(url);
		if (callback != null) {
			callback.onShare(platform, params);
		}
		sLastShared = params;
	}
}
