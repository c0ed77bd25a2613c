package com.melvenia.polychrome.ui;

/** Starts GalleryDetailActivity's loadingAnimation. */
class DetailLoadingRunnable implements Runnable {

	private final GalleryDetailActivity activity;

	DetailLoadingRunnable(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}
}
