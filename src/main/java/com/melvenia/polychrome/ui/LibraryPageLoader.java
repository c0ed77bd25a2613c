package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;

/**
 * Fetches pageSize of the user's paid items from the item offset, on its own thread: the page
 * becomes the screen's loadedList (a new list each time) and PAGE_LOADED follows; a refused or
 * failed request leaves its message in tipText and sends PAGE_FAILED.
 */
class LibraryPageLoader implements Runnable {

	private final PolyChromeLibraryActivity activity;
	private final int offset;
	private final int pageSize;

	LibraryPageLoader(PolyChromeLibraryActivity activity, int offset, int pageSize) {
		this.activity = activity;
		this.offset = offset;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		ApiResult<MyPaidsCRSList> result = activity.settingBiz.getPaids(offset, pageSize);
		if (result != null && result.isSuccess()) {
			ArrayList<MyPaidCRS> page = result.getData() == null ? null : result.getData().getMyPaidCRSList();
			activity.loadedList = page == null ? new ArrayList<MyPaidCRS>() : page;
			activity.loadHandler.sendEmptyMessage(LibraryHandler.PAGE_LOADED);
		} else {
			activity.tipText = result != null && result.getMessage() != null && !result.getMessage().equals("")
					? result.getMessage() : activity.getString(R.string.older_load_failed);
			activity.loadHandler.sendEmptyMessage(LibraryHandler.PAGE_FAILED);
		}
	}
}
