/*
 * Tests video search and collecting from the results screen. Each test builds an activity with
 * Robolectric, types into a field, clicks, and reads either the screen it led to, the latest
 * toast, the local database through Host.db(), or the server's store. VideoTests.setUp takes the
 * server from Host.server() before each test. Collecting needs login(GUID) first; without it the
 * star opens the login screen instead.
 */
package com.evnedor.mlsx.video;

import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.login;
import static com.evnedor.mlsx.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.video.VideoSearch;
import com.evnedor.mlsx.activity.video.VideoSearchActivity;
import com.evnedor.mlsx.activity.video.VideoSearchListActivity;
import com.evnedor.mlsx.activity.video.VideoTabActivity;
import com.evnedor.mlsx.db.video.MediaList;
import com.evnedor.mlsx.setting.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** V4 search, V7 collect. */
@RunWith(AppTestRunner.class)
public class VideoSearchTest extends VideoTests {

	/**
	 * Types the term, starts the search, then hands s and the results class to Host.next and
	 * returns what it gives back. The other tests then read the result grid from that activity.
	 */
	private VideoSearchListActivity search(String text) throws Exception {
		// setup() runs create, start and resume, so the views exist before findViewById.
		VideoSearchActivity s = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
		((EditText) s.findViewById(R.id.goodssearch_et)).setText(text);
		s.findViewById(R.id.goodssearch_go).performClick();
		return next(s, VideoSearchListActivity.class);
	}

	@Test
	public void searchKeepsHistoryAndListsTheServersMatches() throws Exception {
		// The server's data holds one video for this term, 湘江夜景航拍, so the grid count is 1.
		VideoSearchListActivity l = search("夜景");
		GridView grid = (GridView) l.findViewById(R.id.video_search_grid);
		assertEquals(1, grid.getCount());
		assertEquals("湘江夜景航拍", ((MediaList) grid.getItemAtPosition(0)).getName());
		// A new search screen shows the term only if the first search saved it to the history
		// table. The row is checked directly two lines down.
		VideoSearchActivity again = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
		assertEquals(2, ((ListView) again.findViewById(R.id.goodssearch_list)).getCount()); // the term and the footer
		assertEquals("夜景", db().get_videoSearchHistory().queryForAll().get(0).getS_text());
	}

	@Test
	public void searchWithoutMatchSaysSo() throws Exception {
		// The term matches nothing on the server, so the screen is expected to toast instead of
		// listing videos.
		search("没有这个视频");
		// Only the latest toast is read, so any later toast would hide this one.
		assertEquals("没有搜到数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void localSearchLooksInTheCachedList() throws Exception {
		// Opening the tab screen and calling Host.settle lets its loading finish first, which
		// gives VideoSearch a cached list to search.
		Robolectric.buildActivity(VideoTabActivity.class).setup();
		Host.settle();
		VideoSearch s = Robolectric.buildActivity(VideoSearch.class).setup().get();
		((EditText) s.findViewById(R.id.editText1)).setText("夜");
		// This click runs the local search over that cache.
		s.findViewById(R.id.seting_title3).performClick();
		GridView grid = (GridView) s.findViewById(R.id.video_search_grid);
		// "夜" matches two cached videos.
		assertEquals(2, grid.getCount());
		View row = grid.getAdapter().getView(0, null, grid); // binds its picture into the row
		// The first row's title must contain the typed text.
		assertTrue(((TextView) row.findViewById(R.id.video_main_title)).getText().toString().contains("夜"));
	}

	@Test
	public void starCollectsAndUncollectsTheVideo() throws Exception {
		// A signed-in user is needed; starWithoutLoginOpensLogin covers the case without one.
		login(GUID);
		VideoSearchListActivity l = search("夜景");
		GridView grid = (GridView) l.findViewById(R.id.video_search_grid);
		// getView(0, null, grid) binds a new row for the first match; clicking its video_collec
		// view is the star.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_collec).performClick();
		Host.settle();
		assertEquals("成功收藏！", ShadowToast.getTextOfLatestToast());
		// The server's user_collects row is found by user GUID and the video id v-guid-102. Its ID
		// must equal the ID saved locally, so both copies refer to the same collect.
		String id = server.store.first("user_collects", "UserGUID", GUID, "CollectID", "v-guid-102").get("ID");
		assertEquals(id, db().get_collects().queryForId("v-guid-102").getID());

		// A second click, on a freshly bound row, toggles the collect off.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_collec).performClick();
		Host.settle();
		assertEquals("已取消该收藏！", ShadowToast.getTextOfLatestToast());
		// The server row is looked up by the ID read before, so this checks the same record was
		// deleted.
		assertNull(server.store.first("user_collects", "ID", id));
		assertNull(db().get_collects().queryForId("v-guid-102"));
	}

	@Test
	public void starWithoutLoginOpensLogin() throws Exception {
		VideoSearchListActivity l = search("夜景");
		GridView grid = (GridView) l.findViewById(R.id.video_search_grid);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_collec).performClick();
		// Runs the work posted to the main looper before checking which activity was started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// getNextStartedActivity returns the intent l started; its class must be the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
	}
}
