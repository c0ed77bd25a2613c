package com.melvenia.polychrome.ui;

/** Shows what the detail screen waits for while it sets or orders the item. */
class ShowProgressTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	ShowProgressTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingTextView.setText(activity.waitMessage);
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}
}
