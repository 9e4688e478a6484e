/*
 * Opens the app's ORMLite DataHelper on a fresh database. It checks that every table exists and
 * that rows written through two DAOs read back by id and by column.
 */
package com.evnedor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.ad.ADModel;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class DataHelperTest {

	@Test
	public void createsEveryTableAndReadsBackWhatItWrote() throws Exception {
		Host.server();
		DataHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class);
		int tables = 0;
		// Each public no-argument method returning RuntimeExceptionDao counts as one table, and
		// the method name labels a failing assertion. The expected 36 must change whenever such a
		// getter is added or removed.
		for (Method m : DataHelper.class.getMethods()) {
			if (m.getReturnType() == RuntimeExceptionDao.class && m.getParameterTypes().length == 0) {
				assertTrue(m.getName(), ((RuntimeExceptionDao<?, ?>) m.invoke(helper)).isTableExists());
				tables++;
			}
		}
		assertEquals(36, tables);

		UserInfoModel user = new UserInfoModel();
		user.setID("7");
		user.setUserName("tester1");
		helper.get_user_mode().create(user);
		assertEquals("tester1", helper.get_user_mode().queryForId("7").getUserName());

		// The ad is built with Gson from JSON, so its fields are filled from the JSON keys without
		// setters. It is then found again by querying the ADTypeID column.
		ADModel ad = new com.google.gson.Gson().fromJson("{\"ID\":\"a1\",\"ADTypeID\":\"4\",\"ADName\":\"广告\"}", ADModel.class);
		helper.get_ad_list().create(ad);
		assertEquals("广告", helper.get_ad_list().queryForEq("ADTypeID", "4").get(0).getADName());
	}
}
