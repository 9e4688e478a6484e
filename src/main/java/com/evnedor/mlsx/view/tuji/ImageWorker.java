package com.evnedor.mlsx.view.tuji;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads the adapter's pictures into ImageViews off the main thread, through the cache; subclasses
 * turn an item into a bitmap.
 */
public abstract class ImageWorker {
	protected Context mContext;
	private ImageCache mImageCache;
	private ImageWorkerAdapter mImageWorkerAdapter;
	private boolean mFadeInBitmap = true;

	protected ImageWorker(Context context) {
		mContext = context;
	}

	/** The items to load, by number. */
	public interface ImageWorkerAdapter {
		Object getItem(int num);

		int getSize();
	}

	/** Shows item num in imageView: from memory at once, else when it has been fetched. */
	public void loadImage(int num, ImageView imageView) {
		Object data = mImageWorkerAdapter.getItem(num);
		Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(String.valueOf(data));
		cancelWork(imageView);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		BitmapWorkerTask task = new BitmapWorkerTask(imageView);
		imageView.setTag(task);
		task.execute(data);
	}

	/** Stops the load pending for imageView, if any. */
	public static void cancelWork(ImageView imageView) {
		Object task = imageView.getTag();
		if (task instanceof BitmapWorkerTask) {
			((BitmapWorkerTask) task).cancel(true);
			imageView.setTag(null);
		}
	}

	/** The bitmap of an item, or null. Runs off the main thread. */
	protected abstract Bitmap processBitmap(Object data);

	public void setAdapter(ImageWorkerAdapter adapter) {
		mImageWorkerAdapter = adapter;
	}

	public ImageWorkerAdapter getAdapter() {
		return mImageWorkerAdapter;
	}

	public void setImageCache(ImageCache cacheCallback) {
		mImageCache = cacheCallback;
	}

	public ImageCache getImageCache() {
		return mImageCache;
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	private class BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewReference;

		BitmapWorkerTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bitmap = processBitmap(params[0]);
			if (bitmap != null && mImageCache != null) {
				mImageCache.addBitmapToCache(String.valueOf(params[0]), bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView imageView = imageViewReference.get();
			if (isCancelled() || imageView == null || imageView.getTag() != this) {
				return;
			}
			imageView.setTag(null);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				if (mFadeInBitmap) {
					AlphaAnimation fade = new AlphaAnimation(0f, 1f);
					fade.setDuration(200);
					imageView.startAnimation(fade);
				}
			}
		}
	}
}
