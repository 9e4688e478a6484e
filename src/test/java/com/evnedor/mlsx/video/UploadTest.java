/*
 * Checks the video upload screens against the server store and the local upload tables. Tests sign
 * in through Host.login, open UploadVideoFile the way the video home does, answer its file pick
 * with a generated file, and wait with until for the screen to finish. They then compare the bytes
 * the server holds with the file, including a paused upload that resumes from the offset the
 * server already has.
 */
package com.evnedor.mlsx.video;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.login;
import static com.evnedor.mlsx.Host.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.video.MyUploadVideo;
import com.evnedor.mlsx.activity.video.UploadVideoFile;
import com.evnedor.mlsx.activity.video.VideoTabActivity;
import com.evnedor.upload.UpLoadDown;
import com.evnedor.upload.UploadDetilDb;
import com.evnedor.upload.UploadMain;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** V5 my uploads, V6 upload a video. */
@RunWith(AppTestRunner.class)
public class UploadTest extends VideoTests {

	@Test
	public void myUploadsListAndDeleteOne() throws Exception {
		// The signed-in user has two uploaded videos at the server; row 0 is v-201, which the
		// delete below removes.
		login(GUID);
		MyUploadVideo m = Robolectric.buildActivity(MyUploadVideo.class).setup().get();
		Host.settle();
		ListView list = (ListView) m.findViewById(R.id.video_myupload_list);
		assertEquals(2, list.getCount());
		assertEquals("未审核", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.myvideo_item_state)).getText());

		// A long press on row 0 asks for confirmation; until waits for the list to shrink after
		// the server delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> list.getCount() == 1);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.store.first("video_list", "ID", "v-201"));
	}

	/**
	 * Opens the upload screen through the video home's button and checks the extra on that intent,
	 * so the screen starts as it does from there.
	 */
	private UploadVideoFile openFromVideoHome() throws Exception {
		VideoTabActivity tab = Robolectric.buildActivity(VideoTabActivity.class).setup().get();
		Host.settle();
		tab.findViewById(R.id.my_upload_video).performClick();
		Intent i = shadowOf(tab).getNextStartedActivity();
		assertEquals("fgbdfb", i.getStringExtra("video_activity"));
		return Robolectric.buildActivity(UploadVideoFile.class, i).setup().get();
	}

	/**
	 * Writes size bytes where byte i is i*7 cut to 8 bits (i = 40 gives 280, stored as 24) into
	 * one cache file that every call overwrites.
	 */
	private static File video(int size) throws Exception {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++) {
			b[i] = (byte) (i * 7);
		}
		File f = new File(ctx().getCacheDir(), "ride.mp4");
		Files.write(f.toPath(), b);
		return f;
	}

	private static void upload(UploadVideoFile u, File f) throws Exception {
		u.findViewById(R.id.upload_file).performClick();
		Intent pick = shadowOf(u).getNextStartedActivityForResult().intent;
		// The pick must ask for video content; its result hands back a file URI to the generated
		// video.
		assertEquals("video/*", pick.getType());
		shadowOf(u).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		((EditText) u.findViewById(R.id.upload_name)).setText("江边骑行");
		u.findViewById(R.id.upload_go).performClick();
		// until repeats until the screen is finishing.
		until(u::isFinishing);
	}

	@Test
	public void uploadSendsTheFileRegistersItAndListsIt() throws Exception {
		login(GUID);
		UploadVideoFile u = openFromVideoHome();
		// 150000 bytes, later checked as the upload size in the local record.
		File f = video(150000);
		upload(u, f);

		Map<String, String> v = server.store.first("video_list", "Name", "江边骑行");
		assertEquals(GUID, v.get("UserGUID"));
		// The new video is registered under the uploading user, in channel vc-01, and starts
		// unapproved.
		assertEquals("vc-01", v.get("ChannelID"));
		assertEquals("False", v.get("IsApproved"));
		// The server keeps uploads Base64-encoded; decoding must give exactly the file's bytes,
		// found through the file name the video row records.
		byte[] sent = Base64.getDecoder().decode(server.store.first("uploads", "FileName", v.get("FileName")).get("Data"));
		assertArrayEquals(Files.readAllBytes(f.toPath()), sent);
		// The local record ends as finished with all 150000 bytes counted, and UploadMain lists
		// the same state.
		UpLoadDown d = db().get_upload_list().queryForAll().get(0);
		assertEquals("完成", d.getStatus());
		assertEquals(150000, d.getUpLoadSize());

		UploadMain main = Robolectric.buildActivity(UploadMain.class).setup().get();
		ListView rows = (ListView) main.findViewById(R.id.upload_main_list);
		assertEquals("完成", ((Map<?, ?>) rows.getItemAtPosition(0)).get("state"));
	}

	@Test
	public void stoppedUploadGoesOnFromTheHostsPosition() throws Exception {
		login(GUID);
		File f = video(100000);
		// an earlier run stopped after the host had taken 65536 bytes (here: zeros, to tell them apart)
		Map<String, String> held = new LinkedHashMap<String, String>();
		held.put("ID", "src-1");
		held.put("FileName", "old.mp4");
		held.put("Data", Base64.getEncoder().encodeToString(new byte[65536]));
		server.store.insert("uploads", held);
		// The local record says 65536 of 100000 bytes are sent and the upload is paused;
		// UploadDetilDb ties that record to the server's src-1 upload.
		UpLoadDown d = new UpLoadDown();
		d.setID("old");
		d.setFileName("old.mp4");
		d.setFilePath(f.getPath());
		d.setFileSize(100000);
		d.setUpLoadSize(65536);
		d.setStatus("暂停");
		db().get_upload_list().create(d);
		UploadDetilDb r = new UploadDetilDb();
		r.setID("old");
		r.setFilePath(f.getPath());
		r.setSourceID("src-1");
		db().get_uploaddetai_list().create(r);
		// UploadMain shows the paused state with the break point's source ID.
		UploadMain main = Robolectric.buildActivity(UploadMain.class).setup().get();
		assertEquals("暂停（断点：src-1）", ((Map<?, ?>) ((ListView) main.findViewById(R.id.upload_main_list)).getItemAtPosition(0)).get("state"));

		// Uploading the same file path again must resume the old record rather than start a new
		// one.
		upload(openFromVideoHome(), f);
		byte[] sent = Base64.getDecoder().decode(server.store.first("uploads", "ID", "src-1").get("Data"));
		byte[] want = Files.readAllBytes(f.toPath());
		// Expected data: the 65536 zeros the server held, then the file's own bytes from offset
		// 65536 to 100000; resending the first part would replace the zeros and fail this check.
		Arrays.fill(want, 0, 65536, (byte) 0);
		assertArrayEquals(want, sent);
		// Still one local record, and the video is registered under the old file name.
		assertEquals(1, db().get_upload_list().queryForAll().size());
		assertEquals("old.mp4", server.store.first("video_list", "Name", "江边骑行").get("FileName"));
	}
}
