package com.evnedor.mlsx.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the video tests share: a fresh stand-in and database, a login, a pull, the next screen. */
public abstract class VideoTests {
	static final String GUID = "a1f0c2d4-0001-4e6b-9a10-000000000001";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		DataHelper db = db();
		for (RuntimeExceptionDao<?, ?> dao : new RuntimeExceptionDao<?, ?>[] { db.get_user_mode(), db.get_video_user_channe(),
				db.get_video_more_channe(), db.get_video_list(), db.get_collects(), db.get_upload_list(),
				db.get_uploaddetai_list(), db.get_videoSearchHistory() }) {
			clear(dao);
		}
	}

	private static <T> void clear(RuntimeExceptionDao<T, ?> dao) {
		dao.delete(dao.queryForAll());
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static DataHelper db() {
		return OpenHelperManager.getHelper(ctx(), DataHelper.class);
	}

	/** The seeded account, as a login leaves it in the database. */
	static void login() {
		db().get_user_mode().create(new UserInfoModel("1", GUID, "zhangwei01", "张伟", "files/head_zhangwei.png",
				"zhangwei@mail.example", "13800138000", "hunan", "1", "12"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen the activity started, built as Android would build it, once the replies came. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		Host.settle();
		return a;
	}

	/** Drags the list as a finger would: down from its top, or up from its bottom; then lets the replies come. */
	static void pull(PullToRefreshBase<ListView> v, boolean up) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = v.getRefreshableView();
		for (int i = 0; up && i < 50 && lv.canScrollVertically(1); i++) {
			lv.scrollListBy(lv.getHeight());
		}
		long t = SystemClock.uptimeMillis();
		float y0 = 300, y1 = up ? 0 : 600;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (y0 + y1) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Host.settle();
	}

	/** Lets a screen's own worker thread finish (uploads, deletes). */
	static void await(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			Host.settle();
		}
	}
}
