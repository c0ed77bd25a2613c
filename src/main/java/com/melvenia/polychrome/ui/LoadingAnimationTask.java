package com.melvenia.polychrome.ui;

/** Starts CollectionPolyChromeActivity's loading animation once its panel shows. */
class LoadingAnimationTask implements Runnable {

	private final CollectionPolyChromeActivity activity;

	LoadingAnimationTask(CollectionPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingAnimation.start();
	}
}
