package com.evnedor.mlsx.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evnedor.mlsx.R;

/**
 * Shows a comment popup at the bottom of a screen; its cancel row or a touch outside closes it.
 */
public class PopuWindows_Pinglun {

	public void showPinglun(View popupView, View parent) {
		final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		popupView.findViewById(R.id.pinglun_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
