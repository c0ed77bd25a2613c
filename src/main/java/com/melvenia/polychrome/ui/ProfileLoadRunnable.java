package com.melvenia.polychrome.ui;

/** Starts ManagePersonSettingActivity's loading animation once its loading view shows. */
class ProfileLoadRunnable implements Runnable {

	private final ManagePersonSettingActivity activity;

	ProfileLoadRunnable(ManagePersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}
}
