/*
 * Deletes the contents of both cache directories, recursing into subdirectories, while keeping the
 * two directories themselves.
 */
package com.evnedor.util;

import java.io.File;

import android.content.Context;

/**
 * 清除本应用缓存：内部缓存目录和外部缓存目录（设置页显示的缓存大小即这两处之和）。
 */
public class DataCleanManager {

	public static void cleanApplicationData(Context context) {
		deleteFilesIn(context.getCacheDir());
		deleteFilesIn(context.getExternalCacheDir());
	}

	private static void deleteFilesIn(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				// A subdirectory is emptied first, because File.delete removes only empty
				// directories.
				deleteFilesIn(file);
			}
			file.delete();
		}
	}
}
