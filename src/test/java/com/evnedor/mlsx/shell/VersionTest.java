/*
 * Tests the version check behind the user menu's check entry, using the server's shell_versions
 * row. A newer version shows an update dialog, sets isUpload in the XGFLAG preferences, and on
 * confirm starts an install view intent for a package. An equal version gives the latest-version
 * toast and notUpload. A version with an extra part counts as newer, and with the server stopped
 * the check's dialog ends up closed.
 */
package com.evnedor.mlsx.shell;

import static com.evnedor.mlsx.Host.click;
import static com.evnedor.mlsx.Host.ctx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.index.IndexNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job S6: the version check from the user menu, and the update it offers. */
@RunWith(AppTestRunner.class)
public class VersionTest extends ShellTests {

	@Test
	public void newerVersionIsOfferedAndDownloadedForInstall() throws Exception {
		IndexNewsActivity a = home();
		click(a, R.id.txtRightCheck);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The message is the new version number, a newline, then the release notes from the server
		// row.
		assertEquals("发现新版本 1.1\n首页改版，修复已知问题", shadowOf(offer).getMessage().toString());
		assertEquals("Upload", ctx().getSharedPreferences("XGFLAG", 0).getString("isUpload", null));
		// Confirming downloads the package, and settle waits for that before the install intent is
		// read.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent's MIME type is the Android package archive type.
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void sameVersionIsTheLatestAndAFailedCheckClosesItsDialog() throws Exception {
		// Setting the server's version to 1.0 makes it equal to the installed one.
		server.store.table("shell_versions").get(0).put("VersionNo", "1.0");
		IndexNewsActivity a = home();
		click(a, R.id.txtRightCheck);
		assertEquals("已经是最新的版本", ShadowToast.getTextOfLatestToast());
		assertEquals("notUpload", ctx().getSharedPreferences("XGFLAG", 0).getString("isUpload", null));
		server.store.table("shell_versions").get(0).put("VersionNo", "1.0.1"); // one more part is newer
		click(a, R.id.txtRightCheck);
		// Only the first line of the message, the version header, is compared.
		assertEquals("发现新版本 1.0.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().split("\n")[0]);
		StubServer.stop();
		try {
			click(a, R.id.txtRightCheck);
			// The failed check's dialog must not be showing; the finally block restarts the server
			// for later tests.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			StubServer.start();
		}
	}
}
