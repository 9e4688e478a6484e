/*
 * processBitmap runs on the worker's background thread: it maps the URL to a file named by the hex
 * of its hashCode, in the cache's folder or the app cache directory when no cache is set. It
 * downloads only when that file is missing, then lets ImageResizer decode the file at a reduced
 * size.
 */
package com.evnedor.mlsx.view.tuji;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * An ImageResizer whose items are picture URLs: each is downloaded once into the cache's folder.
 */
public class ImageFetcher extends ImageResizer {

	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		String url = String.valueOf(data);
		File file = getImageCache() != null ? getImageCache().getFile(url)
				: new File(mContext.getCacheDir(), Integer.toHexString(url.hashCode()));
		// An existing file is reused and never downloaded again.
		if (!file.exists()) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = new URL(url).openStream();
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.close();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				closeQuietly(out);
				closeQuietly(in);
				// The partial file is removed so a later request downloads again instead of
				// decoding a truncated file; null means no picture.
				file.delete();
				return null;
			}
		}
		return super.processBitmap(file.getPath());
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
