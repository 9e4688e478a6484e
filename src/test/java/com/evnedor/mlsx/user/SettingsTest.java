/*
 * Covers the settings, feedback, about-us and points screens, using the server store, database and
 * login helpers inherited from UserTests. Each test builds its activity, acts through clicks or
 * direct calls, then drains queued work with Host.settle or waitFor before checking text,
 * preferences, files, server rows or handler messages. Tests that post as a user call loggedIn
 * first; the no-login feedback test relies on its absence.
 */
package com.evnedor.mlsx.user;

import static com.evnedor.mlsx.Host.click;
import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.next;
import static com.evnedor.mlsx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.userscore.ShowJiFen;
import com.evnedor.mlsx.db.userscore.UserScoreList;
import com.evnedor.mlsx.setting.AboutUsActivity;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.setting.RegisterUserScoreTask;
import com.evnedor.mlsx.setting.SetFeedback_Activity;
import com.evnedor.mlsx.setting.SettingActivity;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs U9-U12: settings, feedback, about us, points. */
@RunWith(AppTestRunner.class)
public class SettingsTest extends UserTests {

	@Test
	public void settingsKeepThePushSwitchAndClearTheCache() throws Exception {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ToggleButton push = (ToggleButton) a.findViewById(R.id.setting_pushToggle);
		assertEquals("开", push.getText().toString()); // the application registered push at start
		// Turning push off must write "0" under Flage in the XGFLAG preferences and leave
		// XGPushManager unregistered.
		click(a, R.id.setting_pushToggle);
		assertEquals("关", push.getText().toString());
		assertEquals("0", ctx().getSharedPreferences("XGFLAG", 0).getString("Flage", null));
		assertFalse(XGPushManager.isRegistered());
		// Puts a file under the cache's img folder so the clean action has something to delete.
		File cached = new File(ctx().getCacheDir(), "img/cached.jpg");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		click(a, R.id.setting_cleancache);
		// Cleaning asks for confirmation first; only the positive button starts it, and settle
		// lets the deletion finish before the size label is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertFalse(cached.exists());
		// With its only file removed the size label reads 0kb.
		assertEquals("0kb", text(a, R.id.setting_cacheNum));
		click(a, R.id.setting_aboutusbtn);
		assertEquals(AboutUsActivity.class.getName(), next(a));
		// The recommend button goes through a system chooser intent rather than an app screen.
		click(a, R.id.setting_recbtn);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void feedbackIsSentAndListed() throws Exception {
		loggedIn();
		SetFeedback_Activity a = Robolectric.buildActivity(SetFeedback_Activity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_feedback);
		// The adapter appears only once the list has loaded, so the test waits for it before
		// counting the single existing entry.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// Publishing an empty field must show the prompt dialog and send nothing.
		click(a, R.id.setFeedback_publish);
		assertEquals("提示  请输入您的宝贵意见！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		type(a, R.id.setFeedback_etText, "希望增加夜间模式");
		click(a, R.id.setFeedback_publish);
		// A sent entry must show up both at the server, two rows for this GUID, and in the list,
		// which reloads to two rows.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("您的反馈信息提交成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.store.find("user_feedback", "UserGUID", GUID).size());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void feedbackWithoutLoginAsksToLogIn() throws Exception {
		// Without a login the typed text is refused, the login screen opens, and the feedback
		// table keeps its one existing row.
		SetFeedback_Activity a = Robolectric.buildActivity(SetFeedback_Activity.class).setup().get();
		type(a, R.id.setFeedback_etText, "你好");
		click(a, R.id.setFeedback_publish);
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), next(a));
		assertEquals(1, server.store.table("user_feedback").size());
	}

	@Test
	public void aboutUsShowsTheServersPage() throws Exception {
		AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		WebView web = (WebView) a.findViewById(R.id.zoubian_webview);
		// The page arrives from the server and is loaded with loadDataWithBaseURL, so the test
		// waits until the shadow records such a load.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本客户端提供本地新闻"));
	}

	/**
	 * Records one finished task for the seeded user at the server, stamped with the current time
	 * as yyyy-MM-dd HH:mm:ss so it falls on today.
	 */
	private void doneToday(String code) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("UserGUID", GUID);
		r.put("TaskCode", code);
		r.put("ScoreType", "1");
		r.put("TaskName", "登录");
		r.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		server.store.insert("user_scores", r);
	}

	@Test
	public void scoreAsksTheCountAndFollowsTheTaskTable() throws Exception {
		doneToday("100102");
		doneToday("100102");
		// NoCompletedCount is a private static field of ShowJiFen, read by reflection with a null
		// target; the constructor only starts the work that sets it.
		java.lang.reflect.Field f = ShowJiFen.class.getDeclaredField("NoCompletedCount");
		f.setAccessible(true);
		new ShowJiFen(ctx(), "100102", "1", "1", loggedIn());
		// The count arrives after the constructor returns, so the test waits until the field
		// reaches -2, that is 0 allowed minus 2 done.
		waitFor(() -> f.getInt(null) == -2);
		// UserScoreConstant allows 0 logins a day: with 2 done, none is added
		assertEquals(-2, f.getInt(null));
		// Three rows remain, the two inserted above among them, so the call adds no score row.
		assertEquals(3, server.store.table("user_scores").size());
	}

	@Test
	public void scoreTasksAndHistoryShowTheServersRecords() throws Exception {
		loggedIn();
		doneToday("100102");
		RegisterUserScoreTask a = Robolectric.buildActivity(RegisterUserScoreTask.class).setup().get();
		Host.settle();
		ListView list = (ListView) a.findViewById(R.id.user_score_list);
		// Row 0 is the task doneToday recorded once; its text and its #67BEDA colour mark it as
		// done today.
		TextView done = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.user_score_task2);
		assertEquals("当天已完成1次", done.getText().toString());
		assertEquals(Color.parseColor("#67BEDA"), done.getCurrentTextColor());
		// The history call answers through a Messenger; each message is copied with Message.obtain
		// because the looper recycles the original once handleMessage returns.
		final List<Message> replies = new ArrayList<Message>();
		a.get_userscore_history(a, "http://portal.example/Interface/RegisterUserScoreAPI.ashx?action=GetScoreHistoryByUserGUID",
				"58", GUID, "1", new Messenger(new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						replies.add(Message.obtain(msg));
					}
				}));
		Host.settle();
		// The first reply must carry what 10000, and its data holds the history list as the first
		// element of the parcelable array list under the key list.
		assertEquals(10000, replies.get(0).what);
		@SuppressWarnings("unchecked")
		List<UserScoreList> history = (List<UserScoreList>) replies.get(0).getData().getParcelableArrayList("list").get(0);
		// Two history records come back for this user.
		assertEquals(2, history.size());
		assertEquals("查看一篇新闻", history.get(0).getTaskName());
	}
}
