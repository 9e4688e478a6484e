package com.evnedor.util;

import android.os.Build;

/**
 * 通用工具
 */
public class CommonTools {

	/**
	 * 手机系统版本，如"4.4.2"
	 */
	public static String getPhoneBanben() {
		// Returns the device's Android release string from Build.
		return Build.VERSION.RELEASE;
	}
}
