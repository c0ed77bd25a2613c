package com.melvenia.polychrome.ui;

/** PersonCallOtherActivity's list loaded again from the server (refresh, after deleting). */
class OtherLoadTask extends OtherFetchTask {

	OtherLoadTask(PersonCallOtherActivity activity) {
		super(activity);
	}
}
