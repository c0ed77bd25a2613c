package com.melvenia.polychrome.ui;

/** Starts PolyChromeLibraryActivity's loading animation once its panel shows. */
class LibraryLoadingRunnable implements Runnable {

	private final PolyChromeLibraryActivity activity;

	LibraryLoadingRunnable(PolyChromeLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingAnimation.start();
	}
}
