package com.evnedor.mlsx.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.index.IndexNewsActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the shell tests share: a fresh stand-in, and the home screen as the splash opens it. */
public abstract class ShellTests {

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static DataHelper db() {
		return OpenHelperManager.getHelper(ctx(), DataHelper.class);
	}

	/** The home screen with its channels, feed and ads in. */
	static IndexNewsActivity home() throws Exception {
		IndexNewsActivity a = Robolectric
				.buildActivity(IndexNewsActivity.class, new Intent(ctx(), IndexNewsActivity.class)).setup().get();
		Host.settle();
		return a;
	}

	static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Host.settle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The class name of the screen the activity opened last. */
	static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}
}
