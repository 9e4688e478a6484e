/*
 * createDialog must run before showDialog or dismissDialog, which otherwise do nothing, and
 * getDialog returns null until then. Each createDialog replaces the held dialog, so an earlier one
 * that is showing can no longer be closed through dismissDialog.
 */
package com.evnedor.mlsx.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 自定义进度条: createDialog(msg) builds the dialog, showDialog()/dismissDialog() show and close it.
 */
public class ZDYProgressDialog {

	private Context context;
	private ProgressDialog dialog;

	public ZDYProgressDialog(Context context) {
		this.context = context;
	}

	public void createDialog(String msg) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}
}
