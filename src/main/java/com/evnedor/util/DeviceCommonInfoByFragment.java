/*
 * Instance wrappers returning the device model and the Android release string from Build.
 */
package com.evnedor.util;

import android.os.Build;

/**
 * 设备信息（广告点击统计用）
 */
public class DeviceCommonInfoByFragment {

	/**
	 * 设备型号
	 */
	public String getDevice() {
		return Build.MODEL;
	}

	/**
	 * 系统版本
	 */
	public String getDeviceVERSION() {
		return Build.VERSION.RELEASE;
	}
}
