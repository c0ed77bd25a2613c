package com.melvenia.polychrome.ui;

import android.os.Message;

import com.melvenia.polychrome.util.AppUtil;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

/**
 * Sends ManagePersonSettingActivity's nickname and gender; once the server takes them, they, the
 * signature and the chosen avatar are kept as the stored profile.
 */
class ProfileUpdateTask implements Runnable {

	private final ManagePersonSettingActivity activity;

	ProfileUpdateTask(ManagePersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ResultEntity result = activity.profileService.updateProfile(activity.nickname, activity.gender);
		if (result != null && result.isSuccess()) {
			AppUtil.saveNickname(activity.nickname);
			AppUtil.saveSignature(activity.signature);
			AppUtil.saveGender(activity.gender);
			AppConfig.setAvatarId(activity.currentAvatar);
			activity.profileHandler.sendEmptyMessage(ProfileHandler.PROFILE_SAVED);
		} else {
			activity.profileHandler.sendMessage(Message.obtain(activity.profileHandler,
					ProfileHandler.PROFILE_SAVE_FAILED, result == null ? null : result.getMessage()));
		}
	}
}
