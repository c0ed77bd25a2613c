package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MyFavoriteCRS;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;

/**
 * Fetches pageSize of the user's collected items from the item offset, on its own thread: their
 * profiles become the screen's loadedProfiles (a new list each time) and PAGE_LOADED follows; a
 * refused or failed request sends PAGE_FAILED with its message.
 */
class ProfileLoadTask2 implements Runnable {

	private final CollectionPolyChromeActivity activity;
	private final int offset;
	private final int pageSize;

	ProfileLoadTask2(CollectionPolyChromeActivity activity, int offset, int pageSize) {
		this.activity = activity;
		this.offset = offset;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		ApiResult<MyFavoriteCRSList> result = activity.settingBiz.getFavorite(offset, pageSize);
		if (result != null && result.isSuccess()) {
			ArrayList<CRSProfile> page = new ArrayList<CRSProfile>();
			if (result.getData() != null && result.getData().getMyFavoriteCRSList() != null) {
				for (MyFavoriteCRS favorite : result.getData().getMyFavoriteCRSList()) {
					page.add(favorite.getCrsProfile());
				}
			}
			activity.loadedProfiles = page;
			activity.loadingHandler.sendEmptyMessage(LoadingHandler.PAGE_LOADED);
		} else {
			activity.loadingHandler.obtainMessage(LoadingHandler.PAGE_FAILED,
					result != null && result.getMessage() != null && !result.getMessage().equals("")
							? result.getMessage() : activity.getString(R.string.older_load_failed)).sendToTarget();
		}
	}
}
