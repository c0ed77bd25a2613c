package com.melvenia.polychrome.ui;

/** Starts DIYLibraryActivity's loading animation once its panel shows. */
class ShowLoadingTask3 implements Runnable {

	private final DIYLibraryActivity activity;

	ShowLoadingTask3(DIYLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingAnimation.start();
	}
}
