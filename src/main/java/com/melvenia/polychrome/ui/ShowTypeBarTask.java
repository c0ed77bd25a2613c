package com.melvenia.polychrome.ui;

/**
 * Posted as GalleryActivity shows its type list's loading bar: starts the bar's frame
 * animation.
 */
class ShowTypeBarTask implements Runnable {

	private final GalleryActivity activity;

	ShowTypeBarTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.typeLoadingAnim != null) {
			activity.typeLoadingAnim.start();
		}
	}
}
