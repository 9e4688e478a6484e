/*
 * Tests the video page opened by media GUID and title, as the home feed opens it. Once loaded, the
 * page must show the server's description and video URL, add a history entry, list comments, count
 * a vote on screen and at the server, and post a comment; without a login, sending a comment opens
 * the login screen instead.
 */
package com.evnedor.mlsx.video;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.login;
import static com.evnedor.mlsx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.video.HistoryDetailDao;
import com.evnedor.mlsx.activity.video.VideoMainActivity;
import com.evnedor.mlsx.setting.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** V3 the video page. */
@RunWith(AppTestRunner.class)
public class VideoMainTest extends VideoTests {

	/**
	 * The intent carries the media GUID, not the row ID; the checks below expect the page to
	 * resolve it to row v-101.
	 */
	private VideoMainActivity open() throws Exception {
		// as the home feed opens it: by the media GUID
		Intent in = new Intent(ctx(), VideoMainActivity.class).putExtra("ID", "v-guid-collect-1").putExtra("Title", "橘子洲头烟花秀");
		VideoMainActivity a = Robolectric.buildActivity(VideoMainActivity.class, in).setup().get();
		Host.settle();
		return a;
	}

	@Test
	public void pagePlaysTheVideoTakesAVoteAndAComment() throws Exception {
		login(GUID);
		VideoMainActivity a = open();
		assertEquals("橘子洲头烟花秀，现场视频。", text(a, R.id.video_detail));
		assertEquals("http://file.news-app.example/files/video_demo.mp4",
				shadowOf((VideoView) a.findViewById(R.id.video_view)).getVideoURIString());
		// Opening the page records a history entry whose pack ID is the resolved row v-101.
		assertEquals("v-101", new HistoryDetailDao(a).getAll().get(0).getPackID());
		ListView comments = ((PullToRefreshListView) a.findViewById(R.id.video_comments)).getRefreshableView();
		// Comments are read at position 1 of the refreshable list.
		assertEquals("拍得很清楚。", ((Map<?, ?>) comments.getItemAtPosition(1)).get("CommentContent"));

		// A vote must bring the count to 6 both on screen and in the server row.
		a.findViewById(R.id.video_ding).performClick();
		Host.settle();
		assertEquals("6", text(a, R.id.video_ding));
		assertEquals("6", server.store.first("video_list", "ID", "v-101").get("DingNum"));

		((EditText) a.findViewById(R.id.video_comment_et)).setText("明年还来");
		// Sending stores the comment at the server under row v-101 and the user's GUID, puts it at
		// position 1 ahead of the older comment, and clears the input.
		a.findViewById(R.id.video_comment_send).performClick();
		Host.settle();
		assertNotNull(server.store.first("video_comments", "MID", "v-101", "CommentContent", "明年还来", "UserGUID", GUID));
		assertEquals("明年还来", ((Map<?, ?>) comments.getItemAtPosition(1)).get("CommentContent"));
		assertEquals("", text(a, R.id.video_comment_et));
	}

	@Test
	public void commentWithoutLoginOpensLogin() throws Exception {
		// No login is set here, so sending must open LoginActivity rather than post.
		VideoMainActivity a = open();
		((EditText) a.findViewById(R.id.video_comment_et)).setText("好看");
		a.findViewById(R.id.video_comment_send).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
