/*
 * dispatchTouchEvent records the down point and item and schedules mLongClickRunnable after the
 * long-press timeout, cancelling it if the finger moves beyond the touch slop or lifts. When it
 * runs, drag mode begins: the item is snapshotted to a bitmap and the grid's own gesture is
 * cancelled, after which onInterceptTouchEvent and onTouchEvent own the gesture. Each move over
 * another item reorders through the adapter, and dispatchDraw paints the snapshot above the
 * children at the finger. Up or cancel ends the drag.
 */
package com.evnedor.mlsx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.evnedor.mlsx.adapter.news.DragGridBaseAdapter;

/**
 * A GridView whose items can be long-pressed and dragged to a new place. Its adapter must be a
 * DragGridBaseAdapter: each crossing of another item calls reorderItems(from, to), and the item
 * under the finger stays hidden (setHideItem) while its image follows the finger.
 */
public class DragGridView extends GridView {

	private DragGridBaseAdapter mDragAdapter;
	private boolean isDrag = false;
	private int mDownX, mDownY, mMoveX, mMoveY;
	private int mDragPosition;
	private View mStartDragItemView;
	private Bitmap mDragBitmap;
	private int mOffsetX, mOffsetY; // 按下点在条目内的位置
	private final int mTouchSlop;

	private Runnable mLongClickRunnable = new Runnable() {
		@Override
		public void run() {
			isDrag = true;
			mDragBitmap = Bitmap.createBitmap(mStartDragItemView.getWidth(), mStartDragItemView.getHeight(),
					Bitmap.Config.ARGB_8888);
			mStartDragItemView.draw(new Canvas(mDragBitmap));
			// Keeps the grab point under the finger: pressing at (150, 90) on an item whose left
			// and top are (120, 60) gives offsets (30, 30), so dispatchDraw puts the snapshot at
			// the finger minus (30, 30).
			mOffsetX = mDownX - mStartDragItemView.getLeft();
			mOffsetY = mDownY - mStartDragItemView.getTop();
			mMoveX = mDownX;
			mMoveY = mDownY;
			// the grid's own tap and click handling ends here
			MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
			DragGridView.super.onTouchEvent(cancel);
			cancel.recycle();
			// Stops scrolling parents from taking over the gesture once dragging has started.
			getParent().requestDisallowInterceptTouchEvent(true);
			mDragAdapter.setHideItem(mDragPosition);
			invalidate();
		}
	};

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException for any other adapter type; a null adapter is stored
		// as null, which keeps drags from starting.
		mDragAdapter = (DragGridBaseAdapter) adapter;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			mDragPosition = pointToPosition(mDownX, mDownY);
			if (mDragAdapter != null && mDragPosition != INVALID_POSITION) {
				// getChildAt counts only on-screen children, so the adapter position is shifted by
				// the first visible position.
				mStartDragItemView = getChildAt(mDragPosition - getFirstVisiblePosition());
				postDelayed(mLongClickRunnable, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Once dragging, movement no longer cancels anything.
			if (!isDrag && (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop)) {
				removeCallbacks(mLongClickRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(mLongClickRunnable);
			break;
		}
		// Always passes the event on, so normal grid handling still sees every event until drag
		// mode begins.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isDrag || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDrag) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mMoveX = (int) ev.getX();
			mMoveY = (int) ev.getY();
			int position = pointToPosition(mMoveX, mMoveY);
			// Moving off the grid or within the same item does nothing. Dragging from 2 onto 5
			// calls reorderItems(2, 5) and hides 5; mDragPosition then becomes 5, so the next
			// crossing reorders from 5.
			if (position != INVALID_POSITION && position != mDragPosition) {
				mDragAdapter.reorderItems(mDragPosition, position);
				mDragAdapter.setHideItem(position);
				mDragPosition = position;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDrag = false;
			mDragBitmap = null;
			// Passes -1, a position no item has, to the hide call.
			mDragAdapter.setHideItem(-1);
			invalidate();
			break;
		}
		// Returns true in drag mode so the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isDrag && mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, mMoveX - mOffsetX, mMoveY - mOffsetY, null);
		}
	}
}
