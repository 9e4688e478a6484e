/*
 * Drives the shop screens through Robolectric against the shared server data and the local
 * database. Each test builds an activity, settles pending work, and then checks adapters, views,
 * stored rows and the intents the activity starts. home() is reused where a later screen needs the
 * areas and types that the home screen stores. list() unwraps a pull-to-refresh wrapper to its
 * inner ListView. Navigation is followed with next and checked through the new screen or its
 * extras, and the popup, later, pullUp and row helpers come from GoodsTests.
 */
package com.evnedor.mlsx.goods;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.next;
import static com.evnedor.mlsx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.goods.CaptureResultActivity;
import com.evnedor.mlsx.activity.goods.GoodsActivitiesDetail;
import com.evnedor.mlsx.activity.goods.GoodsCaptureActivity;
import com.evnedor.mlsx.activity.goods.GoodsDetailActivity;
import com.evnedor.mlsx.activity.goods.GoodsIndexActivity;
import com.evnedor.mlsx.activity.goods.GoodsListActivity;
import com.evnedor.mlsx.activity.goods.GoodsMoreTypeActivity;
import com.evnedor.mlsx.activity.goods.GoodsSearchActivity;
import com.evnedor.mlsx.activity.goods.GoodsSearchListActivity;
import com.evnedor.mlsx.activity.goods.GoodsStoreActivity;
import com.evnedor.mlsx.activity.goods.GoodsStoreMap;
import com.evnedor.mlsx.activity.goods.popu.ExpandTabView;
import com.evnedor.mlsx.db.goods.GoodsIndexListModel;
import com.evnedor.mlsx.db.goods.GoodsListModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** G1 shop home, G2 filtered list, G3 categories, G4 search, G5 goods page and shop, G10 scan, G11 event page. */
@RunWith(AppTestRunner.class)
public class GoodsShopTest extends GoodsTests {

	/**
	 * Runs the full lifecycle with setup(), then settles, so tests read the list, grid and
	 * database only after the screen's loading has run.
	 */
	static GoodsIndexActivity home() throws Exception {
		GoodsIndexActivity a = Robolectric.buildActivity(GoodsIndexActivity.class).setup().get();
		Host.settle();
		return a;
	}

