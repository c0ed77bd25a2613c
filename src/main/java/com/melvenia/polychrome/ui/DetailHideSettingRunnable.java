package com.melvenia.polychrome.ui;

/** Stops GalleryDetailActivity's settingAnimation. */
class DetailHideSettingRunnable implements Runnable {

	private final GalleryDetailActivity activity;

	DetailHideSettingRunnable(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.settingAnimation != null) {
			activity.settingAnimation.stop();
		}
	}
}
