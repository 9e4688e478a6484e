/*
 * Tints the button on down and clears the tint on up or cancel; returning false lets the button
 * still handle the touch and its click.
 */
package com.evnedor.mlsx.view.tuji;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Darkens a button while it is pressed.
 */
public class ImageTouchTran implements View.OnTouchListener {
	private ImageButton button;

	public ImageTouchTran(ImageButton button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setColorFilter(0x66000000);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			button.clearColorFilter();
		}
		return false;
	}
}
