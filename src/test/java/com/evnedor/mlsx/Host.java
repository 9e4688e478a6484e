package com.evnedor.mlsx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/**
 * The host's part under Robolectric, which records startService() and runs nothing: each
 * recorded service intent is run through its real service class, and the main looper is idled
 * until the replies have arrived and nothing more is started. Also the steps the area tests share.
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

	public static Application ctx() {
		return RuntimeEnvironment.getApplication();
	}

	public static DataHelper db() {
		return OpenHelperManager.getHelper(ctx(), DataHelper.class);
	}

	/** The seeded account under the GUID given (user 1's, or user 2's), as a login leaves it in the database. */
	public static void login(String guid) {
		db().get_user_mode().create(new UserInfoModel("1", guid, "zhangwei01", "张伟", "files/head_zhangwei.png",
				"zhangwei@mail.example", "13800138000", "hunan", "1", "12"));
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		settle();
	}

	/** The class name of the screen the activity started last, or null. */
	public static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}

	/** The screen the activity started, built as Android would build it, once the replies came. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		Assert.assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		settle();
		return a;
	}

	/** Drags the view as a finger would: down from its top, or up from its bottom; then lets the replies come. */
	public static void pull(PullToRefreshBase<?> v, boolean up) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View r = v.getRefreshableView();
		int dir = up ? 1 : -1;
		for (int i = 0; i < 50 && r.canScrollVertically(dir); i++) { // to the end the pull starts from
			if (r instanceof ListView) {
				((ListView) r).scrollListBy(dir * r.getHeight());
			} else {
				r.scrollBy(0, dir * r.getHeight());
			}
		}
		long t = SystemClock.uptimeMillis();
		float y0 = 300, y1 = up ? 0 : 600;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (y0 + y1) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		settle();
	}

	/** Settles until done holds (work on a screen's own thread), for at most ten seconds. */
	public static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			settle();
		}
	}
}
