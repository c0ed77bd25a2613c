package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;

/**
 * Fetches pageSize of the user's DIY items from the item offset, on its own thread: the page
 * becomes the screen's newItems (a new list each time) and PAGE_LOADED follows; a refused or
 * failed request leaves its message in pendingText and sends PAGE_FAILED.
 */
class LoadPageTask2 implements Runnable {

	private final DIYLibraryActivity activity;
	private final int offset;
	private final int pageSize;

	LoadPageTask2(DIYLibraryActivity activity, int offset, int pageSize) {
		this.activity = activity;
		this.offset = offset;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		ApiResult<MyDIYCRSList> result = activity.mySettingBiz.getDIY(offset, pageSize);
		if (result != null && result.isSuccess()) {
			ArrayList<MyDIYCRS> page = result.getData() == null ? null : result.getData().getMyDIYCRSList();
			activity.newItems = page == null ? new ArrayList<MyDIYCRS>() : page;
			activity.handler.sendEmptyMessage(DiyLoadingHandler.PAGE_LOADED);
		} else {
			activity.pendingText = result != null && result.getMessage() != null && !result.getMessage().equals("")
					? result.getMessage() : activity.getString(R.string.older_load_failed);
			activity.handler.sendEmptyMessage(DiyLoadingHandler.PAGE_FAILED);
		}
	}
}
