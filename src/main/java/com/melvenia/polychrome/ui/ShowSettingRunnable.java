package com.melvenia.polychrome.ui;

/** Starts the animation of PersonCallOtherActivity's deleting view once it shows. */
class ShowSettingRunnable implements Runnable {

	private final PersonCallOtherActivity activity;

	ShowSettingRunnable(PersonCallOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.settingLoadingAnimation != null) {
			activity.settingLoadingAnimation.start();
		}
	}
}
