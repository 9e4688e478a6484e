package com.evnedor.mlsx.news;

import static com.evnedor.mlsx.Host.db;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the news tests share: a fresh stand-in and database, starting screens, the news lists. */
public abstract class NewsTests {
	static final String GUID = "a1f0c2d4-0001-4e6b-9a10-000000000001";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		// as the home screen leaves it: the "新闻" channel is the tabs' parent
		Assistant.NEWS_PARENTER = "100";
	}

	/** The seeded account as a finished login leaves it. */
	static void logIn() {
		UserInfoModel u = new UserInfoModel();
		u.setID("1");
		u.setUserGUID(GUID);
		u.setUserName("zhangwei01");
		u.setUserNickName("张伟");
		db().get_user_mode().create(u);
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		Host.settle();
		return a;
	}

	/** The screen the app started last, started as the app started it. */
	static <T extends Activity> T next(Class<T> cls) throws Exception {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		org.junit.Assert.assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** The news list of a page of a channel pager. */
	static ListView list(View page) {
		return ((PullToRefreshListView) page.findViewById(R.id.news_list)).getRefreshableView();
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Scrolls a page's news list to its end in direction dir (1 down, -1 up) and pulls it on. */
	static void pull(View page, int dir) throws Exception {
		ListView list = list(page);
		while (list.canScrollVertically(dir)) {
			list.scrollListBy(200 * dir);
		}
		drag(page.findViewById(R.id.news_list), -400 * dir);
	}

	/** A finger drag of dy pixels over a view. */
	static void drag(View v, float dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 600 + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 600 + dy, 0));
		Host.settle();
	}
}
