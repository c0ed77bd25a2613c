package com.melvenia.polychrome.ui;

/** Stops PersonCallOtherActivity's loading animation once another view shows. */
class PostStateRunnable implements Runnable {

	private final PersonCallOtherActivity activity;

	PostStateRunnable(PersonCallOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
		}
	}
}
