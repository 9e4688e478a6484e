package com.evnedor.mlsx.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the shop tests share: a fresh stand-in and database, a login, a pull, the next screen. */
public abstract class GoodsTests {
	static final String GUID = "a1f0c2d4-0001-4e6b-9a10-000000000001";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		DataHelper db = db();
		for (RuntimeExceptionDao dao : new RuntimeExceptionDao[] { db.get_user_mode(), db.get_goods_indexlist(),
				db.get_goods_type(), db.get_goods_area_list(), db.get_goodsSearchHos(), db.get_goods_useraddress() }) {
			dao.delete(dao.queryForAll());
		}
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static DataHelper db() {
		return OpenHelperManager.getHelper(ctx(), DataHelper.class);
	}

	/** The seeded account (user 1, or user 2 who has no address), as a login leaves it in the database. */
	static void login(String guid) {
		db().get_user_mode().create(new UserInfoModel("1", guid, "zhangwei01", "张伟", "files/head_zhangwei.png",
				"zhangwei@mail.example", "13800138000", "hunan", "1", "12"));
	}

	/** Starts the screen that a came to open, and lets its requests be answered. */
	static <T extends Activity> T next(Activity a, Class<T> cls) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		if (!i.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("opened " + i.getComponent().getClassName());
		}
		T t = Robolectric.buildActivity(cls, i).setup().get();
		Host.settle();
		return t;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The content of the popup shown last. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Lets the delayed requests go out (the list screens post them 500-1000 ms later) and be answered. */
	static void later() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		Host.settle();
	}

	/** A finger drags the list up from its bottom. */
	static void pullUp(PullToRefreshListView v) throws Exception {
		ListView r = v.getRefreshableView();
		r.setSelection(r.getCount() - 1);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 0, 0));
		later();
	}

	/** A row of a list as its adapter binds it (the filter panels' and the address rows take their own taps). */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, (ViewGroup) list);
	}
}
