/*
 * Covers the splash and guide screens. Launched from the package's launcher intent,
 * StartPageActivity stores the server's splash picture URL, shows the picture once the image
 * loader delivers it, and opens home after its delay. Started from settings, the splash only shows
 * and closes. The guide pager opened from settings closes from its last page. Timing is driven by
 * idling the main looper, including looper time advanced with idleFor.
 */
package com.evnedor.mlsx.shell;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.db;
import static com.evnedor.mlsx.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.startpage.StartPageActivity;
import com.evnedor.mlsx.index.IndexNewsActivity;
import com.evnedor.mlsx.index.LeadActivity;
import com.evnedor.mlsx.setting.SettingActivity;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Jobs S1 and S2: the splash picture, then the home screen; the guide pages. */
@RunWith(AppTestRunner.class)
public class StartTest extends ShellTests {

	@Test
	public void launcherShowsTheSplashPictureThenOpensHome() throws Exception {
		Intent launch = ctx().getPackageManager().getLaunchIntentForPackage(ctx().getPackageName());
		StartPageActivity a = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
		Host.settle();
		// The splash request stores the picture URL in the openpic table.
		assertEquals("http://portal-server.example/files/shell_splash.png",
				db().get_openpic_list().queryForAll().get(0).getImgUrl());
		// the picture loads on the image loader's own threads; once in, the app's displayer draws it
		ImageView picture = (ImageView) a.findViewById(R.id.imgStartPage);
		// Polls up to 100 times with 20 ms sleeps, about two seconds of real time, idling the main
		// looper each round so the loader's result gets posted. A RoundedDrawable shows that the
		// app's displayer ran.
		for (int i = 0; i < 100 && !(picture.getDrawable() instanceof RoundedDrawable); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(picture.getDrawable() instanceof RoundedDrawable);
		// Nothing is started before the delay runs out.
		assertNull(next(a));
		// Two seconds of looper time let the delayed start run, so the splash opens home and
		// finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(IndexNewsActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void fromSettingsTheSplashOnlyShowsAndCloses() throws Exception {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The splash below is built from the intent this settings button started, so it gets the
		// same extras.
		s.findViewById(R.id.setting_return_ad).performClick();
		StartPageActivity a = Robolectric.buildActivity(StartPageActivity.class, shadowOf(s).getNextStartedActivity())
				.setup().get();
		Host.settle();
		// After the same delay the splash finishes and starts nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(a.isFinishing());
		assertNull(next(a));
	}

	@Test
	public void guidePagesFromSettingsCloseOnTheLastPage() throws Exception {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.setting_guidebtn).performClick();
		LeadActivity a = Robolectric.buildActivity(LeadActivity.class, shadowOf(s).getNextStartedActivity()).setup()
				.get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.leadPager);
		// There are three guide pages, and setCurrentItem(2) moves to the last one.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		Host.settle();
		// ViewPager keeps neighbouring pages as children too, so every child with a click listener
		// is clicked; the screen must end up finishing.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.hasOnClickListeners()) {
				page.performClick();
			}
		}
		assertTrue(a.isFinishing());
	}
}
