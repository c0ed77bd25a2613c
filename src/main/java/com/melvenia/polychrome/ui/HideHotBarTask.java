package com.melvenia.polychrome.ui;

/**
 * Posted as GalleryActivity hides its hot list's loading bar: stops the bar's frame
 * animation.
 */
class HideHotBarTask implements Runnable {

	private final GalleryActivity activity;

	HideHotBarTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.hotLoadingAnim != null) {
			activity.hotLoadingAnim.stop();
		}
	}
}
