package com.melvenia.polychrome.ui;

/**
 * Posted as ManageRecommendActivity shows its loading overlay: starts the overlay's frame
 * animation, which cannot start before the screen is drawn. RecommendHandler hides the overlay
 * when the list has come.
 */
class RecommendHideRunnable implements Runnable {

	private final ManageRecommendActivity activity;

	RecommendHideRunnable(ManageRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}
}
