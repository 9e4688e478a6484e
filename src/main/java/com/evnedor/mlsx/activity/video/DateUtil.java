/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a Chinese "time ago" string by subtracting it from
 * the current time. It tests the largest unit first, returns at the first threshold exceeded, and
 * uses integer division, so the result is always truncated. A parse failure returns "无日期 " with a
 * trailing space, which is different from the default "无日期".
 */
package com.evnedor.mlsx.activity.video;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String formatDate(String _str) {
		String formatResult = "无日期";
		try {
			long currentTime = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// The parse uses the device's default time zone; a null or malformed string throws and
			// ends in the catch block.
			Date date = sdf.parse(_str);

			Long commentTime = date.getTime();

			Long tempTime = currentTime - commentTime;
			// Elapsed times beyond this fixed bound get the open-ended "N+年前" before the per-year
			// branch is reached.
			if (tempTime > 118719488000L) {
				formatResult = "N+年前";
				return formatResult;
			}
			// Years count as 365 days and months as 30 days; for example, 45 days gives 45 / 30 =
			// 1 and returns "1月前".
			if (tempTime > 365 * 24 * 60 * 60 * 1000L) {
				formatResult = tempTime / (365 * 24 * 60 * 60 * 1000L)
						+ "年前";
				return formatResult;
			}
			if(tempTime > 30*24*60*60*1000L){
				formatResult=tempTime/(30*24*60*60*1000L)+"月前";
				return formatResult;
			}
			if (tempTime > 24 * 60 * 60 * 1000L) {
				formatResult = tempTime / (24 * 60 * 60 * 1000L) + "天前";
				return formatResult;
			}

			if (tempTime > 60 * 60 * 1000) {
				formatResult = tempTime / (60 * 60 * 1000) + "小时前";
				return formatResult;
			}

			if (tempTime > 60 * 1000) {
				formatResult = tempTime / (60 * 1000) + "分钟前";
				return formatResult;
			}

			if (tempTime > 1000) {
				formatResult = tempTime / 1000 + "秒前";
				return formatResult;
			}

			// A future timestamp gives a negative difference and lands here as "0秒前". Exactly 1000
			// ms matches neither this test nor the one above, so the default "无日期" is returned.
			if (tempTime < 1000) {
				formatResult = "0秒前";
				return formatResult;
			}

		} catch (Exception e) {
			formatResult = "无日期 ";
			e.printStackTrace();
		}
		return formatResult;
	}
}
