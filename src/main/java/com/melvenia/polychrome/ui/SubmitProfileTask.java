package com.melvenia.polychrome.ui;

import android.os.Message;

import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

/**
 * Sends ManageSettingActivity's nickname and gender; once the server takes them, they, the
 * signature and the chosen avatar are kept in AppConfig.
 */
class SubmitProfileTask implements Runnable {

	private final ManageSettingActivity activity;

	SubmitProfileTask(ManageSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ResultEntity result = activity.adminBiz.updateProfile(activity.nickname, activity.gender, null);
		if (result != null && result.isSuccess()) {
			AppConfig.setNickname(activity.nickname);
			AppConfig.setSignature(activity.signature);
			AppConfig.setGender(activity.gender);
			AppConfig.setAvatarId(activity.currentAvatar);
			AppConfig.save();
			activity.handler.sendEmptyMessage(ProfileHandler.PROFILE_SAVED);
		} else {
			activity.handler.sendMessage(Message.obtain(activity.handler, ProfileHandler.PROFILE_SAVE_FAILED,
					result == null ? null : result.getMessage()));
		}
	}
}
