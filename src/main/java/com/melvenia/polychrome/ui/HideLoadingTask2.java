package com.melvenia.polychrome.ui;

/** Starts PolyChromeFriendsActivity's loading animation once its loading view shows. */
class HideLoadingTask2 implements Runnable {

	private final PolyChromeFriendsActivity activity;

	HideLoadingTask2(PolyChromeFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingAnimation.start();
	}
}
