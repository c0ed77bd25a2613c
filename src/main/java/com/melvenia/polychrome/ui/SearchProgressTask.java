package com.melvenia.polychrome.ui;

/** Starts PolyChromeSearchActivity's loading animation once its loading view shows. */
class SearchProgressTask implements Runnable {

	private final PolyChromeSearchActivity activity;

	SearchProgressTask(PolyChromeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}
}
