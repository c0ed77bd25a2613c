package com.melvenia.polychrome.ui;

import android.widget.RadioGroup;

/** PersonCallActivity's tabs: the chosen one shows, and both lists are brought up to date. */
class TabCheckListener2 implements RadioGroup.OnCheckedChangeListener {

	private final PersonCallActivity activity;

	TabCheckListener2(PersonCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.tabHost.setCurrentTab(checkedId == R.id.person_call_other_radiobutton ? 1 : 0);
		PersonCallActivity.refreshTabs();
	}
}
