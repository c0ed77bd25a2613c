package com.melvenia.polychrome.ui;

/** Starts ManageAccountActivity's loading animation once its loading view shows. */
class AccountLoadingRunnable implements Runnable {

	private final ManageAccountActivity activity;

	AccountLoadingRunnable(ManageAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}
}
