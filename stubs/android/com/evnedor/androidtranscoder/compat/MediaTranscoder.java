/*
 * Stand-in for the android-transcoder video transcoder: it copies the input as it is to the output
 * path and reports completion (or the failure) to the listener on the main looper.
 */
package com.evnedor.androidtranscoder.compat;

import android.os.Handler;
import android.os.Looper;

import com.evnedor.androidtranscoder.format.MediaFormatStrategy;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaTranscoder {

	public interface Listener {
		public void onTranscodeProgress(double progress);

		public void onTranscodeCompleted();

		public void onTranscodeFailed(Exception exception);
	}

	private static final MediaTranscoder sInstance = new MediaTranscoder();

	public static MediaTranscoder getInstance() {
		return sInstance;
	}

	/** The input descriptor stays open: its owner closes it. */
	public void transcodeVideo(FileDescriptor inFileDescriptor, String outPath,
			MediaFormatStrategy outFormatStrategy, final Listener listener) {
		Handler handler = new Handler(Looper.getMainLooper());
		try {
			FileInputStream in = new FileInputStream(inFileDescriptor);
			FileOutputStream out = new FileOutputStream(outPath);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
		} catch (final IOException e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onTranscodeFailed(e);
				}
			});
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onTranscodeCompleted();
			}
		});
	}
}