	/**
	 * These ids name PullToRefreshListView wrappers, while the adapter, rows and item clicks
	 * belong to the inner ListView that getRefreshableView returns; the cast fails if the id names
	 * a plain list.
	 */
	static ListView list(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	@Test
	public void homeListsTheShopsGoodsAndCategories() throws Exception {
		GoodsIndexActivity a = home();
		ListView list = (ListView) a.findViewById(R.id.goodsindex_xlistview);
		assertEquals(4 + 1, list.getAdapter().getCount()); // the home goods, then the "more" footer
		assertEquals("洗衣液两瓶装", ((GoodsIndexListModel) list.getAdapter().getItem(0)).getGoodsName());
		// The database holds exactly the four goods the list shows, so the fifth adapter entry,
		// the footer, is not a stored row.
		assertEquals(4, db().get_goods_indexlist().queryForAll().size());
		// the type version was new: the types came and fill the grid; the city's areas are kept
		GridView grid = (GridView) ((ViewPager) a.findViewById(R.id.viewpager_type)).findViewById(R.id.goodsindex_gridview);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(8, db().get_goods_type().queryForAll().size());
		assertEquals(3, db().get_goods_area_list().queryForAll().size());
		// Clicking row 0 must start a goods page whose goodsId extra is g5, the id of the first
		// home goods.
		list.performItemClick(null, 0, 0);
		assertEquals("g5", shadowOf(a).getNextStartedActivity().getStringExtra("goodsId"));
		// keys move down to the last goods row, not onto the "more" footer, and open it
		list.requestFocus();
		// From the top, six DOWN presses are more than enough to pass index 3 and reach the footer
		// at index 4 if it took focus. ENTER down and up then act on whichever row is selected.
		for (int i = 0; i < 6; i++) {
			list.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		}
		list.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		list.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// The expected id is read from adapter item 3, the last of the four goods, so the check
		// does not rest on a fixed id.
		assertEquals(((GoodsIndexListModel) list.getAdapter().getItem(3)).getID(),
				shadowOf(a).getNextStartedActivity().getStringExtra("goodsId"));
		// the shop's ads; the first links to a category, which opens its list without a list type
		assertEquals("美食节全场八折", text(a, R.id.adtitle));
		((ViewGroup) a.findViewById(R.id.adgallery)).getChildAt(0).performClick();
		Host.settle();
		// The ad opened the list screen, whose list is a pull-to-refresh wrapper, hence list().
		ListView category = list(next(a, GoodsListActivity.class), R.id.dt_standard_goodstype_goodslist_listview);
		// The adapter also counts the two pull indicators, so subtracting 2 leaves the two goods
		// of that category.
		assertEquals(2, category.getAdapter().getCount() - 2);
		// Goods start at item 1, after the leading indicator entry.
		assertEquals("特色小吃拼盘", ((GoodsListModel) category.getAdapter().getItem(1)).getGoodsName());
	}

	@Test
	public void typesAreNotFetchedAgainWhileTheirVersionIsTheSame() throws Exception {
		// Stores the hashCode of the server's goods_types table under GOODSTYPE_RANDOMNUM in
		// SPGoods. With the value already equal, home() leaves the type table empty, while the
		// first test stores eight types when it differs.
		ctx().getSharedPreferences("SPGoods", 0).edit()
				.putString("GOODSTYPE_RANDOMNUM", String.valueOf(server.store.table("goods_types").hashCode())).commit();
		home();
		assertEquals(0, db().get_goods_type().queryForAll().size());
	}

	@Test
	public void listAsksForTheChosenAreaAndOrderAndShowsTheAnswer() throws Exception {
		home(); // keeps the areas and types the filters offer
		// The extras match an entry from the home screen: list type index, position 0, and
		// category 0 named 全部.
		Intent i = new Intent(ctx(), GoodsListActivity.class).putExtra("type", "index").putExtra("pos", 0)
				.putExtra("GoodsType", "0").putExtra("GoodsTypeName", "全部");
		GoodsListActivity a = Robolectric.buildActivity(GoodsListActivity.class, i).setup().get();
		Host.settle();
		ListView list = list(a, R.id.dt_standard_goodstype_goodslist_listview);
		assertEquals(5, list.getAdapter().getCount() - 2); // without the pull indicators
		ExpandTabView tabs = (ExpandTabView) a.findViewById(R.id.expandtab_view);
		// Child 1 of the tab bar is the area filter and child 2 the order filter. Each tap shows a
		// popup whose rows are bound with row() and clicked directly, because those rows take
		// their own taps rather than item clicks.
		tabs.getChildAt(1).performClick();
		row((ListView) popup().findViewById(R.id.listView), 0).performClick(); // 芙蓉区
		// The list screen posts its request 500-1000 ms after a choice, so the main looper is
		// advanced 1100 ms before the next filter opens.
		later();
		tabs.getChildAt(2).performClick();
		row((ListView) popup().findViewById(R.id.listView), 2).performClick(); // 价格最低
		later();
		assertEquals("芙蓉区", tabs.getTitle(1));
		// Both filters narrow five goods to two, and the area tab now shows the chosen area's
		// name.
		assertEquals(2, list.getAdapter().getCount() - 2);
		assertEquals("特色小吃拼盘", ((GoodsListModel) list.getAdapter().getItem(1)).getGoodsName());
		assertEquals("双人火锅套餐", ((GoodsListModel) list.getAdapter().getItem(2)).getGoodsName());
		// pullUp selects the last row, drags the wrapper upward and waits. With nothing more to
		// load, the screen shows a toast and keeps the same two rows.
		pullUp((PullToRefreshListView) a.findViewById(R.id.dt_standard_goodstype_goodslist_listview));
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getAdapter().getCount() - 2);
		// Position 1 is the first goods row after the indicator, and its goodsId must be g2.
		list.performItemClick(null, 1, 1);
		assertEquals("g2", shadowOf(a).getNextStartedActivity().getStringExtra("goodsId"));
	}

	@Test
	public void allCategoriesOpenTheShopsOfAChildType() throws Exception {
		GoodsMoreTypeActivity a = Robolectric.buildActivity(GoodsMoreTypeActivity.class).setup().get();
		Host.settle();
		ListView list = (ListView) a.findViewById(R.id.goodstype_more_xlistview);
		assertEquals(3, list.getAdapter().getCount());
		View last = row(list, 2); // rows bound in any order show their own type
		assertEquals("生活服务", ((TextView) last.findViewById(R.id.goodsmoretype_item_type1)).getText().toString());
		// row() binds a fresh view for row 0. Its inner GridView holds the child types, and the
		// click goes to the text view inside the first child rather than through an item click.
		GridView children = (GridView) row(list, 0).findViewById(R.id.goodsmoretype_item_gridview);
		children.getAdapter().getView(0, null, children).findViewById(R.id.goodsmoretype_gridview_item_type).performClick();
		GoodsListActivity shops = next(a, GoodsListActivity.class);
		ListView rows = list(shops, R.id.dt_standard_goodstype_goodslist_listview);
		// The child type opens the list screen in its shop form: one shop row between the two
		// indicators, whose own nested list holds that shop's single goods.
		assertEquals(1, rows.getAdapter().getCount() - 2);
		View shop = row(rows, 1);
		assertEquals("老街火锅店", ((TextView) shop.findViewById(R.id.goodstype_list_item_shopnameid)).getText().toString());
		assertEquals(1, ((ListView) shop.findViewById(R.id.goodstype_list_item_listid)).getAdapter().getCount());
	}

