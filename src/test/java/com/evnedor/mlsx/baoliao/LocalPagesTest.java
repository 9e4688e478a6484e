/*
 * Drives the events, local services and nearby screens under Robolectric against the seeded server
 * store. Each test builds a screen and lets Host.settle() run the started services and deliver
 * their replies. It then checks the list, the copy kept in the local database, the toasts and the
 * pages opened. The events test adds rows to the store first so that paging has more than one page
 * to load.
 */
package com.evnedor.mlsx.baoliao;

import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.active.ActiveActivity;
import com.evnedor.mlsx.activity.active.ActiveWebView;
import com.evnedor.mlsx.activity.bianmin.BianMinActivity;
import com.evnedor.mlsx.activity.bianmin.BianMinItem;
import com.evnedor.mlsx.activity.zoubian.ZouBianActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** B5 events, B6 local services, B7 nearby. */
@RunWith(AppTestRunner.class)
public class LocalPagesTest extends BaoliaoTests {

	@Test
	public void eventsPageUpAndOpenTheirPage() throws Exception {
		// Adds 9 copies of event 3 under IDs 4 to 12. The asserts below expect 12 events in all:
		// one page of 10, then 2 more.
		for (int i = 4; i <= 12; i++) {
			// Copied into a new map so that put() changes only the new row, not the row that
			// first() returned.
			Map<String, String> row = new LinkedHashMap<String, String>(server.store.first("baoliao_actives", "ID", "3"));
			row.put("ID", String.valueOf(i));
			server.store.insert("baoliao_actives", row);
		}
		ActiveActivity a = Robolectric.buildActivity(ActiveActivity.class).setup().get();
		Host.settle();
		ListView list = (ListView) a.findViewById(R.id.xlvActive);
		// The first page shows 10 rows, and the same 10 are cached in the local events table.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals(10, db().get_active_list().queryForAll().size());
		PullToRefreshScrollView sv = (PullToRefreshScrollView) a.findViewById(R.id.pull_refresh_scrollview);
		pull(sv, true);
		assertEquals(12, list.getAdapter().getCount());
		pull(sv, true); // the next page starts after all 12 rows: there is none
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

		// For the event at position 2, the assertion expects its text in a toast rather than a new
		// screen.
		list.performItemClick(null, 2, 2);
		assertEquals("本周日上午社区医院门口义诊。", ShadowToast.getTextOfLatestToast());
		// Position 0 opens the page screen. The address travels as the PageUrl extra and must be
		// exactly what that screen's WebView loads, with the event's title above it.
		list.performItemClick(null, 0, 0);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals("http://news.example/Interface/ActivePage.aspx?ID=1", page.getStringExtra("PageUrl"));
		ActiveWebView w = Robolectric.buildActivity(ActiveWebView.class, page).setup().get();
		assertEquals("端午龙舟赛报名", ((TextView) w.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals(page.getStringExtra("PageUrl"), shadowOf((WebView) w.findViewById(R.id.wvCommon)).getLastLoadedUrl());
	}

	@Test
	public void servicesListAndOpenTheirPage() throws Exception {
		// The three seeded services arrive after settling and are cached locally, one list row
		// each.
		BianMinActivity a = Robolectric.buildActivity(BianMinActivity.class).setup().get();
		Host.settle();
		ListView list = (ListView) a.findViewById(R.id.lvConvenience);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(3, db().get_convenience_list().queryForAll().size());
		// Position 2 shows its text as a toast. Position 1 starts the item screen, which is built
		// from the started intent and must show that service's title and load its page.
		list.performItemClick(null, 2, 2);
		assertEquals("报警110，火警119，急救120。", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 1, 1);
		Intent page = shadowOf(a).getNextStartedActivity();
		BianMinItem w = Robolectric.buildActivity(BianMinItem.class, page).setup().get();
		assertEquals("公交查询", ((TextView) w.findViewById(R.id.txtBianMinItemTitle)).getText().toString());
		assertEquals("http://portal.example/Interface/ConveniencePage.aspx?ID=2",
				shadowOf((WebView) w.findViewById(R.id.wvBianMin)).getLastLoadedUrl());
	}

	@Test
	public void nearbyShowsTheMap() throws Exception {
		// No settle is needed here: the title and the map page are set while the screen is built.
		ZouBianActivity a = Robolectric.buildActivity(ZouBianActivity.class).setup().get();
		assertEquals("周边", ((TextView) a.findViewById(R.id.command_title)).getText().toString());
		assertEquals("http://map.baidu.com/mobile/webapp/index/index/",
				shadowOf((WebView) a.findViewById(R.id.zoubian_webview)).getLastLoadedUrl());
	}
}
