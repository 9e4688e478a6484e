package com.evnedor.mlsx;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/**
 * The host's part under Robolectric, which records startService() and runs nothing: each
 * recorded service intent is run through its real service class, and the main looper is idled
 * until the replies have arrived and nothing more is started.
 */
public final class Host {

	private Host() {
	}

	/**
	 * Starts the stand-in server (once per JVM) and seeds its store again. The database helper that
	 * OpenHelperManager keeps from an earlier test is let go, so each test opens its own database.
	 */
	public static StubServer server() throws Exception {
		OpenHelperManager.setHelper(null);
		StubServer s = StubServer.start();
		s.store.reset();
		return s;
	}

	/** Runs every started service and idles the main looper until all is quiet. */
	public static void settle() throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 8 && System.currentTimeMillis() < deadline) {
			boolean busy = false;
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				run(intent);
				busy = true;
			}
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				busy = true;
			}
			if (busy) {
				quiet = 0;
			} else {
				quiet++;
				Thread.sleep(25);
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void run(Intent intent) throws Exception {
		Class cls = Class.forName(intent.getComponent().getClassName());
		ServiceController<? extends Service> c = Robolectric.buildService(cls, intent).create();
		if (c.get() instanceof IntentService) {
			Method m = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
			m.setAccessible(true);
			m.invoke(c.get(), intent);
			c.destroy();
		} else {
			c.startCommand(0, 1);
		}
	}
}
