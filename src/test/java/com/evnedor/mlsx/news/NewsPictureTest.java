/*
 * Checks the picture screens. A photo-set row on the first channel page opens ImageDetailActivity
 * with its count, title and caption, and a set with no pictures leaves the count blank. An image
 * tapped in an article's WebView opens TuJiActivity through the JavaScript interface the article
 * registers. Setup reuses NewsListTest's tabs() and page() and NewsArticleTest.article().
 */
package com.evnedor.mlsx.news;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsDetailActivity;
import com.evnedor.mlsx.activity.news.TuJiActivity;
import com.evnedor.mlsx.db.news.NewsListModel;
import com.evnedor.mlsx.view.tuji.ImageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** N6 pictures: the photo set viewer and the article's picture gallery. */
@RunWith(AppTestRunner.class)
public class NewsPictureTest extends NewsTests {

	@Test
	public void photoSetRowShowsTheSet() throws Exception {
		ListView list = list(NewsListTest.page(NewsListTest.tabs(), 0));
		// Header views are counted, so this click is on the second news row, the photo-set row.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		ImageDetailActivity d = next(ImageDetailActivity.class);
		// The count reads as position over total, here picture 1 of 3.
		assertEquals("1/3", text(d, R.id.txt_count));
		assertEquals("油菜花开满山坡", text(d, R.id.txt_title));
		assertTrue(text(d, R.id.text_content1).contains("第1张"));
	}

	@Test
	public void emptySetShowsNoEarlierPictures() throws Exception {
		NewsListModel n = new NewsListModel();
		n.setTitle("油菜花开满山坡");
		// A first screen is started on set 5001, then the screen under test on 5999, which has no
		// pictures. Only the second screen's count is checked, so pictures loaded for 5001 must
		// not carry over into it.
		start(ImageDetailActivity.class, new Intent(ctx(), ImageDetailActivity.class).putExtra("RPID", "5001")
				.putExtra("newspicture", n));
		ImageDetailActivity d = start(ImageDetailActivity.class, new Intent(ctx(), ImageDetailActivity.class)
				.putExtra("RPID", "5999").putExtra("newspicture", n));
		assertEquals("", text(d, R.id.txt_count));
	}

	@Test
	public void articlePictureOpensTheGallery() throws Exception {
		NewsDetailActivity a = NewsArticleTest.article("g-n31");
		// Takes the object that the article's WebView registered under the name imagelistner, as
		// Robolectric's WebView shadow records it, and calls it the way the page's script would.
		NewsDetailActivity.JavascriptInterface2 js = (NewsDetailActivity.JavascriptInterface2) shadowOf(
				(WebView) a.findViewById(R.id.detail_webview)).getJavascriptInterface("imagelistner");
		// The same URL is set and then opened, so the gallery holds this one picture, hence the
		// count 1/1.
		js.setImageUri("http://news.example/files/n31.jpg");
		js.openImage("http://news.example/files/n31.jpg");
		TuJiActivity t = next(TuJiActivity.class);
		assertEquals("1/1", text(t, R.id.txt_count));
		assertEquals("新闻详情图", text(t, R.id.txt_count1));
		assertEquals("本地菜市场完成改造", text(t, R.id.txt_title));
	}
}
