package com.melvenia.polychrome.ui;

import android.view.View;

/** ManageAccountActivity's back button closes the page. */
class AccountBackClickListener implements View.OnClickListener {

	private final ManageAccountActivity activity;

	AccountBackClickListener(ManageAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
