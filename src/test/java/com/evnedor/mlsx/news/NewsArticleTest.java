/*
 * Checks the article screen and the screens it leads to: the page HTML given to the WebView,
 * posting and listing comments, collecting, sharing, and tapped links. Articles open through start
 * with the extras a news list row sets. html reads the data passed to the last loadDataWithBaseURL
 * call, while tapLink and comment act on the page as a user would. Tests that post or collect log
 * in first, and results are read from the server's store, the local database, toasts, dialogs and
 * the last shared parameters.
 */
package com.evnedor.mlsx.news;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.text;
import static com.evnedor.mlsx.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsDetailActivity;
import com.evnedor.mlsx.activity.news.NewsDetailWebView;
import com.evnedor.mlsx.activity.news.NewsPinglunActivity;
import com.evnedor.mlsx.activity.news.NewsVideoPlay;
import com.evnedor.mlsx.setting.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** N3 article, N4 comments, N5 collect, N8 web pages, N9 share, N10 video. */
@RunWith(AppTestRunner.class)
public class NewsArticleTest extends NewsTests {

	/** The article as a news list row opens it. */
	static NewsDetailActivity article(String guid) throws Exception {
		// ResourceType 1 is passed the way a list row passes it; articleOpensWithItsIdAlone covers
		// the screen without it.
		return start(NewsDetailActivity.class, new Intent(ctx(), NewsDetailActivity.class).putExtra("ID", guid)
				.putExtra("ResourceType", "1"));
	}

	static String html(Activity a) {
		// The page is built as HTML data rather than loaded from a URL, so assertions read the
		// data string of the last loadDataWithBaseURL call.
		return shadowOf((WebView) a.findViewById(R.id.detail_webview)).getLastLoadDataWithBaseURL().data;
	}

	/** A tap on a link of the article's page. */
	static void tapLink(Activity a, String url) {
		// Checking that the page contains the link first keeps the test from tapping a URL the
		// article lacks. The tap then goes straight to the WebViewClient's
		// shouldOverrideUrlLoading, which picks the screen to open.
		assertTrue(html(a).contains(url));
		WebView w = (WebView) a.findViewById(R.id.detail_webview);
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
	}

