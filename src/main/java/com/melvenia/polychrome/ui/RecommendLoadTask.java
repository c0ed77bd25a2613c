package com.melvenia.polychrome.ui;

/**
 * Loads recommendations off the main thread and hands them to the screen's handler:
 * ManageRecommendActivity's recommended apps, or MyPolyChromeActivity's items of today (null when
 * they could not be had).
 */
class RecommendLoadTask implements Runnable {

	private final ManageRecommendActivity recommendActivity;
	private final MyPolyChromeActivity myActivity;

	RecommendLoadTask(ManageRecommendActivity activity) {
		this.recommendActivity = activity;
		this.myActivity = null;
	}

	RecommendLoadTask(MyPolyChromeActivity activity) {
		this.recommendActivity = null;
		this.myActivity = activity;
	}

	@Override
	public void run() {
		if (recommendActivity != null) {
			recommendActivity.softList = recommendActivity.recommendService.fetchSoftList();
			recommendActivity.recommendHandler.sendEmptyMessage(RecommendHandler.LOADED);
		} else {
			myActivity.todayRecommendList = RecommendPageLoader.batch(myActivity.settingBiz.getTodayCRSProfileList(0, 12));
			myActivity.mainHandler.sendEmptyMessage(MainHandler.RECOMMENDS);
		}
	}
}
