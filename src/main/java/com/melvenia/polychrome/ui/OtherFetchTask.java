package com.melvenia.polychrome.ui;

/** PersonCallOtherActivity's list of the content the user set for others, from the server. */
class OtherFetchTask implements Runnable {

	private final PersonCallOtherActivity activity;

	OtherFetchTask(PersonCallOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.handler.sendMessage(activity.handler.obtainMessage(OtherHandler.LOADED,
					activity.settingsService.fetchMySettings(activity.offset, activity.maxCount)));
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(OtherHandler.FAILED);
		}
	}
}
