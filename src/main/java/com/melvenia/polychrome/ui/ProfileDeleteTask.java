package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/**
 * Removes CollectionPolyChromeActivity's checked items from the user's collection (one request
 * for all of them), then sends DELETED with them, or DELETE_FAILED with the reason.
 */
class ProfileDeleteTask implements Runnable {

	private final CollectionPolyChromeActivity activity;
	private final ArrayList<CRSProfile> items;

	ProfileDeleteTask(CollectionPolyChromeActivity activity) {
		this.activity = activity;
		this.items = new ArrayList<CRSProfile>(activity.checkedProfiles);
	}

	@Override
	public void run() {
		ArrayList<String> ids = new ArrayList<String>();
		for (CRSProfile profile : items) {
			ids.add(profile.getContentId());
		}
		ResultEntity result = activity.settingBiz.deleteFavoriteRepository(ids);
		if (result != null && result.isSuccess()) {
			activity.loadingHandler.obtainMessage(LoadingHandler.DELETED, items).sendToTarget();
		} else {
			activity.loadingHandler.obtainMessage(LoadingHandler.DELETE_FAILED,
					result != null && result.getMessage() != null && !result.getMessage().equals("")
							? result.getMessage() : activity.getString(R.string.person_center_del_fail)).sendToTarget();
		}
	}
}
