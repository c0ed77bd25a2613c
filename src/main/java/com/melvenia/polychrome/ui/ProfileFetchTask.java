package com.melvenia.polychrome.ui;

/** ManagePersonSettingActivity's profile load, on its own thread; the loading ends after it. */
class ProfileFetchTask implements Runnable {

	private final ManagePersonSettingActivity activity;

	ProfileFetchTask(ManagePersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ManagePersonSettingActivity.requestProfile(activity);
		activity.profileHandler.sendEmptyMessage(ProfileHandler.PROFILE_DONE);
	}
}
