package com.melvenia.polychrome.ui;

/**
 * Posted as GalleryActivity hides its recommend list's loading bar: stops the bar's frame
 * animation.
 */
class HideRecommendBarTask implements Runnable {

	private final GalleryActivity activity;

	HideRecommendBarTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.recommendLoadingAnim != null) {
			activity.recommendLoadingAnim.stop();
		}
	}
}
