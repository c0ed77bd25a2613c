package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.polychrome.common.AppConstants;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;

/**
 * PersonInformationSetActivity's update check, on its own thread: asks the server for the latest
 * package and tells UpdateHandler whether there is a new one.
 */
class CheckUpdateTask implements Runnable {

	private final PersonInformationSetActivity activity;

	CheckUpdateTask(PersonInformationSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!AppConfig.isNetworkAvailable()) {
			activity.updateHandler.sendEmptyMessage(UpdateHandler.NO_NETWORK);
			return;
		}
		ApiResult<SoftwarePackage> result = activity.loginBiz.getLatest();
		SoftwarePackage software = result != null && result.isSuccess() ? result.getData() : null;
		if (software == null || software.getVersion() == null || software.getVersion().equals(AppConstants.NO_VERSION)) {
			activity.updateHandler.sendEmptyMessage(UpdateHandler.NO_UPDATE);
			return;
		}
		activity.pendingVersion = software.getVersion();
		activity.pendingPackage = software.getPackagename();
		activity.updateUrl = software.getUrl();
		activity.updateOptional = software.getOptional();
		activity.updateHandler.sendMessage(activity.updateHandler.obtainMessage(UpdateHandler.NEW_VERSION,
				software.getDescription()));
	}
}
