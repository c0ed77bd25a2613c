package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenia.polychrome.bean.poly.ContactInfo;

/** A contact in PolyChromeInviteFriendsActivity's list is chosen or left. */
class InviteItemClickListener2 implements AdapterView.OnItemClickListener {

	private final PolyChromeInviteFriendsActivity activity;

	InviteItemClickListener2(PolyChromeInviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactInfo contact = activity.contactList.get(position);
		contact.setIsCheck(!contact.getIsCheck());
		activity.handler.sendEmptyMessage(InviteHandler2.CHECKED);
	}
}
