/*
 * Drives the account screens under Robolectric and checks both what each screen shows and what
 * lands in the server store and the local ORMLite tables. Each test builds a fresh activity, fills
 * its EditText fields through type, clicks through Host.click, then reads the latest toast, the
 * screen next reports, the server rows through server.store or account, and the local rows through
 * users and collects. Tests of screens that act for a user call loggedIn first, so the seeded row
 * and preferences exist before the activity is built. Work that runs after a click is drained with
 * Host.settle or waitFor before asserting.
 */
package com.evnedor.mlsx.user;

import static com.evnedor.mlsx.Host.click;
import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.next;
import static com.evnedor.mlsx.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.news.NewsDetailActivity;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.mlsx.setting.ChangePwdActivity;
import com.evnedor.mlsx.setting.CollectsActivity;
import com.evnedor.mlsx.setting.Edit_UserInfoActivity;
import com.evnedor.mlsx.setting.LoginActivity;
import com.evnedor.mlsx.setting.ModifyAddressActivity;
import com.evnedor.mlsx.setting.MyClollection;
import com.evnedor.mlsx.setting.RegisterActivity;
import com.evnedor.mlsx.setting.UploadHeadImgActivity;
import com.evnedor.mlsx.setting.UserCenterActivity;
import com.evnedor.mlsx.view.HeadPortraitFileUtil;
import com.evnedor.mlsx.view.tuji.ImageDetailActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** Jobs U1-U8: log in, third-party log in, register, avatar, user centre, profile, password, collections. */
@RunWith(AppTestRunner.class)
public class AccountTest extends UserTests {

