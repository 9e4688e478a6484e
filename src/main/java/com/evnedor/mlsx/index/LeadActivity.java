/*
 * Shows a swipeable ViewPager of the images in PAGES, one full-size ImageView per page, and closes
 * the screen when the last page is tapped. Pages are built on demand in instantiateItem and taken
 * out again in destroyItem, so the pager only holds the pages it asks for.
 */
package com.evnedor.mlsx.index;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnedor.base.BaseActivity;
import com.evnedor.mlsx.R;

/**
 * 引导页（设置里的“使用帮助”）：左右滑动的几张引导图，点最后一张关闭。
 */
public class LeadActivity extends BaseActivity {

	/**
	 * The order here is the page order; adding or removing an entry changes the page count and
	 * which page closes the screen.
	 */
	private static final int[] PAGES = { R.drawable.lead_page1, R.drawable.lead_page2, R.drawable.lead_page3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead);
		ViewPager pager = (ViewPager) findViewById(R.id.leadPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView img = new ImageView(LeadActivity.this);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setImageResource(PAGES[position]);
				// Only the last page gets a click listener; if PAGES held a single entry, that
				// first page would close on tap.
				if (position == PAGES.length - 1) {
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
