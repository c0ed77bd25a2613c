package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;

/** One page of PolyChromeSearchActivity's results for its query, from item offset on. */
class LoadPageTask implements Runnable {

	private final PolyChromeSearchActivity activity;
	private final int offset;
	private final int size;

	LoadPageTask(PolyChromeSearchActivity activity, int offset, int size) {
		this.activity = activity;
		this.offset = offset;
		this.size = size;
	}

	@Override
	public void run() {
		ApiResult<CRSProfileList> result = activity.marketBiz.getSearch(activity.query, offset, size);
		if (result == null || !result.isSuccess() || result.getData() == null) {
			activity.handler.obtainMessage(SearchHandler.FAILED,
					result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage()).sendToTarget();
			return;
		}
		ArrayList<CRSProfile> page = result.getData().getCrsProfileList();
		activity.handler.obtainMessage(SearchHandler.RESULTS, page == null ? new ArrayList<CRSProfile>() : page)
				.sendToTarget();
	}
}