	/** Writes a comment in the article's comment box and sends it. */
	static PopupWindow comment(NewsDetailActivity a, String text) throws Exception {
		long t = SystemClock.uptimeMillis();
		// The comment bar opens its box on a touch down, so a raw ACTION_DOWN is dispatched. The
		// box is the latest popup, and it is returned so callers can check that it closes.
		a.findViewById(R.id.newsDe_layout_pinglun).dispatchTouchEvent(
				MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) w.getContentView().findViewById(R.id.et_edit_content)).setText(text);
		w.getContentView().findViewById(R.id.btn_ok).performClick();
		return w;
	}

	@Test
	public void articleShowsTitleTextAndCommentCount() throws Exception {
		NewsDetailActivity a = article("g-n01");
		assertTrue(html(a).contains("苏仙区召开春季植树动员大会"));
		assertTrue(html(a).contains("3月20日上午，苏仙区召开春季植树动员大会。"));
		assertEquals("2 跟帖", text(a, R.id.titlebar_gentie));
		// a title is text: its ampersand and angle brackets show as written, not as markup
		server.store.insert("news_list", new HashMap<String, String>(Map.of("ChID", "1001", "ResourceGUID", "g-amp",
				"Title", "植树&护林<春季>", "Summary", "春季植树。", "ResourceType", "1", "CreateTime", "2015-03-21 08:00:00")));
		// Worked through, the stored title 植树&护林<春季> reaches the page as 植树&amp;护林&lt;春季&gt;.
		assertTrue(html(article("g-amp")).contains("植树&amp;护林&lt;春季&gt;"));
	}

	@Test
	public void articleOpensWithItsIdAlone() throws Exception {
		// Without ResourceType, the screen still renders the article.
		NewsDetailActivity a = start(NewsDetailActivity.class,
				new Intent(ctx(), NewsDetailActivity.class).putExtra("ID", "g-n31"));
		assertTrue(html(a).contains("本地菜市场完成改造"));
	}

	@Test
	public void postedCommentIsStoredAndListed() throws Exception {
		logIn();
		NewsDetailActivity a = article("g-n01");
		PopupWindow w = comment(a, "支持植树");
		// The post completes in the background, so the test waits with until for the count to go
		// from 2 to 3 before asserting.
		until(() -> "3 跟帖".equals(text(a, R.id.titlebar_gentie)));
		assertEquals("3 跟帖", text(a, R.id.titlebar_gentie));
		// The server row must hold the article id as rid and the posted text as CommentContent.
		assertNotNull(server.store.first("news_comments", "rid", "g-n01", "CommentContent", "支持植树"));
		assertFalse(w.isShowing());
		a.findViewById(R.id.titlebar_gentie).performClick();
		// The comments screen lists the new comment as item 0 of three.
		NewsPinglunActivity p = next(NewsPinglunActivity.class);
		ListView list = (ListView) p.findViewById(R.id.list_pinglun);
		until(() -> list.getAdapter().getCount() == 3);
		assertEquals("支持植树", ((Map<?, ?>) list.getAdapter().getItem(0)).get("CommentContent"));
		p.finish();
		// Finishing hands the new count back as the gentie extra, with result code 30.
		assertEquals(30, shadowOf(p).getResultCode());
		assertEquals("3", shadowOf(p).getResultIntent().getStringExtra("gentie"));
	}

	@Test
	public void refusedCommentClosesTheProgressDialog() throws Exception {
		logIn();
		// g-none is an article whose comment the server refuses. The failure toast must appear,
		// and the progress dialog must not be left showing.
		NewsDetailActivity a = article("g-none");
		comment(a, "支持");
		until(() -> "评论失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("评论失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void collectThenUncollect() throws Exception {
		logIn();
		NewsDetailActivity a = article("g-n01");
		// The first tap creates a user_collects row on the server for this user and article, plus
		// a local row keyed by the article id that holds the server row's ID.
		a.findViewById(R.id.newsDe_layout_shoucang).performClick();
		Host.settle();
		Map<String, String> c = server.store.first("user_collects", "UserGUID", GUID, "CollectID", "g-n01");
		assertNotNull(c);
		assertEquals(c.get("ID"), db().get_collects().queryForId("g-n01").getID());
		// A second tap on the same button removes both rows.
		a.findViewById(R.id.newsDe_layout_shoucang).performClick();
		Host.settle();
		assertNull(server.store.first("user_collects", "CollectID", "g-n01"));
		assertNull(db().get_collects().queryForId("g-n01"));
	}

	@Test
	public void collectWithoutLoginOpensLogin() throws Exception {
		// Without logIn, the collect button starts the login screen instead.
		article("g-n01").findViewById(R.id.newsDe_layout_shoucang).performClick();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void shareArticle() throws Exception {
		// Sharing sends the article title, a share URL built from its guid, and text that starts
		// with the article's first sentence.
		article("g-n01").findViewById(R.id.newsDe_layout_fenxiang).performClick();
		Platform.ShareParams p = OnekeyShare.getLastShared();
		assertEquals("苏仙区召开春季植树动员大会", p.getTitle());
		assertEquals("http://news.example/Share/Shares.aspx?guid=g-n01", p.getUrl());
		assertTrue(p.getText().startsWith("3月20日上午"));
	}

	@Test
	public void pageLinkOpensAndSharesTheWebPage() throws Exception {
		// A plain page link opens the in-app web screen on that URL, and sharing from it sends the
		// title followed by the URL.
		tapLink(article("g-n01"), "http://news.example/page/zhishu.html");
		NewsDetailWebView p = next(NewsDetailWebView.class);
		assertEquals("http://news.example/page/zhishu.html",
				shadowOf((WebView) p.findViewById(R.id.wvCommon)).getLastLoadedUrl());
		assertEquals("网页链接", text(p, R.id.txtTitle));
		p.findViewById(R.id.imgActiveShare).performClick();
		assertEquals("网页链接http://news.example/page/zhishu.html", OnekeyShare.getLastShared().getText());
	}

	@Test
	public void videoLinkPlaysTheVideo() throws Exception {
		// An mp4 link opens the video screen, which must be playing that URL.
		tapLink(article("g-n01"), "http://news.example/files/n01.mp4");
		VideoView v = (VideoView) next(NewsVideoPlay.class).findViewById(R.id.videoView);
		assertEquals("http://news.example/files/n01.mp4", shadowOf(v).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(v).getCurrentVideoState());
	}
}
