package com.melvenia.polychrome.ui;

import com.melvenia.util.PathUtil;

import java.io.File;

/** PersonInformationSetActivity's cache clearing, on its own thread. */
class ClearCacheTask implements Runnable {

	private final PersonInformationSetActivity activity;

	ClearCacheTask(PersonInformationSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		File cache = new File(PathUtil.cacheDir());
		if (cache.exists()) {
			activity.deleteRecursively(cache);
		}
		activity.updateHandler.sendEmptyMessage(UpdateHandler.CACHE_CLEARED);
	}
}
