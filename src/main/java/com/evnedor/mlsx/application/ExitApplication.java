/*
 * A lazily created singleton that holds the Activities passed to addActivity until exit finishes
 * them. Nothing else removes an entry, so each one stays referenced until exit runs.
 */
package com.evnedor.mlsx.application;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * 记录打开过的 Activity，退出程序时逐个关闭。
 */
public class ExitApplication {

	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有记录的 Activity（不调用 System.exit）
	 */
	public void exit() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared after the loop, so a second call to exit finds nothing to finish.
		activityList.clear();
	}
}
