/*
 * Auto-scrolling ad pager. start builds one ImageView per ad, a fixed PagerAdapter over them and a
 * dot per ad in the given layout, then shows page 0 and schedules mSwitchRunnable on the main
 * looper handler. The runnable moves forward one page and reposts itself every mSwitchMillis.
 * Attaching and detaching the view restart and cancel it, and each scheduling path removes the
 * pending one first, so at most one is queued. Page changes, by swipe or by timer, update the dots
 * and title through showCurrent.
 */
package com.evnedor.mlsx.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播: one picture per ad (from the URLs, else the local resources), switching to the next every
 * switchMillis; the dots in ovalLayout and the title follow the current picture, and a tap reports
 * its index.
 */
public class MyAdGallery extends ViewPager {

	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MyOnItemClickListener mMyOnItemClickListener;
	/**
	 * The number of pages; it stays 0 until start is called.
	 */
	private int mCount = 0;
	private int mSwitchMillis;
	private LinearLayout mOvalLayout;
	private int mDotFocusedRes, mDotNormalRes;
	private TextView mTitleView;
	private String[] mTitles;

	private final Runnable mSwitchRunnable = new Runnable() {
		@Override
		public void run() {
			// Wraps at the end, e.g. with 3 ads page 2 goes to 0, and that jump back to the start
			// is made without animation.
			int next = (getCurrentItem() + 1) % mCount;
			setCurrentItem(next, next != 0);
			handler.postDelayed(this, mSwitchMillis);
		}
	};

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start(Context context, String[] imgUrls, int[] localResIds, int switchMillis,
			LinearLayout ovalLayout, int dotFocusedRes, int dotNormalRes, TextView titleView, String[] titles) {
		// Clearing first keeps a second call to start from leaving two timers running.
		handler.removeCallbacks(mSwitchRunnable);
		mSwitchMillis = switchMillis;
		mOvalLayout = ovalLayout;
		mDotFocusedRes = dotFocusedRes;
		mDotNormalRes = dotNormalRes;
		mTitleView = titleView;
		mTitles = titles;

		boolean byUrl = imgUrls != null && imgUrls.length > 0;
		// URLs win when given. Otherwise localResIds sets the count, so at least one of the two
		// must be non-null.
		mCount = byUrl ? imgUrls.length : localResIds.length;
		final List<ImageView> views = new ArrayList<ImageView>();
		for (int i = 0; i < mCount; i++) {
			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			if (byUrl) {
				ImageLoader.getInstance().displayImage(imgUrls[i], img);
			} else {
				img.setImageResource(localResIds[i]);
			}
			// The index is fixed per view, so a tap reports the ad's position wherever the pager
			// stands.
			final int index = i;
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mMyOnItemClickListener != null) {
						mMyOnItemClickListener.onItemClick(index);
					}
				}
			});
			views.add(img);
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The adapter reuses the prebuilt views instead of creating new ones, and
				// destroyItem detaches them again.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCurrent(position);
			}
		});

		mOvalLayout.removeAllViews();
		// 4dp on each side, e.g. 8 pixels at density 2.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mCount; i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			mOvalLayout.addView(dot, lp);
		}
		setCurrentItem(0, false);
		// Called directly so the dots and title are set even when no page selection event fires
		// for page 0.
		showCurrent(0);
		startSwitch();
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		mMyOnItemClickListener = listener;
	}

	private void showCurrent(int position) {
		for (int i = 0; i < mOvalLayout.getChildCount(); i++) {
			((ImageView) mOvalLayout.getChildAt(i)).setImageResource(i == position ? mDotFocusedRes : mDotNormalRes);
		}
		// mTitles needs an entry for every page index.
		mTitleView.setText(mTitles[position]);
	}

	private void startSwitch() {
		handler.removeCallbacks(mSwitchRunnable);
		// With 0 or 1 pages no timer runs, which also keeps the modulo in the runnable from seeing
		// a zero count.
		if (mCount > 1) {
			handler.postDelayed(mSwitchRunnable, mSwitchMillis);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startSwitch();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling on detach stops the timer from flipping pages while the view is off screen.
		handler.removeCallbacks(mSwitchRunnable);
		super.onDetachedFromWindow();
	}
}
