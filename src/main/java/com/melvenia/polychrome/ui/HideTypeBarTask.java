package com.melvenia.polychrome.ui;

/**
 * Posted as GalleryActivity hides its type list's loading bar: stops the bar's frame
 * animation.
 */
class HideTypeBarTask implements Runnable {

	private final GalleryActivity activity;

	HideTypeBarTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.typeLoadingAnim != null) {
			activity.typeLoadingAnim.stop();
		}
	}
}
