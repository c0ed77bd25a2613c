package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.BuddySettingsCRS;
import com.melvenia.control.bean.BuddySettingsCRSList;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;

/** A page of the content others have set for PolyChromeSettingActivity's user, from the server. */
class LoadMySettingsTask implements Runnable {

	private final PolyChromeSettingActivity activity;
	private final int offset;
	private final int size;

	LoadMySettingsTask(PolyChromeSettingActivity activity, int offset, int size) {
		this.activity = activity;
		this.offset = offset;
		this.size = size;
	}

	@Override
	public void run() {
		ApiResult<BuddySettingsCRSList> result = activity.mySettingBiz.getBuddySettings(offset, size);
		if (result != null && result.isSuccess()) {
			ArrayList<BuddySettingsCRS> page = result.getData() == null ? null : result.getData().getBuddySettingsCRSList();
			activity.newBuddySettings = page == null ? new ArrayList<BuddySettingsCRS>() : page;
			activity.handler.sendEmptyMessage(SettingsHandler.BUDDY_LOADED);
		} else {
			activity.messageText = result == null ? null : result.getMessage();
			activity.handler.sendEmptyMessage(SettingsHandler.BUDDY_FAILED);
		}
	}
}
