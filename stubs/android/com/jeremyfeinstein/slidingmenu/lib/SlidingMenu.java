/*
 * Stand-in for the SlidingMenu library: takes over an activity's content view and keeps a left
 * menu and a right (secondary) menu behind it. Showing a menu slides the content aside to uncover
 * it; showing the content slides it back. The open/opened and close/closed listeners fire on
 * each change.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenListener {
		public void onOpen();
	}

	public interface OnOpenedListener {
		public void onOpened();
	}

	public interface OnCloseListener {
		public void onClose();
	}

	public interface OnClosedListener {
		public void onClosed();
	}

	private final FrameLayout mMenu;
	private final FrameLayout mSecondaryMenu;
	private final FrameLayout mContent;
	private int mBehindOffset;
	/** 0 content, 1 left menu, 2 right menu. */
	private int mShowing;
	private OnOpenListener mOpenListener;
	private OnOpenedListener mOpenedListener;
	private OnCloseListener mCloseListener;
	private OnClosedListener mClosedListener;

	public SlidingMenu(Activity activity) {
		super(activity);
		mMenu = new FrameLayout(activity);
		mSecondaryMenu = new FrameLayout(activity);
		mContent = new FrameLayout(activity);
		addView(mMenu);
		addView(mSecondaryMenu);
		addView(mContent);
		mMenu.setVisibility(GONE);
		mSecondaryMenu.setVisibility(GONE);
	}

	/** Both menus are always on. */
	public void setMode(int mode) {
	}

	/** Menus open from the buttons that call showMenu/showSecondaryMenu. */
	public void setTouchModeAbove(int mode) {
	}

	/** The width of content left in sight while a menu shows. */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		LayoutParams left = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		left.rightMargin = mBehindOffset;
		mMenu.setLayoutParams(left);
		LayoutParams right = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		right.leftMargin = mBehindOffset;
		mSecondaryMenu.setLayoutParams(right);
	}

	/** Moves the activity's content views into this menu and puts it in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			mContent.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		LayoutInflater.from(getContext()).inflate(layoutResId, mMenu);
	}

	public void setSecondaryMenu(int layoutResId) {
		LayoutInflater.from(getContext()).inflate(layoutResId, mSecondaryMenu);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	/** True while either menu shows. */
	public boolean isMenuShowing() {
		return mShowing != 0;
	}

	public boolean isSecondaryMenuShowing() {
		return mShowing == 2;
	}

	public void showMenu() {
		show(1);
	}

	public void showSecondaryMenu() {
		show(2);
	}

	public void showContent() {
		show(0);
	}

	private void show(int which) {
		if (which == mShowing) {
			return;
		}
		mShowing = which;
		mMenu.setVisibility(which == 1 ? VISIBLE : GONE);
		mSecondaryMenu.setVisibility(which == 2 ? VISIBLE : GONE);
		slide();
		if (which == 0) {
			if (mCloseListener != null) {
				mCloseListener.onClose();
			}
			if (mClosedListener != null) {
				mClosedListener.onClosed();
			}
		} else {
			if (mOpenListener != null) {
				mOpenListener.onOpen();
			}
			if (mOpenedListener != null) {
				mOpenedListener.onOpened();
			}
		}
	}

	private void slide() {
		int shift = getWidth() - mBehindOffset;
		mContent.setTranslationX(mShowing == 1 ? shift : mShowing == 2 ? -shift : 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		slide();
	}
}
