/*
 * Drives the channel editor from both of its entrances and checks that channel order and removals
 * reach the tab screens. The static IndexNewsActivity.TypeGo is cleared for the tabs entrance. The
 * second test enters from a real home screen and follows the singleTask return to it.
 */
package com.evnedor.mlsx.news;

import static com.evnedor.mlsx.Host.ctx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsActivityTab;
import com.evnedor.mlsx.activity.news.PinDaoActivity;
import com.evnedor.mlsx.db.news.MoreChannelModel;
import com.evnedor.mlsx.index.IndexNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** N2 channel editor, from the tabs and from the home screen. */
@RunWith(AppTestRunner.class)
public class NewsChannelEditorTest extends NewsTests {

	@Test
	public void channelEditorMovesChannelsAndSavesTheOrder() throws Exception {
		IndexNewsActivity.TypeGo = ""; // reached from the tabs, not from the home screen's menu
		NewsListTest.tabs().findViewById(R.id.rel_lanmu).performClick();
		PinDaoActivity p = next(PinDaoActivity.class);
		GridView grid = (GridView) p.findViewById(R.id.mGridView);
		ListView more = (ListView) p.findViewById(R.id.listView);
		// Five channels are shown and none hidden. The first cannot be removed and answers with a
		// toast. Tapping the second moves 本地 to the hidden list, leaving four shown, and tapping
		// it there brings it back.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(0, more.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Host.settle();
		assertEquals("该频道不能取消", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 1, 1);
		Host.settle();
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("本地", ((MoreChannelModel) more.getAdapter().getItem(0)).getChannelName());
		more.performItemClick(null, 0, 0);
		Host.settle();
		p.findViewById(R.id.rela_titl_back).performClick();
		NewsActivityTab a = next(NewsActivityTab.class);
		// Back on the tabs, 拍客 has moved up to second place and 本地 is now last at index 4.
		assertEquals("拍客", NewsListTest.tab(a, 1));
		assertEquals("本地", NewsListTest.tab(a, 4));
	}

	@Test
	public void editorReturnsToTheOneHomeScreenWhichShowsTheSavedChannels() throws Exception {
		ActivityInfo info = ctx().getPackageManager().getActivityInfo(new ComponentName(ctx(), IndexNewsActivity.class), 0);
		// The return to the home screen relies on IndexNewsActivity being singleTask, so the
		// manifest setting is checked first.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
		ActivityController<IndexNewsActivity> home = Robolectric.buildActivity(IndexNewsActivity.class).setup();
		Host.settle();
		ViewGroup tabs = (ViewGroup) home.get().findViewById(R.id.tab_content);
		int count = tabs.getChildCount();
		String second = ((TextView) tabs.getChildAt(2)).getText().toString();
		home.get().findViewById(R.id.txtRightRead).performClick();
		PinDaoActivity p = next(PinDaoActivity.class);
		((GridView) p.findViewById(R.id.mGridView)).performItemClick(null, 1, 1);
		Host.settle();
		p.findViewById(R.id.rela_titl_back).performClick();
		// Robolectric does not route the intent itself, so the existing controller receives it
		// through newIntent. The old home screen finishes, and the new one shows one tab fewer and
		// a different tab at index 2.
		home.newIntent(shadowOf(p).getNextStartedActivity()); // singleTask: to the home screen there is
		assertTrue(home.get().isFinishing());
		tabs = (ViewGroup) next(IndexNewsActivity.class).findViewById(R.id.tab_content);
		assertEquals(count - 1, tabs.getChildCount());
		assertNotEquals(second, ((TextView) tabs.getChildAt(2)).getText().toString());
	}
}
