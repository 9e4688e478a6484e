/*
 * Shows a version prompt built from the UpdateVersionModel. On confirmation it downloads the
 * package at the given address on a worker thread into the app's external files directory, then
 * opens the system installer. Update must run on the UI thread because it builds dialogs, and
 * download creates the progress dialog there too. The worker posts progress and the final result
 * back through a Handler on the main looper. The volatile cancelled flag carries the Cancel
 * button's tap to the worker loop.
 */
package com.evnedor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evnedor.mlsx.db.UpdateVersionModel;

/**
 * 版本更新：提示对话框，确认后下载新版安装包并打开安装界面。
 */
public class UpdateManager {

	private Context context;
	private UpdateVersionModel versionModel;
	private ProgressDialog progressDialog;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Written on the UI thread by the Cancel button and read by the worker loop on each pass.
	 * Being volatile, the loop sees the change on its next check.
	 */
	private volatile boolean cancelled;

	public UpdateManager(Context context, UpdateVersionModel versionModel) {
		this.context = context;
		this.versionModel = versionModel;
	}

	/**
	 * 显示更新提示。第一个参数是调用方传来的旧资源号文本，这里不用。
	 */
	public void Update(String idText, final String downloadUrl) {
		String message = "发现新版本 " + versionModel.getVersionNo();
		if (versionModel.getWhatsNew() != null && versionModel.getWhatsNew().length() > 0) {
			message += "\n" + versionModel.getWhatsNew();
		}
		new AlertDialog.Builder(context).setTitle("软件版本更新").setMessage(message)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						download(downloadUrl);
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void download(final String downloadUrl) {
		// Reset for each download, so a cancel from an earlier download does not end this one at
		// once.
		cancelled = false;
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelled = true;
			}
		});
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = new File(context.getExternalFilesDir(null), "mlsx.apk");
				boolean ok = false;
				HttpURLConnection conn = null;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					// This is -1 when the server sends no length. Progress is then never posted,
					// and the bar stays at 0 until the dialog closes.
					final int total = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					int len;
					int count = 0;
					while (!cancelled && (len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						count += len;
						if (total > 0) {
							// count is widened to long before the multiply, so count*100 cannot
							// overflow int for files over about 21 million bytes. For example,
							// 4096 of 8192 bytes gives 50.
							final int progress = (int) (count * 100L / total);
							handler.post(new Runnable() {
								@Override
								public void run() {
									progressDialog.setProgress(progress);
								}
							});
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					// A cancelled loop ends normally, so ok stays false and the result step below
					// shows no toast.
					ok = !cancelled;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// These closes matter when an exception skipped the ones in the try block.
					// Each is wrapped on its own so one failing close does not stop the others.
					try {
						if (out != null) out.close();
					} catch (Exception ignored) {
					}
					try {
						if (in != null) in.close();
					} catch (Exception ignored) {
					}
					if (conn != null) conn.disconnect();
				}
				final boolean success = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						// The result runs on the main looper, where dismissing the dialog and
						// showing a toast are allowed. A cancelled download ends silently, and
						// only a failed one tells the user.
						if (success) {
							installApk(apk);
						} else if (!cancelled) {
							Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The context may not be an Activity, and starting an activity from a non-activity context
		// needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
