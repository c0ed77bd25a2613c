package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.bean.base.RepositoryInfo;
import com.melvenia.util.ApiResult;

/** Fetches the user's counts (DIY, collected, bought, set) for MyPolyChromeActivity. */
class CountLoadTask implements Runnable {

	private final MyPolyChromeActivity activity;

	CountLoadTask(MyPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResult<RepositoryInfo> result = activity.settingBiz.getInfo();
		if (result != null && result.isSuccess() && result.getData() != null) {
			activity.mainHandler.obtainMessage(MainHandler.COUNTS, result.getData()).sendToTarget();
		}
	}
}
