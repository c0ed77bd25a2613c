package com.melvenia.polychrome.ui;

/** Starts PolychromeShowObjectActivity's loading animation once its loading view shows. */
class ShowObjectProgressTask implements Runnable {

	private final PolychromeShowObjectActivity activity;

	ShowObjectProgressTask(PolychromeShowObjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingAnimation.start();
	}
}
