/*
 * Date helpers that format the current time and turn an end date into the days, hours and minutes
 * left.
 */
package com.evnedor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.annotation.SuppressLint;

/**
 * 日期工具
 */
@SuppressLint("SimpleDateFormat")
public class DateTool {

	/**
	 * 距结束时间（"yyyy-MM-dd HH:mm:ss"，或只有日期；"/"也可作日期分隔）还剩多久：
	 * "X天X小时X分"；已过则"已结束"；无法解析返回""。
	 */
	public static String getTimeInterval(String endDate) {
		if (endDate == null) {
			return "";
		}
		String date = endDate.trim().replace('/', '-');
		Date end;
		try {
			// A full date-time is tried first; a date alone parses as the start of that day.
			end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
		} catch (ParseException e) {
			try {
				end = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			} catch (ParseException e1) {
				return "";
			}
		}
		// Example: 1500 minutes left gives 1500/1440 = 1 day, 60/60 = 1 hour and 0 minutes,
		// "1天1小时0分". Under one full minute left truncates to 0 and counts as ended.
		long minutes = (end.getTime() - System.currentTimeMillis()) / 60000;
		if (minutes <= 0) {
			return "已结束";
		}
		return minutes / (24 * 60) + "天" + minutes % (24 * 60) / 60 + "小时" + minutes % 60 + "分";
	}

	/**
	 * 当天日期"yyyy-MM-dd"（上传文件的日期 FileDate）
	 */
	public static String getNowDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 当前时间到毫秒"yyyyMMddHHmmssSSS"，作上传文件名
	 */
	public static String getDate() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}
}
