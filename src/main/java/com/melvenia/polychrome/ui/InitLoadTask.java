package com.melvenia.polychrome.ui;

/** Starts the detail screen's picture-loading animation once the screen shows. */
class InitLoadTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	InitLoadTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pictureLoadingAnimation != null) {
			activity.pictureLoadingAnimation.start();
		}
	}
}
