/*
 * Checks the rules of the util helpers. HttpUtils_2 decides what counts as JSON and how its two
 * GET helpers fail. StringOper cuts, splits and joins strings. JosnOper maps a JSON array to
 * models, and DateTool turns an end time into a countdown. Only the request test uses the server,
 * through Host.server().
 */
package com.evnedor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.db.biaoliao.BaoliaoFileModel;
import com.evnedor.mlsx.db.goods.GoodsTypeModel;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class UtilRulesTest {

	@Test
	public void isJsonTakesObjectsAndArraysOnly() {
		assertTrue(HttpUtils_2.isJson("{\"a\":1}"));
		assertTrue(HttpUtils_2.isJson("[{\"a\":1}]"));
		// "-1" is valid JSON but neither an object nor an array, so isJson rejects it, as it does
		// empty and null input.
		assertFalse(HttpUtils_2.isJson("-1"));
		assertFalse(HttpUtils_2.isJson(""));
		assertFalse(HttpUtils_2.isJson(null));
	}

	@Test
	public void requestsFailAsTheirCallersCatchThem() throws Exception {
		// Host.server() is called first, so the lookup below gets the server's 404 answer.
		Host.server();
		// an endpoint the backend doesn't know answers 404: GET gives null
		assertNull(HttpUtils_2.GetJsonStrByURL("http://news.example/interface/NoSuchAPI.ashx?action=None"));
		try {
			// Nothing answers on port 1, so the connection is refused. GetJsonStrByURL2 throws
			// HttpHostConnectException instead of returning null.
			HttpUtils_2.GetJsonStrByURL2("http://" + StubServer.ip() + ":1/none");
			fail("a refused connection must throw");
		} catch (HttpHostConnectException e) {
			// IndexHttpService answers this with its cached rows
		}
	}

	@Test
	public void stringsAreCutAndJoined() {
		// The cut counts the dot within the limit: the six-character title becomes three
		// characters plus "…", four in all. "短" is under the limit and is returned as it is.
		assertEquals("新闻标…", StringOper.CutStringWithDot(4, "新闻标题很长"));
		assertEquals("短", StringOper.CutStringWithDot(4, "短"));
		// Blank and empty pieces between commas are dropped from the result.
		assertArrayEquals(new String[] { "a.png", "b.png" }, StringOper.CutStringWithURL("a.png, ,b.png,"));
		ArrayList<BaoliaoFileModel> files = new ArrayList<BaoliaoFileModel>();
		for (String n : new String[] { "1.jpg", "2.mp4" }) {
			BaoliaoFileModel f = new BaoliaoFileModel();
			f.setFileName(n);
			files.add(f);
		}
		// File names are joined with commas, with none at the end.
		assertEquals("1.jpg,2.mp4", StringOper.addSplit(files));
		// Only the part after the last "/" is kept.
		assertEquals("a.png", StringOper.getIconName("/sdcard/x/a.png"));
	}

	@Test
	public void jsonArraysBecomeModels() {
		// The anonymous TypeToken subclass keeps List<GoodsTypeModel> as the runtime type that
		// JosnOper converts to.
		List<GoodsTypeModel> list = new JosnOper().ConvertJsonToArray("[{\"ID\":\"3\",\"ParentID\":\"0\"}]",
				new TypeToken<List<GoodsTypeModel>>() {
				}.getType());
		assertEquals("3", list.get(0).getID());
	}

	@Test
	public void timeIntervalCountsDownToTheEnd() {
		// An end time already past gives 已结束.
		assertEquals("已结束", DateTool.getTimeInterval("2000-01-01 00:00:00"));
		// The end time is now + 26 h 5 min 30 s, and 26 h is 1 day 2 hours. The date string drops
		// milliseconds, and the 30 s margin keeps the minutes at 5 even if some seconds pass
		// before the call.
		String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 26 * 3600 * 1000L + 5 * 60 * 1000L + 30000));
		assertTrue(DateTool.getTimeInterval(later).startsWith("1天2小时5分"));
	}
}
