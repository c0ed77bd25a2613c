package com.melvenia.polychrome.ui;

/** Starts PersonCallOtherActivity's loading animation once its loading view shows. */
class ShowStateRunnable implements Runnable {

	private final PersonCallOtherActivity activity;

	ShowStateRunnable(PersonCallOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}
}
