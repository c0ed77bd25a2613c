package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.RadioGroup;

/**
 * InviteFriendsActivity's tabs: the contacts to invite, or those who have opened the service
 * (loaded each time the tab is chosen).
 */
class FriendFilterListener implements RadioGroup.OnCheckedChangeListener {

	private final InviteFriendsActivity activity;

	FriendFilterListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean opened = checkedId == R.id.friend_radio_already_open;
		activity.inviteLayout.setVisibility(opened ? View.GONE : View.VISIBLE);
		activity.alreadyOpenLayout.setVisibility(opened ? View.VISIBLE : View.GONE);
		activity.inviteConfirmButton.setVisibility(opened ? View.GONE : View.VISIBLE);
		if (opened) {
			InviteFriendsActivity.showAlreadyOpenLoading(activity);
			InviteFriendsActivity.loadOpenedContacts(activity);
		}
	}
}
