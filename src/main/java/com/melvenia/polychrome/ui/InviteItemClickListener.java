package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenia.polychrome.bean.poly.ContactInfo;

/** A contact in InviteFriendsActivity's list is chosen or left. */
class InviteItemClickListener implements AdapterView.OnItemClickListener {

	private final InviteFriendsActivity activity;

	InviteItemClickListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactInfo contact = activity.contacts.get(position);
		contact.setIsCheck(!contact.getIsCheck());
		activity.handler.sendEmptyMessage(InviteHandler.CHECKED);
	}
}
