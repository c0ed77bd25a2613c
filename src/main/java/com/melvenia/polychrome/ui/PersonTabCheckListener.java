package com.melvenia.polychrome.ui;

import android.widget.RadioGroup;

/** PersonCenterActivity's tab buttons: each shows its tab (buy, diy, collection). */
class PersonTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final PersonCenterActivity activity;

	PersonTabCheckListener(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.person_center_buy_radiobutton) {
			activity.tabHost.setCurrentTabByTag("buy");
		} else if (checkedId == R.id.person_center_diy_radiobutton) {
			activity.tabHost.setCurrentTabByTag("diy");
		} else if (checkedId == R.id.person_center_collection_radiobutton) {
			activity.tabHost.setCurrentTabByTag("collection");
		}
	}
}
