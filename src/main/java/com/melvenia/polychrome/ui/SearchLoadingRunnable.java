package com.melvenia.polychrome.ui;

/** Starts GallerySearchActivity's loading animation once its loading view shows. */
class SearchLoadingRunnable implements Runnable {

	private final GallerySearchActivity activity;

	SearchLoadingRunnable(GallerySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}
}
