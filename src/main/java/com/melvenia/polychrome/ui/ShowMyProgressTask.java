package com.melvenia.polychrome.ui;

/** Starts the loading animation of PolyChromeSettingActivity's list of others' settings once it shows. */
class ShowMyProgressTask implements Runnable {

	private final PolyChromeSettingActivity activity;

	ShowMyProgressTask(PolyChromeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.myAnimation != null) {
			activity.myAnimation.start();
		}
	}
}
