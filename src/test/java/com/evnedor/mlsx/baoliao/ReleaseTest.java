/*
 * Tests the report release screen in two cases: a logged-in release with one album picture, and
 * the checks that stop a release before anything is sent. The album screen is never built.
 * pickFromAlbum answers the release screen's request with a selected_list holding a file written
 * by picture(). The upload then sends those bytes, which the test finds base64-encoded in the
 * server's uploads table.
 */
package com.evnedor.mlsx.baoliao;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.login;
import static com.evnedor.mlsx.Host.text;
import static com.evnedor.mlsx.Host.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.baoliao.BaoLiaoReleaseActivity;
import com.evnedor.mlsx.activity.baoliao.MyBaoLiaoFragment;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.xcship.baoliao.ImageBucketActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** B3 release a report. */
@RunWith(AppTestRunner.class)
public class ReleaseTest extends BaoliaoTests {

	@Test
	public void releaseWithAnAlbumPictureUploadsItAndListsTheReport() throws Exception {
		// The screen reads the logged-in user from the local database, so the account row must
		// exist before it is built. That account's phone number fills the phone field.
		login(GUID);
		BaoLiaoReleaseActivity a = Robolectric.buildActivity(BaoLiaoReleaseActivity.class).setup().get();
		Host.settle();
		assertEquals("长沙芙蓉区中山路1号", text(a, R.id.baoliao_release_position));
		assertEquals("13800138000", text(a, R.id.baoliao_release_phone));
		File pic = picture("IMG_0001.jpg");
		pickFromAlbum(a, pic);
		((EditText) a.findViewById(R.id.baoliao_release_content)).setText("桥下的水管漏水了");
		a.findViewById(R.id.baoliao_release_confirm).performClick();
		// until() keeps settling for at most ten seconds, because settle() alone does not wait for
		// that thread to finish.
		until(a::isFinishing); // the upload runs on its own thread

		// The report is found by its text. It must carry the user's GUID and type 2.
		Map<String, String> report = server.store.first("baoliao_reports", "RevelationContent", "桥下的水管漏水了");
		assertEquals(GUID, report.get("UserGUID"));
		assertEquals("2", report.get("RevelationType"));
		// Keeps what follows the last '/' of PicUrl, the same rule as StringOper.getIconName, to
		// find the upload row by file name.
		String name = report.get("PicUrl").substring(report.get("PicUrl").lastIndexOf('/') + 1);
		Map<String, String> file = server.store.first("uploads", "FileName", name);
		// The stored Data is base64 text. Decoded, it must equal the bytes picture() wrote.
		assertArrayEquals(Files.readAllBytes(pic.toPath()), Base64.getDecoder().decode(file.get("Data")));

		// After release the screen opens the my-reports list, where the new report must be the
		// first item.
		Intent mine = shadowOf(a).getNextStartedActivity();
		assertEquals(MyBaoLiaoFragment.class.getName(), mine.getComponent().getClassName());
		MyBaoLiaoFragment m = Robolectric.buildActivity(MyBaoLiaoFragment.class, mine).setup().get();
		Host.settle();
		ListView list = (ListView) m.findViewById(R.id.my_baoliao_list);
		assertEquals(report.get("ID"), ((com.evnedor.mlsx.db.biaoliao.BaoliaoModel) list.getAdapter().getItem(0)).getID());
	}

	@Test
	public void releaseRefusesWhatItMustNotSend() throws Exception {
		// No account row exists yet, so the first tap must lead to the login screen instead of
		// sending.
		BaoLiaoReleaseActivity a = Robolectric.buildActivity(BaoLiaoReleaseActivity.class).setup().get();
		Host.settle();
		a.findViewById(R.id.baoliao_release_confirm).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		login(GUID);
		// After login, each tap fails on the next check in turn: missing phone, a 7-digit phone,
		// then empty content.
		a.findViewById(R.id.baoliao_release_confirm).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.baoliao_release_phone)).setText("1234567");
		a.findViewById(R.id.baoliao_release_confirm).performClick();
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.baoliao_release_phone)).setText("13800138000");
		a.findViewById(R.id.baoliao_release_confirm).performClick();
		assertEquals("爆料内容为空", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.baoliao_release_content)).setText("九张图");
		// Nine pictures is one over the limit of 8 that the toast names. Settling afterwards
		// proves no report reached the store.
		for (int i = 0; i < 9; i++) {
			pickFromAlbum(a, picture("IMG_1" + i + ".jpg"));
		}
		a.findViewById(R.id.baoliao_release_confirm).performClick();
		assertEquals("单篇爆料内容最多允许上传8个附件，请删减附件，谢谢", ShadowToast.getTextOfLatestToast());
		Host.settle();
		assertNull(server.store.first("baoliao_reports", "RevelationContent", "九张图"));
	}

	/** Picks the picture in the album screen that the picture button's first choice opens. */
	private static void pickFromAlbum(Activity a, File pic) throws Exception {
		// The picture button opens a choice dialog, and item 0 starts the album screen for a
		// result.
		a.findViewById(R.id.baoliao_release_picture).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ImageBucketActivity.class.getName(), album.getComponent().getClassName());
		// The result carries the chosen file's path in selected_list, the key the release screen
		// reads.
		shadowOf(a).receiveResult(album, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("selected_list", new ArrayList<String>(Collections.singletonList(pic.getPath()))));
	}

	/** A picture on the device. */
	private static File picture(String name) throws Exception {
		// The file holds only text such as "JPEG IMG_0001.jpg", not image data. The upload is
		// compared byte for byte and never decoded as an image.
		File f = new File(ctx().getExternalFilesDir(null), name);
		Files.write(f.toPath(), ("JPEG " + name).getBytes("UTF-8"));
		return f;
	}
}
