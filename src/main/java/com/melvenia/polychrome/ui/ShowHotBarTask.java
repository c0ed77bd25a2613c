package com.melvenia.polychrome.ui;

/**
 * Posted as GalleryActivity shows its hot list's loading bar: starts the bar's frame
 * animation.
 */
class ShowHotBarTask implements Runnable {

	private final GalleryActivity activity;

	ShowHotBarTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.hotLoadingAnim != null) {
			activity.hotLoadingAnim.start();
		}
	}
}
