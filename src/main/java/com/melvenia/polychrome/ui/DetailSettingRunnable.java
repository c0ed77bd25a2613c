package com.melvenia.polychrome.ui;

/** Starts GalleryDetailActivity's settingAnimation. */
class DetailSettingRunnable implements Runnable {

	private final GalleryDetailActivity activity;

	DetailSettingRunnable(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.settingAnimation != null) {
			activity.settingAnimation.start();
		}
	}
}
