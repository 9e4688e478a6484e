/*
 * Exercises the home feed on IndexNewsActivity, built by the shared home() helper after the stub
 * server is set up. Feed rows and the report strip start their detail screens with the right ID
 * extras, and pulls on the scroll view add a page or reload the first one. The ad carousel shows,
 * reports a click to the server, opens a channel, and is served from the local ad table until the
 * server's ad set changes. The private pull() scrolls the refreshable view to one end, then sends
 * a down, two moves and an up before settling.
 */
package com.evnedor.mlsx.shell;

import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.baoliao.BaoliaoDetailActivity;
import com.evnedor.mlsx.activity.news.NewsActivityTab;
import com.evnedor.mlsx.activity.news.NewsDetailActivity;
import com.evnedor.mlsx.ad.MyAdGallery;
import com.evnedor.mlsx.index.IndexNewsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Jobs S4 and S5: the home feed with its card styles and row targets; the ad carousel. */
@RunWith(AppTestRunner.class)
public class HomeFeedTest extends ShellTests {

	@Test
	public void feedFillsFromTheServerAndRowsOpenTheirTargets() throws Exception {
		IndexNewsActivity a = home();
		ListView feed = (ListView) a.findViewById(R.id.xlvIndexList);
		// After the first load the feed holds 20 child views, and the first row's title matches
		// the first stored shell_index row.
		assertEquals(20, feed.getChildCount());
		assertEquals(server.store.table("shell_index").get(0).get("AppIndexTitle"), text(a, R.id.txtNewsTitleStyle1));

		// Position 0 is the first feed row, an article, and its intent carries the article GUID in
		// the ID extra.
		feed.performItemClick(null, 0, 0);
		Intent article = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("g-n01", article.getStringExtra("ID"));

		// the report row's strip: two pictures, then the video, which opens that report
		ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.gmBaoLiaoStyle1)).getChildAt(0);
		// Child 2 of the strip is the video, after the two pictures, and it opens report 101.
		strip.getChildAt(2).performClick();
		Intent report = shadowOf(a).getNextStartedActivity();
		assertEquals(BaoliaoDetailActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("101", report.getStringExtra("ID"));
	}

	@Test
	public void pullUpAddsTheNextPageAndPullDownReloadsTheFirst() throws Exception {
		IndexNewsActivity a = home();
		ListView feed = (ListView) a.findViewById(R.id.xlvIndexList);
		View pull = a.findViewById(R.id.pull_refresh_scrollview);
		// A negative dy drags the finger up from the bottom, which adds the next page: 20 rows
		// become 30.
		pull(pull, -400);
		assertEquals(30, feed.getAdapter().getCount());
		// A second pull up finds nothing more, so it shows the no-more-data toast and the count
		// stays at 30.
		pull(pull, -400);
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(30, feed.getAdapter().getCount());
		// A positive dy drags down from the top and reloads only the first page, back to 20 rows.
		pull(pull, 400);
		assertEquals(20, feed.getAdapter().getCount());
	}

	@Test
	public void adClickIsReportedAndOpensTheAdsChannel() throws Exception {
		// The server's row for ad1 is edited before home() is built, so the screen's ad request
		// already returns LinkTo 2 and channel 1002.
		Map<String, String> ad = server.store.first("shell_ads", "ID", "ad1");
		ad.put("LinkTo", "2");
		ad.put("ChID", "1002");
		IndexNewsActivity a = home();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ad_index).getVisibility());
		assertEquals("本地新闻早知道", text(a, R.id.adtitle));
		// There is one indicator dot per ad, so three ads give three children.
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.ovalLayout)).getChildCount());

		((MyAdGallery) a.findViewById(R.id.adgallery)).getChildAt(0).performClick();
		// settle lets the click's statistics request reach the server, which stores it in
		// shell_ad_statistics with OPID set to the ad's ID.
		Host.settle();
		Map<String, String> click = server.store.first("shell_ad_statistics", "OPID", "ad1");
		assertEquals("首页", click.get("OPName"));
		Intent channel = shadowOf(a).getNextStartedActivity();
		// With LinkTo 2, the click opens NewsActivityTab and passes the ad's ChID as lanmuChID.
		assertEquals(NewsActivityTab.class.getName(), channel.getComponent().getClassName());
		assertEquals("1002", channel.getStringExtra("lanmuChID"));
	}

	@Test
	public void adsComeFromTheCacheUntilTheServerNumberChanges() throws Exception {
		home();
		// The first home() fills the local ADModel table. The name is rewritten directly in that
		// table, so if the second screen shows the new name, its ads came from the table.
		db().get_ad_list().updateRaw("UPDATE ADModel SET ADName = ? WHERE ID = ?", "缓存的广告", "ad1");
		assertEquals("缓存的广告", text(home(), R.id.adtitle));
		// Deleting ad3 changes the server's ad set, so the next screen fetches again: the server's
		// title comes back and two dots remain.
		server.store.delete("shell_ads", "ID", "ad3");
		IndexNewsActivity a = home();
		assertEquals("本地新闻早知道", text(a, R.id.adtitle));
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.ovalLayout)).getChildCount());
	}

	/** Scrolled to the top (dy > 0) or the bottom, a finger drawn down or up the feed and lifted. */
	private static void pull(View v, int dy) throws Exception {
		((PullToRefreshScrollView) v).getRefreshableView().scrollTo(0, dy > 0 ? 0 : Integer.MAX_VALUE);
		// From y=500 the moves go to half of dy and then all of it, 10 ms apart, so the pull
		// library sees a gradual drag before ACTION_UP.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
		// settle runs the load that the release started before the caller checks any counts.
		Host.settle();
	}
}