	@Test
	public void searchIsKeptAndListsTheMatches() throws Exception {
		GoodsSearchActivity a = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
		((EditText) a.findViewById(R.id.goodssearch_et)).setText("火锅");
		// Going both stores the term in the search history table and starts the result screen with
		// it.
		a.findViewById(R.id.goodssearch_go).performClick();
		assertEquals("火锅", db().get_goodsSearchHos().queryForAll().get(0).getS_text());
		GoodsSearchListActivity l = next(a, GoodsSearchListActivity.class);
		ListView list = (ListView) l.findViewById(R.id.goodssearch_list_xlistview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("g1", ((GoodsListModel) list.getAdapter().getItem(0)).getID());
		// A second search screen lists the stored history, and tapping its first entry starts a
		// search with the term as the search_et extra.
		GoodsSearchActivity b = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
		((ListView) b.findViewById(R.id.goodssearch_list)).performItemClick(null, 0, 0);
		assertEquals("火锅", shadowOf(b).getNextStartedActivity().getStringExtra("search_et"));
		// A term that matches nothing, once settled, ends in a toast instead of rows.
		Robolectric.buildActivity(GoodsSearchListActivity.class,
				new Intent(ctx(), GoodsSearchListActivity.class).putExtra("search_et", "轮胎")).setup();
		Host.settle();
		assertEquals("未查询到数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodsPageShowsTheGoodsAndItsShop() throws Exception {
		GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent(ctx(), GoodsDetailActivity.class).putExtra("goodsId", "g1")).setup().get();
		Host.settle();
		assertEquals("双人火锅套餐", text(d, R.id.dt_standard_goods_goodsdetail_goodsname));
		assertEquals("￥88.5", text(d, R.id.dt_standard_goods_goodsdetail_goodsprice));
		assertEquals("老街火锅店", text(d, R.id.dt_standard_goods_goodsdetail_goodsshopname));
		assertEquals("2条评论", text(d, R.id.goodsdetail_pinglunnum));
		assertEquals("4.0分", text(d, R.id.goodsdetail_ratingscore));
		// Tapping the shop name opens the shop screen, and tapping its address opens the map
		// screen, titled with the shop name, whose text contains 28.1960.
		d.findViewById(R.id.dt_standard_goods_goodsdetail_goodsshopname).performClick();
		GoodsStoreActivity s = next(d, GoodsStoreActivity.class);
		assertEquals("0731-84001001", text(s, R.id.dt_standard_goods_store_phonenum));
		s.findViewById(R.id.dt_standard_goods_store_address).performClick();
		GoodsStoreMap m = next(s, GoodsStoreMap.class);
		assertEquals("老街火锅店", text(m, R.id.command_title));
		assertTrue(text(m, R.id.goods_capture_tv1).contains("28.1960"));
	}

	@Test
	public void aGoodsTheServerDoesNotKnowShowsAnEmptyPage() throws Exception {
		GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent(ctx(), GoodsDetailActivity.class).putExtra("goodsId", "g99")).setup().get();
		Host.settle();
		// An id the server has no record for leaves the comment area gone instead of filling the
		// page.
		assertEquals(View.GONE, d.findViewById(R.id.pinglunid_rela).getVisibility());
	}

	@Test
	public void scanHandsTheCodeToTheResultPage() throws Exception {
		GoodsIndexActivity a = home();
		// The more button reacts to a touch down, not a click, so a raw ACTION_DOWN event is sent.
		// The popup it shows holds the scan entry.
		a.findViewById(R.id.goodsindex_more).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		popup().findViewById(R.id.popu_goodsindex_tv1).performClick();
		// scanText is a static on the capture screen, set before next() creates that screen, and
		// the result page must show it. The finally block clears it so that later tests start
		// without a code.
		GoodsCaptureActivity.scanText = "6901234567892";
		try {
			CaptureResultActivity r = next(next(a, GoodsCaptureActivity.class), CaptureResultActivity.class);
			assertEquals("6901234567892", text(r, R.id.goods_capture_tv1));
		} finally {
			GoodsCaptureActivity.scanText = null;
		}
	}

	@Test
	public void eventPageLoadsItsUrlAndOffersComments() throws Exception {
		String url = "http://goods.example/files/event.html";
		GoodsActivitiesDetail a = Robolectric.buildActivity(GoodsActivitiesDetail.class,
				new Intent(ctx(), GoodsActivitiesDetail.class).putExtra("url", url)).setup().get();
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.activities_detail_webview)).getLastLoadedUrl());
		// The more button shows a popup with a comment entry, and tapping it shows a second popup
		// whose cancel button proves the comment box is up.
		a.findViewById(R.id.command_more).performClick();
		popup().findViewById(R.id.activities_window_comment).performClick();
		assertTrue(popup().findViewById(R.id.pinglun_cancel) != null);
		// The follow-up button starts the comments screen with the event's fixed guid as the
		// newsGuid extra.
		a.findViewById(R.id.command_gentie).performClick();
		assertEquals("a37ec684-e071-4238-9b93-680043aeabe1", shadowOf(a).getNextStartedActivity().getStringExtra("newsGuid"));
	}
}
