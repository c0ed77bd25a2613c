package com.melvenia.polychrome.ui;

import com.melvenia.util.PathUtil;

import java.io.File;

/** On the guide's first boot, deletes the replies an earlier install cached. */
class GuideCleanupTask implements Runnable {

	private final GuideViewpager activity;

	GuideCleanupTask(GuideViewpager activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.deleteRecursively(new File(PathUtil.cacheDir()));
	}
}
