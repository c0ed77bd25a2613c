package com.melvenia.polychrome.ui;

/** PersonCallSinceShowActivity's content shown for every caller (show method "0"), from the phone's table. */
class SinceShowLoadTask implements Runnable {

	private final PersonCallSinceShowActivity activity;

	SinceShowLoadTask(PersonCallSinceShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(SinceShowHandler.ALL_LOADED,
				activity.service.fetchShowingList("0")));
	}
}
