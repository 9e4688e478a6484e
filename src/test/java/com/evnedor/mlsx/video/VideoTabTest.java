/*
 * Tests the video tab screen and the channel editor against the server's fixed data: four channels
 * with 推荐 first, and channel vc-01 holding ten videos on the first load and twelve after one more
 * page. Each test builds VideoTabActivity, lets Host.settle finish its loading, then compares the
 * views with the rows saved through Host.db(). The editor test moves a channel out of the grid,
 * checks that the fixed channel 音乐 cannot be removed, and goes back so the tab screen is rebuilt
 * from the saved grid.
 */
package com.evnedor.mlsx.video;

import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.next;
import static com.evnedor.mlsx.Host.pull;
import static com.evnedor.mlsx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.video.VideoMainActivity;
import com.evnedor.mlsx.activity.video.VideoPinDaoActivity;
import com.evnedor.mlsx.activity.video.VideoTabActivity;
import com.evnedor.mlsx.db.video.MediaList;
import com.evnedor.mlsx.db.video.VideoUserChannelModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** V1 channel tabs and lists, V2 channel editor. */
@RunWith(AppTestRunner.class)
public class VideoTabTest extends VideoTests {

	@Test
	public void channelsBecomeTabsAndTheFirstChannelPagesItsVideos() throws Exception {
		VideoTabActivity a = Robolectric.buildActivity(VideoTabActivity.class).setup().get();
		Host.settle();
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.tab_content);
		// One tab per channel; the next lines check the same four channels were also saved
		// locally.
		assertEquals(4, tabs.getChildCount());
		assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(4, db().get_video_user_channe().queryForAll().size());

		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.video_list);
		// The rows live in the ListView inside the pull-to-refresh frame, so items are read from
		// getRefreshableView().
		ListView lv = list.getRefreshableView();
		assertEquals(10, db().get_video_list().queryForEq("ChannelID", "vc-01").size());
		// Position 1, not 0, holds the first video here, so the list has one row ahead of the
		// videos.
		assertEquals("橘子洲头烟花秀", ((MediaList) lv.getItemAtPosition(1)).getName());
		// After one pull, vc-01 goes from 10 stored rows to 12, so that page added two. The second
		// pull below finds none and toasts 暂无更多数据.
		pull(list, true);
		assertEquals("春季花展开幕", ((MediaList) lv.getItemAtPosition(12)).getName());
		assertEquals(12, db().get_video_list().queryForEq("ChannelID", "vc-01").size());
		pull(list, true);
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

		// Clicking position 1 must open the detail screen for that same video.
		lv.performItemClick(null, 1, 0);
		VideoMainActivity m = next(a, VideoMainActivity.class);
		assertEquals("橘子洲头烟花秀，现场视频。", text(m, R.id.video_detail)); // by the list's ID
	}

	@Test
	public void removedChannelGoesToMoreAndBackSavesTheGrid() throws Exception {
		VideoTabActivity a = Robolectric.buildActivity(VideoTabActivity.class).setup().get();
		Host.settle();
		// rel_lanmu opens the channel editor.
		a.findViewById(R.id.rel_lanmu).performClick();
		VideoPinDaoActivity p = next(a, VideoPinDaoActivity.class);
		GridView grid = (GridView) p.findViewById(R.id.mGridView);
		ListView more = (ListView) p.findViewById(R.id.listView);
		// The grid holds the user's four channels; the more list starts empty.
		assertEquals(4, grid.getCount());
		assertEquals(0, more.getCount());

		grid.performItemClick(null, 2, 2); // 搞笑
		// Runs the work posted to the main looper, so the grid and list counts below show the
		// move.
		shadowOf(Looper.getMainLooper()).idle();
		// Removing 搞笑 leaves 3 in the grid, puts 1 in the more list, and saves vc-03 as a more
		// channel.
		assertEquals(3, grid.getCount());
		assertEquals(1, more.getCount());
		assertTrue(db().get_video_more_channe().idExists("vc-03"));
		grid.performItemClick(null, 1, 1); // 音乐 stays
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking 音乐 is refused: the toast shows and the grid stays at 3.
		assertEquals("该频道不能取消", ShadowToast.getTextOfLatestToast());
		assertEquals(3, grid.getCount());

		// Going back reopens the tab screen and saves the grid to the user channel table.
		p.findViewById(R.id.titl_back).performClick();
		VideoTabActivity back = next(p, VideoTabActivity.class);
		StringBuilder names = new StringBuilder();
		for (VideoUserChannelModel u : db().get_video_user_channe().queryForAll()) {
			names.append(u.getName());
		}
		// Names are joined in query order: 推荐, 音乐, 本地, without the removed 搞笑.
		assertEquals("推荐音乐本地", names.toString());
		// The rebuilt tab screen shows one tab for each of the three kept channels.
		assertEquals(3, ((ViewGroup) back.findViewById(R.id.tab_content)).getChildCount());
	}
}
