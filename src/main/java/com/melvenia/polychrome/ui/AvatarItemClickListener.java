package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * The avatar grid of the profile screens (ManagePersonSettingActivity, ManageSettingActivity): the
 * picked avatar becomes the current one, shows in the avatar view, and the grid closes.
 */
class AvatarItemClickListener implements AdapterView.OnItemClickListener {

	private ManagePersonSettingActivity personActivity;

	private ManageSettingActivity manageActivity;

	AvatarItemClickListener(ManagePersonSettingActivity activity) {
		personActivity = activity;
	}

	AvatarItemClickListener(ManageSettingActivity activity) {
		manageActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (personActivity != null) {
			personActivity.currentAvatar = position;
			ProfileHandler.showAvatar(personActivity.avatarGridView, personActivity.avatarImage, position);
			personActivity.avatarLayout.setVisibility(View.GONE);
		} else {
			manageActivity.currentAvatar = position;
			ProfileHandler.showAvatar(manageActivity.avatarGridView, manageActivity.avatarView, position);
			manageActivity.avatarLayout.setVisibility(View.GONE);
		}
	}
}
