package com.melvenia.polychrome.ui;

import android.view.View;

/** A tap anywhere on SDPullOutActivity's notice closes it. */
class PullClickListener implements View.OnClickListener {

	private final SDPullOutActivity activity;

	PullClickListener(SDPullOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
