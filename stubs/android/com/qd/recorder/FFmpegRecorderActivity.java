/*
 * Stand-in for the FFmpeg camera-recording screen: with no camera, it writes a small .mp4 file
 * (only the container's header box) in the app's external files folder and returns RESULT_OK with
 * the file's path in the "path" extra.
 */
package com.qd.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FFmpegRecorderActivity extends Activity {

	private static final byte[] HEADER = { 0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0,
			2, 0, 'i', 's', 'o', 'm' };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File file = new File(getExternalFilesDir(null), "VID_" + System.currentTimeMillis() + ".mp4");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(HEADER);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
