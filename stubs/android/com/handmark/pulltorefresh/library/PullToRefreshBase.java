/*
 * Stand-in for the pull-to-refresh widget library: a vertical frame around a refreshable view.
 * Pulling the view down while it is at its top calls onPullDownToRefresh (or onRefresh); pulling it
 * up while it is at its bottom calls onPullUpToRefresh. A text indicator shows the pull, release and
 * refreshing labels until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Pull-down and pull-up are both on; pull-up needs an OnRefreshListener2. */
	public static enum Mode {
		/**
		 * Only BOTH exists in this stub; the library's Mode also has other values, such as
		 * PULL_FROM_START and PULL_FROM_END.
		 */
		BOTH
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Sets the labels of the indicator. */
	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			mLastUpdatedLabel = label;
		}

		public void setPullLabel(CharSequence label) {
			mPullLabel = label;
		}

		public void setReleaseLabel(CharSequence label) {
			mReleaseLabel = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			mRefreshingLabel = label;
			if (mRefreshing) {
				showIndicator(mRefreshingLabel);
			}
		}
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private final int mTouchSlop;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private CharSequence mPullLabel = "下拉刷新";
	private CharSequence mReleaseLabel = "释放开始刷新";
	private CharSequence mRefreshingLabel = "正在刷新";
	private CharSequence mLastUpdatedLabel;
	private float mStartY;
	/** 1 while pulling down from the top, -1 while pulling up from the bottom, else 0. */
	private int mPull;
	private int mRefreshPull;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		mHeader = new TextView(context);
		mFooter = new TextView(context);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addIndicator(wrap(mHeader), true);
		addIndicator(wrap(mFooter), false);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Puts the indicator above (top) or below the refreshable view. */
	protected void addIndicator(View indicator, boolean top) {
		super.addView(indicator, top ? 0 : -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	private View wrap(TextView text) {
		text.setGravity(Gravity.CENTER);
		int pad = mTouchSlop;
		text.setPadding(pad, pad, pad, pad);
		text.setVisibility(GONE);
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return frame;
	}

	/** Children given in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return new LoadingLayoutProxy();
	}

	/**
	 * This stub ignores the mode, unlike the library, where the mode decides which pulls can
	 * refresh. Here pull-down is always on, and pull-up is on whenever an OnRefreshListener2 is
	 * set.
	 */
	public void setMode(Mode mode) {
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	private boolean track(MotionEvent ev) {
		float dy = ev.getY() - mStartY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPull == 0 && !mRefreshing) {
				if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
					mPull = 1;
				} else if (dy < -mTouchSlop && mOnRefreshListener2 != null
						&& !mRefreshableView.canScrollVertically(1)) {
					mPull = -1;
				}
			}
			if (mPull != 0) {
				showIndicator(dy * mPull > 3 * mTouchSlop ? mReleaseLabel : mPullLabel);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPull != 0 && dy * mPull > 3 * mTouchSlop) {
				refresh();
			} else if (mPull != 0) {
				onRefreshComplete();
			}
			mPull = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mPull != 0) {
				onRefreshComplete();
			}
			mPull = 0;
			break;
		}
		return mPull != 0;
	}

	private void refresh() {
		mRefreshing = true;
		mRefreshPull = mPull;
		showIndicator(mRefreshingLabel);
		if (mPull < 0) {
			mOnRefreshListener2.onPullUpToRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			mOnRefreshListener2.onPullDownToRefresh(this);
		} else if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void showIndicator(CharSequence label) {
		int pull = mRefreshing ? mRefreshPull : mPull;
		TextView text = pull < 0 ? mFooter : mHeader;
		text.setText(mLastUpdatedLabel == null || mLastUpdatedLabel.length() == 0 ? label
				: label + "\n" + mLastUpdatedLabel);
		text.setVisibility(VISIBLE);
	}
}
