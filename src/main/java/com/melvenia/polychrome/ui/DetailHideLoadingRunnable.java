package com.melvenia.polychrome.ui;

import android.view.View;

/** Stops GalleryDetailActivity's loadingAnimation; the default picture goes. */
class DetailHideLoadingRunnable implements Runnable {

	private final GalleryDetailActivity activity;

	DetailHideLoadingRunnable(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
		}
		activity.defaultLayout.setVisibility(View.GONE);
	}
}
