package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.util.PathConfig;

import java.io.File;

/**
 * Run as CreateCaiXiangActivity starts with storage at hand and the user logged in: makes the
 * folder the DIY pictures are cropped into.
 */
class StartupTask implements Runnable {

	private final CreateCaiXiangActivity activity;

	StartupTask(CreateCaiXiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new File(PathConfig.getDiyDirectory()).mkdirs();
	}
}
