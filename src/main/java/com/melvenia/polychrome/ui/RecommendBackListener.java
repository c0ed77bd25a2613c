package com.melvenia.polychrome.ui;

import android.view.View;

/** ManageRecommendActivity's back button. */
class RecommendBackListener implements View.OnClickListener {

	private final ManageRecommendActivity activity;

	RecommendBackListener(ManageRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
