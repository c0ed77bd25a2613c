package com.melvenia.polychrome.ui;

import android.widget.CompoundButton;

/** The detail screen's "all contacts" choice: checked, the item is shown to every contact. */
class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

	private final PolyChromeDetailActivity activity;

	CheckedChangeHandler(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			PolyChromeDetailActivity.loadContactsInBackground(activity);
		} else {
			activity.selectedContactIds = null;
			activity.showObjectTextView.setText("");
		}
	}
}
