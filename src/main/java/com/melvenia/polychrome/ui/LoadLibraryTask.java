package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.polychrome.bean.base.MySettingsCRSList;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;

/** A page of the content PolyChromeSettingActivity's user has set, from the server. */
class LoadLibraryTask implements Runnable {

	private final PolyChromeSettingActivity activity;
	private final int offset;
	private final int size;

	LoadLibraryTask(PolyChromeSettingActivity activity, int offset, int size) {
		this.activity = activity;
		this.offset = offset;
		this.size = size;
	}

	@Override
	public void run() {
		ApiResult<MySettingsCRSList> result = activity.mySettingBiz.getSelectMySettings(offset, size);
		if (result != null && result.isSuccess()) {
			ArrayList<MySettingsCRS> page = result.getData() == null ? null : result.getData().getMySettingsCRSList();
			activity.newMySettings = page == null ? new ArrayList<MySettingsCRS>() : page;
			activity.handler.sendEmptyMessage(SettingsHandler.LIBRARY_LOADED);
		} else {
			activity.messageText = result == null ? null : result.getMessage();
			activity.handler.sendEmptyMessage(SettingsHandler.LIBRARY_FAILED);
		}
	}
}
