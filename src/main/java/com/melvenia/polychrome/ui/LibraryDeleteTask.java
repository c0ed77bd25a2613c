package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/**
 * Removes the given paid items from the user's library (one request for all of them), then sends
 * DELETED, or DELETE_FAILED with the reason in tipText.
 */
class LibraryDeleteTask implements Runnable {

	private final PolyChromeLibraryActivity activity;
	private final ArrayList<MyPaidCRS> items;

	LibraryDeleteTask(PolyChromeLibraryActivity activity, ArrayList<MyPaidCRS> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		ArrayList<String> ids = new ArrayList<String>();
		for (MyPaidCRS paid : items) {
			ids.add(paid.getContentId());
		}
		ResultEntity result = activity.settingBiz.deletePaidsRepository(ids);
		if (result != null && result.isSuccess()) {
			activity.loadHandler.sendEmptyMessage(LibraryHandler.DELETED);
		} else {
			activity.tipText = result != null && result.getMessage() != null && !result.getMessage().equals("")
					? result.getMessage() : activity.getString(R.string.person_center_del_fail);
			activity.loadHandler.sendEmptyMessage(LibraryHandler.DELETE_FAILED);
		}
	}
}
