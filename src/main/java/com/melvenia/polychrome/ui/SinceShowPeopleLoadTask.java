package com.melvenia.polychrome.ui;

/** PersonCallSinceShowActivity's content shown for given callers (show method "1"), from the phone's table. */
class SinceShowPeopleLoadTask implements Runnable {

	private final PersonCallSinceShowActivity activity;

	SinceShowPeopleLoadTask(PersonCallSinceShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(SinceShowHandler.PEOPLE_LOADED,
				activity.service.fetchShowingList("1")));
	}
}
