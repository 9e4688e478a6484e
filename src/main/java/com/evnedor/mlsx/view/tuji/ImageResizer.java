/*
 * The first decode reads only the picture's size, then the sample size is doubled while halving
 * again would keep a side at or above mImageSize.
 */
package com.evnedor.mlsx.view.tuji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An ImageWorker whose items are picture files, decoded no larger than needed for the given size.
 */
public class ImageResizer extends ImageWorker {
	protected int mImageSize;

	public ImageResizer(Context context, int imageSize) {
		super(context);
		mImageSize = imageSize;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(String.valueOf(data), options);
		// 按2的倍数缩小，直到不超过所需尺寸
		options.inSampleSize = 1;
		// E.g. 2000x1500 with size 400: 1000 ≥ 400 gives 2, 500 ≥ 400 gives 4, then 250 and 187
		// are both below 400, so 4 is kept and the result is 500x375.
		while (options.outWidth / (options.inSampleSize * 2) >= mImageSize
				|| options.outHeight / (options.inSampleSize * 2) >= mImageSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(String.valueOf(data), options);
	}
}
