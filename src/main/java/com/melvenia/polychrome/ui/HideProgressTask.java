package com.melvenia.polychrome.ui;

/** Starts ManageSettingActivity's loading animation once its loading view shows. */
class HideProgressTask implements Runnable {

	private final ManageSettingActivity activity;

	HideProgressTask(ManageSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}
}
