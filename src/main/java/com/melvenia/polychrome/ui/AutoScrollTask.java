package com.melvenia.polychrome.ui;

/**
 * ImageScrollView's auto scroll: moves to the next page (after the last, back to the first) and
 * comes again after the view's delay, as its touch handling schedules it (only delays of 500 ms
 * or more).
 */
class AutoScrollTask implements Runnable {

	private final ImageScrollView view;

	AutoScrollTask(ImageScrollView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.getChildCount() > 0) {
			view.scrollToPage((view.currentPage + 1) % view.getChildCount());
		}
		if (view.autoScrollDelay >= 500) {
			view.handler.postDelayed(this, view.autoScrollDelay);
		}
	}
}
