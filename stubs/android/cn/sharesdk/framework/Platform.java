/*
 * Stand-in for a ShareSDK platform (QQ, Weibo, WeChat, SMS): its sign-in (showUser) answers on the
 * main looper with the account set through ShareSDK.setAccount, which it then keeps in its
 * PlatformDb until removeAccount; ShareParams carries what a share sends.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	/** The action code the SDK reports for fetching the user's profile. */
	private static final int ACTION_USER_INFOR = 8;

	/** What a share sends: title, text, image and link. */
	public static class ShareParams {
		private String title;
		private String text;
		private String imageUrl;
		private String url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	private final Context context;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.context = context;
		this.name = name;
		this.db = new PlatformDb(context, name);
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.getUserId().length() > 0;
	}

	public void removeAccount() {
		db.setUserId("");
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				String userId = ShareSDK.userIdOf(name);
				if (ShareSDK.isCancelled(name)) {
					listener.onCancel(Platform.this, ACTION_USER_INFOR);
				} else if (userId == null) {
					listener.onError(Platform.this, ACTION_USER_INFOR,
							new Throwable("no account signed in to " + name));
				} else {
					db.setUserId(userId);
					listener.onComplete(Platform.this, ACTION_USER_INFOR,
							new HashMap<String, Object>(ShareSDK.userOf(name)));
				}
			}
		});
	}
}
