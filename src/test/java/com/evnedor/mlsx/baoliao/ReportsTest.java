/*
 * Tests the report list, a report's page with its comments and replies, and the user's own reports
 * against the seeded server store. Each test builds one screen with Robolectric, then
 * Host.settle() runs the services it started and delivers their replies. pull() drags a
 * PullToRefreshListView to load the next page or reload the first. send() fills and submits
 * whichever comment popup was shown last.
 */
package com.evnedor.mlsx.baoliao;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.login;
import static com.evnedor.mlsx.Host.pull;
import static com.evnedor.mlsx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.baoliao.AllBaoLiaoFragment;
import com.evnedor.mlsx.activity.baoliao.BaoliaoDetailActivity;
import com.evnedor.mlsx.activity.baoliao.MyBaoLiaoFragment;
import com.evnedor.mlsx.db.biaoliao.BaoliaoModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** B1 browse reports, B2 a report's page and its comments, B4 my reports. */
@RunWith(AppTestRunner.class)
public class ReportsTest extends BaoliaoTests {

	@Test
	public void browsePagesDownAndUpAndOpensAReport() throws Exception {
		for (int i = 1; i <= 8; i++) { // older copies of report 101, two pictures each
			// Each copy keeps every field of report 101 and gets an ID from 1 to 8. The asserts
			// below expect these copies to come last, with ID 1 at the end.
			Map<String, String> row = new LinkedHashMap<String, String>(server.store.first("baoliao_reports", "ID", "101"));
			row.put("ID", String.valueOf(i));
			server.store.insert("baoliao_reports", row);
		}
		AllBaoLiaoFragment a = Robolectric.buildActivity(AllBaoLiaoFragment.class).setup().get();
		Host.settle();
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.baoliao_list);
		ListAdapter rows = ptr.getRefreshableView().getAdapter();
		assertEquals(10 + 2, rows.getCount()); // the ten newest published, between the pull indicators
		assertEquals(10, db().get_baoliao_model().queryForAll().size());
		pull(ptr, true);
		// The pull adds the last 2 of 12 published reports: the 8 copies plus the 4 seeded
		// published ones.
		assertEquals(12 + 2, rows.getCount());
		// Index 12 is the last report, because the pull indicator takes index 0. That report must
		// be copy 1, whose small picture address equals its full one.
		BaoliaoModel oldest = (BaoliaoModel) rows.getItem(12);
		assertEquals("1", oldest.getID());
		assertEquals(oldest.getPicUrl(), oldest.getPicSmallUrl());
		pull(ptr, false); // the first page again, in place of all
		assertEquals(10 + 2, rows.getCount());

		// Position 1 is the first report under the indicator. It must be 104, the newest published
		// one, because 105 is not yet audited.
		ptr.getRefreshableView().performItemClick(null, 1, 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(BaoliaoDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("104", open.getStringExtra("ID"));
	}

	@Test
	public void reportPageShowsItAndTakesCommentsAndReplies() throws Exception {
		// Commenting needs a logged-in user, so the account row goes in before the screen is
		// built.
		login(GUID);
		BaoliaoDetailActivity a = Robolectric.buildActivity(BaoliaoDetailActivity.class,
				new Intent().putExtra("ID", "101")).setup().get();
		Host.settle();
		assertEquals("中山路口早高峰积水，车辆请绕行。", text(a, R.id.baoliao_content));
		ListView comments = (ListView) a.findViewById(R.id.baoliao_xlistview);
		// Adapter item 0 is itself a list holding a comment and its replies. The seeded comment
		// has one reply.
		assertEquals(2, ((List<?>) comments.getAdapter().getItem(0)).size()); // the comment and its reply

		a.findViewById(R.id.txt_pinglun).performClick();
		send("路过，确实积水很深");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new comment makes a second group. Its server row has rid 101 and an empty pid,
		// unlike the reply below.
		assertEquals(2, comments.getAdapter().getCount());
		assertNotNull(server.store.first("baoliao_comments", "rid", "101", "pid", "", "CommentContent", "路过，确实积水很深"));

		String parent = server.store.first("baoliao_comments", "CommentContent", "这个路口每次下雨都积水。").get("ID");
		// getView builds row 1 so its reply button can be tapped. The reply must be stored with
		// the parent comment's ID as pid.
		View row = comments.getAdapter().getView(1, null, comments);
		row.findViewById(R.id.baoliao_comm_reply).performClick();
		Host.settle();
		send("谢谢提醒");
		assertNotNull(server.store.first("baoliao_comments", "rid", "101", "pid", parent, "CommentContent", "谢谢提醒"));
	}

	@Test
	public void aCommentSentBeforeTheReportArrivesIsStoredUnderIt() throws Exception {
		login(GUID);
		// There is no settle before commenting, so the report's reply has not yet arrived. The
		// comment must still be stored with rid 101.
		BaoliaoDetailActivity a = Robolectric.buildActivity(BaoliaoDetailActivity.class,
				new Intent().putExtra("ID", "101")).setup().get();
		a.findViewById(R.id.txt_pinglun).performClick();
		send("刚到现场");
		assertNotNull(server.store.first("baoliao_comments", "rid", "101", "CommentContent", "刚到现场"));
	}

	@Test
	public void myReportsListAndDeleteOne() throws Exception {
		login(GUID);
		MyBaoLiaoFragment a = Robolectric.buildActivity(MyBaoLiaoFragment.class,
				new Intent().putExtra("UserGUID", GUID)).setup().get();
		Host.settle();
		ListView list = (ListView) a.findViewById(R.id.my_baoliao_list);
		assertEquals(3, list.getAdapter().getCount()); // 105 (not yet audited), 104, 101
		// Deletes row 0, report 105, by confirming the dialog. It must be gone from both the list
		// and the server store.
		list.getAdapter().getView(0, null, list).findViewById(R.id.my_baoliao_delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(2, list.getAdapter().getCount());
		assertNull(server.store.first("baoliao_reports", "ID", "105"));
	}

	/** Types into the open comment box and sends it. */
	private static void send(String text) throws Exception {
		// Takes the popup the application showed last, so it must follow the tap that opens the
		// comment box.
		PopupWindow box = shadowOf(ctx()).getLatestPopupWindow();
		((EditText) box.getContentView().findViewById(R.id.et_edit_content)).setText(text);
		box.getContentView().findViewById(R.id.btn_ok).performClick();
		Host.settle();
	}
}
