package com.melvenia.polychrome.ui;

import android.view.View;

/** The priced item's confirm dialog: the user keeps from ordering it. */
class BuyCancelListener implements View.OnClickListener {

	private final PolyChromeDetailActivity activity;

	BuyCancelListener(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.hideDialog();
	}
}
