package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;

import com.melvenia.util.AppConfig;

/**
 * PersonCenterActivity's profile bar: opens the profile settings when logged in, else the login
 * first (whose success opens them).
 */
class PersonInfoClickListener implements View.OnClickListener {

	private final PersonCenterActivity activity;

	PersonInfoClickListener(PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.isLoggedIn()) {
			activity.startActivity(new Intent(activity, ManagePersonSettingActivity.class));
		} else {
			PersonCenterActivity.openLogin(activity);
		}
	}
}
