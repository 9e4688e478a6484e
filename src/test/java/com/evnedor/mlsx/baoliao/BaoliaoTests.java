package com.evnedor.mlsx.baoliao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the report, event and service tests share: a fresh stand-in and database, a login, a pull. */
public abstract class BaoliaoTests {
	static final String GUID = "a1f0c2d4-0001-4e6b-9a10-000000000001";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		DataHelper db = db();
		db.get_user_mode().delete(db.get_user_mode().queryForAll());
		db.get_baoliao_model().delete(db.get_baoliao_model().queryForAll());
	}

	static Application ctx() {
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

	/** Drags the view as a finger would: down from its top, or up from its bottom; then lets the replies come. */
	static void pull(PullToRefreshBase<?> v, boolean up) throws Exception {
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
		Host.settle();
	}
}
