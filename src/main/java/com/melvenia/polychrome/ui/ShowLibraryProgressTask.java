package com.melvenia.polychrome.ui;

/** Starts the loading animation of PolyChromeSettingActivity's own list once it shows. */
class ShowLibraryProgressTask implements Runnable {

	private final PolyChromeSettingActivity activity;

	ShowLibraryProgressTask(PolyChromeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.libraryAnimation != null) {
			activity.libraryAnimation.start();
		}
	}
}
