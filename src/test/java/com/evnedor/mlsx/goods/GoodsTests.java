package com.evnedor.mlsx.goods;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evnedor.mlsx.Host;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the shop tests share: a fresh stand-in and database, a popup, a pull. */
public abstract class GoodsTests {
	static final String GUID = "a1f0c2d4-0001-4e6b-9a10-000000000001";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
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
