/*
 * The constructor adds a collapsed, unselectable header and a footer whose hint stays hidden until
 * setPullLoadEnable(true). onTouchEvent measures finger travel between moves and, at the top of
 * the list, grows the header's height, or, at the last item, grows the footer hint's bottom
 * margin. On release, a header taller than its natural height or a margin over
 * PULL_LOAD_MORE_DELTA starts the matching action, and mPullRefreshing or mPullLoading blocks a
 * new one until the caller calls stopRefresh or stopLoadMore.
 */
package com.evnedor.mlsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.mlsx.R;

/**
 * A ListView with a pull-to-refresh header (list position 0) and a load-more footer. Pulling the
 * header down past its height and letting go calls onRefresh; pulling up at the end of the list or
 * tapping the footer calls onLoadMore.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float OFFSET_RADIO = 1.8f; // 拉动阻力
	private static final int PULL_LOAD_MORE_DELTA = 50; // 上拉超过此距离(px)载入更多

	/**
	 * -1 means no gesture is being tracked; release and cancel reset it.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private View mHeaderView;
	private TextView mHeaderHint;
	/**
	 * The header's natural height is both the threshold for a refresh and the height it keeps
	 * while refreshing.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated against this list without attaching, so the header has layout params for
		// setHeaderHeight to change.
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		setHeaderHeight(0);
		// As an unselectable header it is list position 0, so item positions seen by listeners
		// count it.
		addHeaderView(mHeaderView, null, false);

		View footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded down takes its own position as the start, so its delta is 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int headerHeight = mHeaderView.getLayoutParams().height;
			int footerMargin = getFooterMargin();
			// The header follows the finger only at the top of the list and when it is already
			// open or the finger moves down, so pushing up shrinks an open header.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// Resistance: 90 px of finger travel adds 50 px of height; setHeaderHeight clamps
				// at 0 and returns the height actually set.
				headerHeight = setHeaderHeight((int) (headerHeight + deltaY / OFFSET_RADIO));
				mHeaderHint.setText(headerHeight > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Keeps the list pinned to its top while the header grows.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (footerMargin > 0 || deltaY < 0)) {
				// deltaY is negative when pulling up, so the margin grows: -90 px of travel adds
				// 50 px.
				footerMargin = setFooterMargin((int) (footerMargin - deltaY / OFFSET_RADIO));
				mFooterHint.setText(footerMargin > PULL_LOAD_MORE_DELTA ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getLayoutParams().height > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// While refreshing, the header settles at its natural height; otherwise it
				// collapses.
				setHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
			}
			if (getFooterMargin() > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			// The footer margin is cleared on every release, whether or not a load started.
			setFooterMargin(0);
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Shared by a footer tap and a pull; it does nothing while disabled or already loading.
	 */
	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText(R.string.xlistview_footer_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
		return lp.height;
	}

	private int getFooterMargin() {
		// The hint's parent in xlistview_footer must be a LinearLayout, or this cast fails.
		return ((LinearLayout.LayoutParams) mFooterHint.getLayoutParams()).bottomMargin;
	}

	private int setFooterMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterHint.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mFooterHint.setLayoutParams(lp);
		return lp.bottomMargin;
	}
}
