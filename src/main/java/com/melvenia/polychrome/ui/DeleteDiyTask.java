package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/**
 * Removes DIYLibraryActivity's checked items from the user's DIY library (one request for all of
 * them), then sends DELETED, or DELETE_FAILED with the reason in pendingText.
 */
class DeleteDiyTask implements Runnable {

	private final DIYLibraryActivity activity;
	private final ArrayList<MyDIYCRS> items;

	DeleteDiyTask(DIYLibraryActivity activity) {
		this.activity = activity;
		this.items = new ArrayList<MyDIYCRS>(activity.selectedItems);
	}

	@Override
	public void run() {
		ArrayList<String> ids = new ArrayList<String>();
		for (MyDIYCRS diy : items) {
			ids.add(diy.getContentId());
		}
		ResultEntity result = activity.mySettingBiz.deleteDIYRepository(ids);
		if (result != null && result.isSuccess()) {
			activity.handler.sendEmptyMessage(DiyLoadingHandler.DELETED);
		} else {
			activity.pendingText = result != null && result.getMessage() != null && !result.getMessage().equals("")
					? result.getMessage() : activity.getString(R.string.person_center_del_fail);
			activity.handler.sendEmptyMessage(DiyLoadingHandler.DELETE_FAILED);
		}
	}
}
