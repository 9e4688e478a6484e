/*
 * Stand-in for the pull-to-refresh library's ListView: a ListView inside PullToRefreshBase whose
 * indicators are its header and footer views, so the first row is at position 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	protected void addIndicator(View indicator, boolean top) {
		if (top) {
			getRefreshableView().addHeaderView(indicator, null, false);
		} else {
			getRefreshableView().addFooterView(indicator, null, false);
		}
	}
}
