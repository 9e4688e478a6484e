/*
 * Drives the news channel screen, NewsActivityTab, against the stub server's seeded data. tabs()
 * starts the screen, and page() finds a pager page's fragment view by the tag that
 * FragmentPagerAdapter gives it. The inherited list, rows and pull helpers then read and drag each
 * page's news list. The tests check the tab strip against the stored channels, paging and reload
 * on pull, the end-of-list toast, an empty channel, and a topic row that opens NewsTheme.
 */
package com.evnedor.mlsx.news;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.db;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsActivityTab;
import com.evnedor.mlsx.activity.news.NewsTheme;

import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** N1 channel tabs and lists, N7 topic page. */
@RunWith(AppTestRunner.class)
public class NewsListTest extends NewsTests {

	/**
	 * Builds and settles the channel screen through start(), with an intent that carries no
	 * extras.
	 */
	static NewsActivityTab tabs() throws Exception {
		return start(NewsActivityTab.class, new Intent(ctx(), NewsActivityTab.class));
	}

	/** Page i of a channel pager. */
	static View page(FragmentActivity a, int i) {
		// The tag is "android:switcher:" plus the pager's view id plus the page index. If that
		// page's fragment has not been created yet, findFragmentByTag returns null and this line
		// throws.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
	}

	static String tab(NewsActivityTab a, int i) {
		// Reads the label of the i-th child of the tab strip, and throws ClassCastException if
		// that child is not a TextView.
		return ((TextView) ((ViewGroup) a.findViewById(R.id.tab_content)).getChildAt(i)).getText().toString();
	}

	@Test
	public void tabsShowServerChannelsAndTheirNews() throws Exception {
		NewsActivityTab a = tabs();
		// Five tabs on screen match the five rows in the user channel table checked below.
		assertEquals(5, ((ViewGroup) a.findViewById(R.id.tab_content)).getChildCount());
		assertEquals("要闻", tab(a, 0));
		assertEquals(5, db().get_user_channe().countOf());
		ListView list = list(page(a, 0));
		// rows() leaves out header and footer views, so 20 is the number of news rows on the first
		// page.
		assertEquals(20, rows(list));
		// Position getHeaderViewsCount() is the first news row after any headers, and a null
		// convertView makes the adapter build a fresh row.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("苏仙区召开春季植树动员大会", ((TextView) row.findViewById(R.id.lv_Item_Title)).getText().toString());
		// Pulling up from the end adds the next page: 20 plus 2 gives 22.
		pull(page(a, 0), 1);
		assertEquals(22, rows(list));
		// This row is added on the server after the first load, so it can only show up after
		// another pull down.
		server.store.insert("news_list", new HashMap<String, String>(Map.of("ChID", "1001", "ResourceGUID", "g-new",
				"Title", "今日新到的要闻", "ResourceType", "1", "ResourceFlag", "0", "CreateTime", "2015-03-21 08:00:00")));
		// Pulling down reloads page one only, so the list drops from 22 back to 20 rows, with the
		// new row at the top.
		pull(page(a, 0), -1);
		assertEquals(20, rows(list));
		row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("今日新到的要闻", ((TextView) row.findViewById(R.id.lv_Item_Title)).getText().toString());
	}

	@Test
	public void pullUpAtTheEndAndAnEmptyChannelSayNoMoreData() throws Exception {
		NewsActivityTab a = tabs();
		pull(page(a, 0), 1);
		// The second pull up finds nothing past the 22 rows, so the count stays the same and the
		// no-more-data toast shows.
		pull(page(a, 0), 1);
		assertEquals(22, rows(list(page(a, 0))));
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		((ViewGroup) a.findViewById(R.id.tab_content)).getChildAt(3).performClick();
		// settle lets the fourth channel's page load before its row count is read; that channel
		// yields no rows.
		Host.settle();
		assertEquals(0, rows(list(page(a, 3))));
	}

	@Test
	public void topicRowOpensTheTopicPage() throws Exception {
		ListView list = list(page(tabs(), 0));
		// Item positions count header views, so this click is on the third news row.
		list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
		// next() checks that the click started NewsTheme, then builds that screen from the same
		// intent.
		NewsTheme t = next(NewsTheme.class);
		assertEquals(2, rows(list(page(t, 0))));
		assertEquals(View.VISIBLE, page(t, 0).findViewById(R.id.img_channel_logo).getVisibility());
	}
}
