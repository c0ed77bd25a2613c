package com.melvenia.polychrome.ui;

/** ManageSettingActivity's profile load, on its own thread; the loading ends after it. */
class ProfileLoadTask implements Runnable {

	private final ManageSettingActivity activity;

	ProfileLoadTask(ManageSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ManageSettingActivity.loadProfile(activity);
		activity.handler.sendEmptyMessage(ProfileHandler.PROFILE_DONE);
	}
}
