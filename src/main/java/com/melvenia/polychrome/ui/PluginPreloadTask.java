package com.melvenia.polychrome.ui;

import android.content.Intent;

import com.melvenia.polychrome.service.MyService;

/**
 * The splash's plugin preloading: starts the older version's service, which fetches a package the
 * server offers (and keeps what the last caller shows).
 */
class PluginPreloadTask implements Runnable {

	private final Appstart activity;

	PluginPreloadTask(Appstart activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startService(new Intent(activity, MyService.class));
	}
}
