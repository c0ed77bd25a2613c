package com.melvenia.polychrome.ui;

/** Stops the animation of PersonCallOtherActivity's deleting view once it is hidden. */
class HideSettingRunnable implements Runnable {

	private final PersonCallOtherActivity activity;

	HideSettingRunnable(PersonCallOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.settingLoadingAnimation != null) {
			activity.settingLoadingAnimation.stop();
		}
	}
}
