/*
 * Shared base for the user-area tests: setUp takes the server from Host and resets the ShareSDK QQ
 * account before each test, and static helpers wrap the local DAOs, typing into fields and waiting
 * on background work. loggedIn writes the user row and UserInfo preferences a password login
 * leaves, so tests start signed in without driving the login screen.
 */
package com.evnedor.mlsx.user;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.db;

import android.app.Activity;
import android.widget.EditText;

import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.db.news.UserCollects;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Map;

import org.junit.Before;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stubserver.StubServer;

/** What the user-area tests share: a fresh stand-in and database, and the seeded account. */
public abstract class UserTests {
	/**
	 * The seeded server account; PWD is the password the login and password-change tests rely on.
	 */
	static final String NAME = "zhangwei01", PWD = "abc123", GUID = "a1f0c2d4-0001-4e6b-9a10-000000000001";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		// Clearing the QQ account and cancel flag keeps one test's ShareSDK settings from reaching
		// the next.
		ShareSDK.setAccount(QQ.NAME, null, null, null, null);
		ShareSDK.setCancelled(QQ.NAME, false);
	}

	static RuntimeExceptionDao<UserInfoModel, String> users() {
		return db().get_user_mode();
	}

	static RuntimeExceptionDao<UserCollects, String> collects() {
		return db().get_collects();
	}

	/** The seeded account as a finished password login leaves it. */
	UserInfoModel loggedIn() {
		// The row is stored under ID "1", which tests read back with queryForId("1").
		UserInfoModel u = new UserInfoModel("1", GUID, NAME, "张伟", "files/head_zhangwei.png", "zhangwei@mail.example",
				"13800138000", "hunan", "1", "12");
		u.setUserNickName("张伟");
		u.setLoginMode("4");
		users().create(u);
		// The preferences hold name, GUID and password; commit writes them synchronously, before
		// any screen is built.
		ctx().getSharedPreferences("UserInfo", 0).edit().putString("username", NAME).putString("userguid", GUID)
				.putString("UserPassWord", PWD).commit();
		return u;
	}

	Map<String, String> account(String name) {
		// Returns the first server user row with that name, or null when there is none, as the QQ
		// failure test expects.
		return server.store.first("users", "UserName", name);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Settles until done holds (work on the screens' own threads can outlast one settle). */
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// The loop settles at least once and stops at the ten-second limit without failing, so the
		// assertions after each call must catch a condition that never held.
		long end = System.currentTimeMillis() + 10000;
		do {
			Host.settle();
		} while (!done.call() && System.currentTimeMillis() < end);
	}
}
