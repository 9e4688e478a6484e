/*
 * Drives the home screen's shell. The tests cover the channel tab strip built from the news
 * channel's children, the left and user menus and the screens they start, and the double back
 * press to exit. They also cover the offline banner driven by a connectivity broadcast, and
 * NetstateReceiver being released when screens holding the banner are destroyed. The last two
 * cover the message list and an article opened from a push click. Each test builds a screen
 * through home() or Robolectric, acts on it, and reads the next started intent through Host.next
 * or the activity's shadow.
 */
package com.evnedor.mlsx.shell;

import static com.evnedor.mlsx.Host.click;
import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.baoliao.AllBaoLiaoFragment;
import com.evnedor.mlsx.activity.goods.GoodsIndexActivity;
import com.evnedor.mlsx.activity.goods.order.OrderManagerActivity;
import com.evnedor.mlsx.activity.news.NewsDetailActivity;
import com.evnedor.mlsx.activity.news.PinDaoActivity;
import com.evnedor.mlsx.activity.video.VideoTabActivity;
import com.evnedor.mlsx.index.IndexNewsActivity;
import com.evnedor.mlsx.receiver.NetstateReceiver;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.xinge.push.PushListActivity;
import com.tencent.android.tpush.XGPushManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs S3, S7 and S8: the home screen's tabs, menus, offline banner and exit; the message list; a push click. */
@RunWith(AppTestRunner.class)
public class HomeShellTest extends ShellTests {

	@Test
	public void homeShowsChannelTabsAndItsMenusOpenTheirScreens() throws Exception {
		IndexNewsActivity a = home();
		// Looks up the ID of the channel named 新闻 on the server, then its child channels.
		String news = server.store.first("news_channels", "ChannelName", "新闻").get("ID");
		List<Map<String, String>> channels = server.store.find("news_channels", "ParentID", news);
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.tab_content);
		// The strip holds one tab per child plus a leading home tab; five children, for example,
		// would give six tabs.
		assertEquals(channels.size() + 1, tabs.getChildCount());
		assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(channels.get(0).get("ChannelName"), ((TextView) tabs.getChildAt(1)).getText().toString());

		click(a, R.id.index_imgLeftNav);
		GridView menu = (GridView) a.findViewById(R.id.gvLeftMenu);
		assertTrue(menu.isShown());
		// Grid position 3 starts the video screen, and Host.next returns the class name of the
		// started screen.
		menu.performItemClick(null, 3, 3);
		assertEquals(VideoTabActivity.class.getName(), next(a));

		click(a, R.id.index_imgUser);
		assertTrue(a.findViewById(R.id.txtRightUser).isShown());
		// With no stored user, the user entry shows the please-log-in toast and starts
		// LoginActivity.
		click(a, R.id.txtRightUser);
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), next(a));
		click(a, R.id.txtRightRead);
		assertEquals(PinDaoActivity.class.getName(), next(a));
		// After PinDaoActivity is opened from the home screen, the static IndexNewsActivity.TypeGo
		// reads index.
		assertEquals("index", IndexNewsActivity.TypeGo);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the press-again toast; the second one, sent right after,
		// finishes the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineBannerShowsAndOpensTheSettings() throws Exception {
		IndexNewsActivity a = home();
		View banner = a.findViewById(R.id.net_net);
		assertEquals(View.GONE, banner.getVisibility());
		ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and wifi are marked disconnected, so the receiver finds no network on
		// either.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		// The connectivity broadcast goes to the registered receiver, and idling the main looper
		// delivers it before the banner is checked.
		ctx().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		// Clicking the banner starts the system settings action.
		assertEquals("android.settings.SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void screensWithTheOfflineBannerReleaseItsReceiverWhenClosed() throws Exception {
		Host.login("a1f0c2d4-0001-4e6b-9a10-000000000001");
		// Each screen is built with the logged-in user's GUID, then taken through pause, stop and
		// destroy.
		for (Class<? extends Activity> c : Arrays.asList(AllBaoLiaoFragment.class, VideoTabActivity.class,
				GoodsIndexActivity.class, OrderManagerActivity.class)) {
			ActivityController<? extends Activity> s = Robolectric.buildActivity(c,
					new Intent(ctx(), c).putExtra("UserGUID", "a1f0c2d4-0001-4e6b-9a10-000000000001")).setup();
			Host.settle();
			s.pause().stop().destroy();
			// After each screen is destroyed, no registered receiver may be a NetstateReceiver;
			// the class's simple name labels any failure.
			for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
				assertFalse(c.getSimpleName(), w.getBroadcastReceiver() instanceof NetstateReceiver);
			}
		}
	}

	@Test
	public void messageListOpensFromTheUserMenu() throws Exception {
		IndexNewsActivity a = home();
		click(a, R.id.txtRightMessage);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(PushListActivity.class.getName(), i.getComponent().getClassName());
		PushListActivity m = Robolectric.buildActivity(PushListActivity.class, i).setup().get();
		ViewGroup content = (ViewGroup) m.findViewById(android.R.id.content);
		// With no messages, the second child of the content view's first child shows the
		// empty-list text.
		assertEquals("暂无消息", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getText().toString());
		click(m, R.id.pushlist_return);
		// The return button finishes the message screen.
		assertTrue(m.isFinishing());
	}

	@Test
	public void pushClickOpensTheArticleItNamesOnEachResume() throws Exception {
		IndexNewsActivity a = home();
		// Simulates a notification click whose JSON names article g-n31; the click starts
		// NewsDetailActivity.
		XGPushManager.deliverClick(a, NewsDetailActivity.class, "{\"newsGuid\":\"g-n31\"}");
		ActivityController<NewsDetailActivity> c = Robolectric
				.buildActivity(NewsDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		Host.settle();
		WebView page = (WebView) c.get().findViewById(R.id.detail_webview);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("本地菜市场完成改造"));
		// After a pause and resume the page is loaded again, and it must still show the pushed
		// article and not the first feed article.
		c.pause().resume();
		Host.settle();
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("本地菜市场完成改造"));
		assertFalse(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("苏仙区召开春季植树动员大会"));
	}
}
