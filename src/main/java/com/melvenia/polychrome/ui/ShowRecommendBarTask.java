package com.melvenia.polychrome.ui;

/**
 * Posted as GalleryActivity shows its recommend list's loading bar: starts the bar's frame
 * animation.
 */
class ShowRecommendBarTask implements Runnable {

	private final GalleryActivity activity;

	ShowRecommendBarTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.recommendLoadingAnim != null) {
			activity.recommendLoadingAnim.start();
		}
	}
}