	/**
	 * Builds and fully starts a fresh LoginActivity, then fills both fields before clicking, so
	 * the click handler reads the given values; returns the activity so callers can check whether
	 * it finished.
	 */
	private LoginActivity login(String name, String pwd) throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_username_et, name);
		type(a, R.id.login_userpwd_et, pwd);
		click(a, R.id.login_login);
		return a;
	}

	@Test
	public void passwordLoginStoresUserAndCollects() throws Exception {
		// NAME and PWD match the seeded server account; a good login is expected to finish the
		// screen, store one user row carrying GUID, and pull that user's collects into the local
		// table.
		LoginActivity a = login(NAME, PWD);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		UserInfoModel u = users().queryForAll().get(0);
		assertEquals(GUID, u.getUserGUID());
		// The password path is expected to record login mode "4"; the QQ tests below expect "1"
		// instead.
		assertEquals("4", u.getLoginMode());
		// Local collects are keyed by their collect GUID, while getID holds the server's row ID,
		// as the c-102 check shows.
		assertNotNull(collects().queryForId("n-guid-collect-1"));
		assertEquals("c-102", collects().queryForId("v-guid-collect-1").getID());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		// A wrong password must leave the screen open and the local user table empty, so nothing
		// half-stored survives a refused login.
		LoginActivity a = login(NAME, "wrong1");
		assertEquals("密码错误，或用户名不存在！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(0, users().countOf());
	}

	@Test
	public void qqSignInRegistersThenLogsIn() throws Exception {
		// Gives the ShareSDK QQ platform an authorised account; setUp resets it to nulls before
		// every test.
		ShareSDK.setAccount(QQ.NAME, "qq55aa01", "新朋友", "http://news.example/files/qq55aa01.png", "m");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(a, R.id.login_qqimg);
		// The first QQ sign-in creates a server account named after the QQ id and stores it with
		// mode "1".
		assertEquals("1", account("qq55aa01").get("LoginMode"));
		assertEquals("新朋友", users().queryForAll().get(0).getUserNickName());
		assertTrue(a.isFinishing());
		// signing in again finds the account and logs in with it
		users().delete(users().queryForAll());
		// After only the local row is removed, a second sign-in must find the existing server
		// account instead of registering again, which the single matching server row below proves.
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(a, R.id.login_qqimg);
		assertEquals("1", users().queryForAll().get(0).getLoginMode());
		assertEquals(1, server.store.find("users", "UserName", "qq55aa01").size());
	}

	@Test
	public void qqSignInFailedOrCancelledLogsNobodyIn() throws Exception {
		// With the empty account setUp leaves, authorisation fails and only a toast appears.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(a, R.id.login_qqimg);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		ShareSDK.setAccount(QQ.NAME, "qq55aa01", "新朋友", "", "m");
		// Now an account is set but the flow is cancelled; in both cases no local user row and no
		// server account may appear.
		ShareSDK.setCancelled(QQ.NAME, true);
		click(a, R.id.login_qqimg);
		assertEquals(0, users().countOf());
		assertNull(account("qq55aa01"));
	}

	/**
	 * Fills every register field and the agreement box without submitting, so each caller chooses
	 * what to click next.
	 */
	private RegisterActivity fillRegister(String name, String nick, String phone, String mail, String pwd, String again, boolean agree) {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(a, R.id.ed_number, name);
		type(a, R.id.ed_othername, nick);
		type(a, R.id.ed_phone, phone);
		type(a, R.id.ed_mail, mail);
		type(a, R.id.ed_password, pwd);
		type(a, R.id.ed_password_again, again);
		((android.widget.CheckBox) a.findViewById(R.id.register_checkedimg)).setChecked(agree);
		return a;
	}

	@Test
	public void registerWithoutAvatarMakesAccountAndLogsIn() throws Exception {
		// A valid set of inputs: an eight-character name of letters and digits, an 11-digit phone
		// starting 13, a mail with an @, and two matching six-character passwords.
		RegisterActivity r = fillRegister("lisi2015", "李四", "13912345678", "lisi@mail.example", "pass99", "pass99", true);
		click(r, R.id.rel_register);
		// Registering opens the avatar screen; building it from the captured intent hands it
		// whatever extras the register screen put there.
		Intent next = shadowOf(r).getNextStartedActivity();
		UploadHeadImgActivity u = Robolectric.buildActivity(UploadHeadImgActivity.class, next).setup().get();
		// With no photo picked the complete button stays hidden, so the cancel button is the way
		// on.
		assertEquals(View.GONE, u.findViewById(R.id.upload_headimg_comple).getVisibility());
		// Skipping the avatar must still create the server account and log the new user in, ending
		// on the user centre with the success toast.
		click(u, R.id.upload_headimg_candle);
		assertEquals("李四", account("lisi2015").get("UserNickName"));
		assertEquals("lisi2015", users().queryForAll().get(0).getUserName());
		assertEquals(UserCenterActivity.class.getName(), next(u));
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerRules() throws Exception {
		// Each row holds the six inputs and the toast that must name the one broken rule; each row
		// changes a single field of the valid set. For example an 11-digit phone starting 12 and a
		// 12-digit one starting 13 both get the phone message, and "lisi" is refused for having
		// only four characters.
		String[][] cases = { { "", "李四", "13912345678", "a@b.example", "pass99", "pass99", "请输入用户名" },
				{ "li_si", "李四", "13912345678", "a@b.example", "pass99", "pass99", "请按正确格式输入" },
				{ "lisi", "李四", "13912345678", "a@b.example", "pass99", "pass99", "用户名为6-12字母或数字组成" },
				{ "lisi2015", "", "13912345678", "a@b.example", "pass99", "pass99", "昵称不能为空" },
				{ "lisi2015", "李四", "12912345678", "a@b.example", "pass99", "pass99", "手机号输入格式不正确" },
				{ "lisi2015", "李四", "133912345678", "a@b.example", "pass99", "pass99", "手机号输入格式不正确" },
				{ "lisi2015", "李四", "13912345678", "ab.example", "pass99", "pass99", "邮箱格式不正确" },
				{ "lisi2015", "李四", "13912345678", "a@b.example", "pass9", "pass9", "密码太过简单,长度至少为6" },
				{ "lisi2015", "李四", "13912345678", "a@b.example", "pass99", "pass98", "两次密码输入不一致" },
				{ "lisi2015", "李四", "13912345678", "a@b.example", "pass99", "pass99", "请先同意协议！" } };
		for (String[] c : cases) {
			// Only the last row leaves the agreement unticked; its fields are otherwise valid, so
			// only the agreement check can refuse it.
			RegisterActivity r = fillRegister(c[0], c[1], c[2], c[3], c[4], c[5], c == cases[cases.length - 1] ? false : true);
			click(r, R.id.rel_register);
			assertEquals(c[6], ShadowToast.getTextOfLatestToast());
			// A refused form must start no activity.
			assertNull(next(r));
		}
	}

	/** Picks a photo through the album and the crop, as UploadHeadImgActivity asks for them. */
	private void choosePhoto(Activity a) throws Exception {
		// Marks external storage as mounted before the picker dialog opens, so the flow runs as on
		// a device with storage present.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(a, R.id.upload_headimg_boy);
		// Item 1 of the dialog is the album entry; its pick request is answered with a content
		// URI, after which the screen must ask for a crop.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result returns an 81 by 66 ARGB bitmap in the data extra; settle then lets the
		// screen's follow-up work run.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(81, 66, Bitmap.Config.ARGB_8888)));
		Host.settle();
	}

	@Test
	public void changeAvatarUploadsItAndKeepsTheNewIcon() throws Exception {
		// The avatar upload runs for the seeded user, whose GUID names the uploaded file.
		loggedIn();
		UploadHeadImgActivity a = Robolectric.buildActivity(UploadHeadImgActivity.class).setup().get();
		choosePhoto(a);
		// waitFor repeats settle until the screen is finishing or ten seconds pass.
		waitFor(() -> a.isFinishing());
		String icon = users().queryForId("1").getUserIcon();
		// The stored icon path is files/head_ plus the user's GUID plus .jpg, replacing the seeded
		// files/head_zhangwei.png.
		assertEquals("files/head_" + GUID + ".jpg", icon);
		try (InputStream in = new URL("http://news.example/" + icon).openStream()) { // as the user centre shows it
			// The bytes served at that path must equal the file HeadPortraitFileUtil points at, so
			// the local copy and the uploaded image are the same.
			assertArrayEquals(Files.readAllBytes(Paths.get(new HeadPortraitFileUtil(a).getPath())), in.readAllBytes());
		}
		assertEquals("1", account(NAME).get("UserSex"));
		assertEquals("上传头像成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void userCentreShowsAccountAndLogOffClearsIt() throws Exception {
		loggedIn();
		// Only one local collect is created here, yet the label below expects a count of 2.
		collects().create(collect("n-guid-collect-1", "c-101"));
		UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		Host.settle();
		assertEquals("张伟", text(a, R.id.usercenter_userindex_uname));
		assertEquals("我的收藏（2）", text(a, R.id.usercenter_userindex_usercollectstv));
		assertEquals("通过注册登录", text(a, R.id.usercenter_userindex_logintype));
		// Logging off must empty both local tables, blank the stored GUID and send the user to the
		// login screen.
		click(a, R.id.usercenter_userindex_logoff);
		assertEquals(0, users().countOf());
		assertEquals(0, collects().countOf());
		// The GUID key must hold an empty string rather than be removed: a removed key would
		// return the null default and fail this check.
		assertEquals("", ctx().getSharedPreferences("UserInfo", 0).getString("userguid", null));
		assertEquals(LoginActivity.class.getName(), next(a));
	}

	/**
	 * Builds a local collect row for the seeded user; collectId is the key the DAO is queried by
	 * and id is the server row ID.
	 */
	private static com.evnedor.mlsx.db.news.UserCollects collect(String collectId, String id) {
		com.evnedor.mlsx.db.news.UserCollects c = new com.evnedor.mlsx.db.news.UserCollects();
		c.setCollectID(collectId);
		c.setID(id);
		c.setUserGUID(GUID);
		return c;
	}

	@Test
	public void editProfileSavesNewNickName() throws Exception {
		loggedIn();
		Edit_UserInfoActivity a = Robolectric.buildActivity(Edit_UserInfoActivity.class).setup().get();
		// A seven-digit phone is refused first, so the later save is known to pass through the
		// phone check.
		type(a, R.id.editInfo_et3, "1391234");
		click(a, R.id.editInfo_rel5_id);
		assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
		// Then a new nickname and an 11-digit phone are given; the nickname is checked at the
		// server and the phone in local row "1".
		type(a, R.id.editInfo_et2, "伟哥");
		type(a, R.id.editInfo_et3, "13912345678");
		click(a, R.id.editInfo_rel5_id);
		assertEquals("修改信息成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("伟哥", account(NAME).get("UserNickName"));
		assertEquals("13912345678", users().queryForId("1").getUserPhone());
	}

	/**
	 * Opens a fresh password screen per call and returns the latest toast, so each case starts
	 * from empty fields.
	 */
	private String changePwd(String old, String pwd, String again) throws Exception {
		ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		type(a, R.id.changePWD_et1, old);
		type(a, R.id.changePWD_et2, pwd);
		type(a, R.id.changePWD_et3, again);
		click(a, R.id.changePWD_rel4);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void changedPasswordLogsInAndOldIsRefused() throws Exception {
		loggedIn();
		// Clearing the local row after the change makes each later login's result visible in the
		// user count: 0 rows means the old password was refused, 1 row means the new one worked.
		assertEquals("密码修改成功", changePwd(PWD, "newpass1", "newpass1"));
		users().delete(users().queryForAll());
		login(NAME, PWD);
		assertEquals(0, users().countOf());
		login(NAME, "newpass1");
		assertEquals(1, users().countOf());
	}

	@Test
	public void changePasswordRules() throws Exception {
		loggedIn();
		// Three refused changes in a row; the server password must still be PWD afterwards.
		assertEquals("原密码密码错误！", changePwd("nope12", "newpass1", "newpass1"));
		// new1 has four characters, below the six the rule needs.
		assertEquals("新密码过于简单，长度不能小于6", changePwd(PWD, "new1", "new1"));
		assertEquals("两次密码不一致", changePwd(PWD, "newpass1", "newpass2"));
		assertEquals(PWD, account(NAME).get("UserPassWord"));
	}

	@Test
	public void deletingACollectRemovesItAtTheServer() throws Exception {
		loggedIn();
		collects().create(collect("n-guid-collect-1", "c-101"));
		// MyClollection keeps its lists in a ViewPager; the collect list sits in the pager's first
		// child.
		FragmentActivity a = Robolectric.buildActivity(MyClollection.class).setup().get();
		Host.settle();
		ListView list = (ListView) ((android.support.v4.view.ViewPager) a.findViewById(R.id.ordermanager_viewpager))
				.getChildAt(0).findViewById(R.id.collection_lv);
		// One row, matching the single collect created above.
		assertEquals(1, list.getAdapter().getCount());
		// A plain click opens the item; only after btn_collects_more is a row's toggle used to
		// mark it for deletion.
		list.performItemClick(null, 0, 0);
		assertEquals(NewsDetailActivity.class.getName(), next(a));
		click(a, R.id.btn_collects_more);
		// The row view is built through the adapter to reach its toggle; the delete button is
		// found in the page that holds the list, not by activity-level click.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.collects_Toggle).performClick();
		((View) list.getParent()).findViewById(R.id.collects_delcollects).performClick();
		Host.settle();
		// Deleting must remove the row at the server by its ID, remove the local row by its
		// collect GUID, and leave the adapter empty.
		assertNull(server.store.first("user_collects", "ID", "c-101"));
		assertNull(collects().queryForId("n-guid-collect-1"));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void collectsListOpensAPhotoSetCollect() throws Exception {
		loggedIn();
		CollectsActivity a = Robolectric.buildActivity(CollectsActivity.class).setup().get();
		Host.settle();
		ListView list = (ListView) a.findViewById(R.id.collects_lv);
		// Position 1 is expected to be a photo-set collect, which opens ImageDetailActivity rather
		// than a news page.
		list.performItemClick(null, 1, 1);
		assertEquals(ImageDetailActivity.class.getName(), next(a));
	}

	@Test
	public void collectsListTicksTheRowsShownAndDeletesOnlyCollectsItHolds() throws Exception {
		loggedIn();
		collects().create(collect("n-guid-collect-1", "c-101"));
		// Adds a second collect only at the server, so the list holds one collect with a local row
		// and one without.
		server.store.insert("user_collects", new HashMap<String, String>(Map.of("ID", "c-103", "CollectType", "1",
				"CollectID", "n-guid-collect-2", "UserGUID", GUID, "Title", "橘园采摘节开幕", "ResourceType", "1")));
		CollectsActivity a = Robolectric.buildActivity(CollectsActivity.class).setup().get();
		Host.settle();
		click(a, R.id.btn_collects_more);
		ListView list = (ListView) a.findViewById(R.id.collects_lv);
		// The list adapter wraps the row adapter in a HeaderViewListAdapter; reading the wrapped
		// adapter makes index 0 the first collect.
		BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(2, rows.getCount());
		View row = rows.getView(1, null, list); // the collect with no local row
		// Ticks row 1, the collect that has no local row.
		row.findViewById(R.id.collects_Toggle).performClick();
		// the ticked view, recycled for the other row, shows that row unticked
		assertFalse(((ToggleButton) rows.getView(0, row, list).findViewById(R.id.collects_Toggle)).isChecked());
		// Deleting with only the server-only collect ticked changes nothing: both rows stay and
		// c-103 survives at the server.
		click(a, R.id.collects_delcollects);
		assertEquals(2, rows.getCount());
		assertNotNull(server.store.first("user_collects", "ID", "c-103"));
		// Edit mode is entered again before ticking row 0, the collect that does have a local row.
		click(a, R.id.btn_collects_more);
		rows.getView(0, null, list).findViewById(R.id.collects_Toggle).performClick();
		click(a, R.id.collects_delcollects);
		// This time one row goes, and c-101 is gone at the server and locally.
		assertEquals(1, rows.getCount());
		assertNull(server.store.first("user_collects", "ID", "c-101"));
		assertNull(collects().queryForId("n-guid-collect-1"));
	}

	@Test
	public void addressFormOpensAndItsSaveReadsTheFields() throws Exception {
		// Runs without a login; the name typed in must still read back after save is clicked.
		ModifyAddressActivity a = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
		((EditText) a.findViewById(R.id.modifyaddress_name)).setText("张伟");
		((EditText) a.findViewById(R.id.modifyaddress_email)).setText("zhangwei@mail.example");
		click(a, R.id.modifyaddress_save);
		assertEquals("张伟", text(a, R.id.modifyaddress_name));
	}
}
