package com.melvenia.polychrome.ui;

import android.view.View;

/** Hides the detail screen's picture-loading view once the picture is in. */
class HideLoadingTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	HideLoadingTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pictureProgressLayout.setVisibility(View.GONE);
		if (activity.pictureLoadingAnimation != null) {
			activity.pictureLoadingAnimation.stop();
		}
	}
}
