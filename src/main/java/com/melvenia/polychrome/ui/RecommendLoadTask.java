package com.melvenia.polychrome.ui;

/**
 * Loads ManageRecommendActivity's recommended apps off the main thread and hands them to its
 * handler.
 */
class RecommendLoadTask implements Runnable {

	private final ManageRecommendActivity recommendActivity;

	RecommendLoadTask(ManageRecommendActivity activity) {
		this.recommendActivity = activity;
	}

	@Override
	public void run() {
		recommendActivity.softList = recommendActivity.recommendService.fetchSoftList();
		recommendActivity.recommendHandler.sendEmptyMessage(RecommendHandler.LOADED);
	}
}
