package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ImageScrollView's gestures: a drag moves the pages with the finger, a fling turns one page (and
 * the release then keeps that page), a tap on a page goes to the view's item click listener.
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final ImageScrollView view;
	private final int minFlingVelocity;

	ScrollGestureListener(ImageScrollView view, Context context) {
		this.view = view;
		this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		view.scrollBy((int) distanceX, 0);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityX) < minFlingVelocity) {
			return false;
		}
		int page = view.currentPage + (velocityX < 0 ? 1 : -1);
		if (page >= 0 && page < view.getChildCount()) {
			view.scrollToPage(page);
			ImageScrollView.skipNextSnap(view);
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (view.itemClickListener != null && view.getChildCount() > 0) {
			view.itemClickListener.onClick(view.getChildAt(view.currentPage));
		}
		return true;
	}
}
