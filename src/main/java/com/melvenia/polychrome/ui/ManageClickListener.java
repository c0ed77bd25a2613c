package com.melvenia.polychrome.ui;

/** ManageSettingActivity's clicks: the profile screens' (SettingClickListener). */
class ManageClickListener extends SettingClickListener {

	ManageClickListener(ManageSettingActivity activity) {
		super(activity);
	}
}
