package com.evnedor.mlsx.view.tuji;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.LruCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The photo pictures: decoded bitmaps in memory, downloaded files in a folder of the app's cache
 * directory. One cache per folder name.
 */
public class ImageCache {
	private static final Map<String, ImageCache> caches = new HashMap<String, ImageCache>();
	private final File dir;
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	private ImageCache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static synchronized ImageCache findOrCreateCache(FragmentActivity activity, String uniqueName) {
		ImageCache cache = caches.get(uniqueName);
		if (cache == null) {
			cache = new ImageCache(new File(activity.getCacheDir(), uniqueName));
			caches.put(uniqueName, cache);
		}
		return cache;
	}

	/** The file that holds the download of a URL. */
	public File getFile(String url) {
		return new File(dir, Integer.toHexString(url.hashCode()));
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return memory.get(key);
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		memory.put(key, bitmap);
	}
}
