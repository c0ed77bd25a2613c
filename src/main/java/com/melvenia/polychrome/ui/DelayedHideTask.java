package com.melvenia.polychrome.ui;

import android.view.View;

/** Hides MyPolyChromeActivity's loading panel and stops its animation. */
class DelayedHideTask implements Runnable {

	private final MyPolyChromeActivity activity;

	DelayedHideTask(MyPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressLayout.setVisibility(View.GONE);
		if (activity.loadingAnimation != null && activity.loadingAnimation.isRunning()) {
			activity.loadingAnimation.stop();
		}
	}
}
