package com.evnedor.mlsx.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stubserver.StubServer;

/** What the user-area tests share: a fresh stand-in and database, and the seeded account. */
public abstract class UserTests {
	static final String NAME = "zhangwei01", PWD = "abc123", GUID = "a1f0c2d4-0001-4e6b-9a10-000000000001";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		users().delete(users().queryForAll());
		collects().delete(collects().queryForAll());
		ShareSDK.setAccount(QQ.NAME, null, null, null, null);
		ShareSDK.setCancelled(QQ.NAME, false);
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static RuntimeExceptionDao<UserInfoModel, String> users() {
		return OpenHelperManager.getHelper(ctx(), DataHelper.class).get_user_mode();
	}

	static RuntimeExceptionDao<UserCollects, String> collects() {
		return OpenHelperManager.getHelper(ctx(), DataHelper.class).get_collects();
	}

	/** The seeded account as a finished password login leaves it. */
	UserInfoModel loggedIn() {
		UserInfoModel u = new UserInfoModel("1", GUID, NAME, "张伟", "files/head_zhangwei.png", "zhangwei@mail.example",
				"13800138000", "hunan", "1", "12");
		u.setUserNickName("张伟");
		u.setLoginMode("4");
		users().create(u);
		ctx().getSharedPreferences("UserInfo", 0).edit().putString("username", NAME).putString("userguid", GUID)
				.putString("UserPassWord", PWD).commit();
		return u;
	}

	Map<String, String> account(String name) {
		return server.store.first("users", "UserName", name);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Host.settle();
	}

	/** Settles until done holds (work on the screens' own threads can outlast one settle). */
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		do {
			Host.settle();
		} while (!done.call() && System.currentTimeMillis() < end);
	}

	/** The class name of the screen the activity started last, or null. */
	static String next(Activity a) {
		android.content.Intent i = shadowOf(a).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}
}
