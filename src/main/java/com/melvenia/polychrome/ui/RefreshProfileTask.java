package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.UserProfile;
import com.melvenia.polychrome.service.impl.ProfileService;
import com.melvenia.polychrome.util.ServiceResult;
import com.melvenia.util.AppConfig;

/**
 * As MyPolyChromeActivity comes back: fetches the logged-in user's profile and keeps its nickname
 * and signature, which the page shows from the settings.
 */
class RefreshProfileTask implements Runnable {

	private final MyPolyChromeActivity activity;

	RefreshProfileTask(MyPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.needRefresh || !AppConfig.isLogin()) {
			return;
		}
		activity.needRefresh = false;
		ServiceResult<UserProfile> result = new ProfileService().fetchProfile();
		if (result != null && result.isSuccess() && result.getData() != null) {
			AppConfig.setNickname(result.getData().getNickname());
			AppConfig.setSignature(result.getData().getWhatsup());
			AppConfig.save();
		}
	}
}
