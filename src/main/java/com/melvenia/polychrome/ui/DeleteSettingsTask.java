package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/** Removes the items chosen in PolyChromeSettingActivity's delete list on the server. */
class DeleteSettingsTask implements Runnable {

	private final PolyChromeSettingActivity activity;

	DeleteSettingsTask(PolyChromeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<String> ids = new ArrayList<String>();
		for (MySettingsCRS setting : activity.selectedMySettings) {
			ids.add(setting.getContentId());
		}
		ResultEntity result = activity.mySettingBiz.deleteMySetting(ids);
		activity.messageText = result == null ? null : result.getMessage();
		activity.handler.sendEmptyMessage(result != null && result.isSuccess() ? SettingsHandler.DELETED
				: SettingsHandler.DELETE_FAILED);
	}
}
