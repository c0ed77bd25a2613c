package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;

import com.melvenia.polychrome.ui.adapter.InviteAdapter;

/**
 * PolyChromeFriendsActivity's contact load: 2 shows the loading view, 0 lists the loaded contacts
 * and ends it.
 */
class UiHandler2 extends Handler {

	private final PolyChromeFriendsActivity activity;

	UiHandler2(PolyChromeFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			PolyChromeFriendsActivity.showLoading(activity);
			break;
		case 0:
			activity.friendsListView.setAdapter(new InviteAdapter(activity, activity.contactList, activity.fastScroller, false));
			activity.fastScroller.setListView(activity.friendsListView);
			activity.searchEditText.setHint(String.format(activity.getString(R.string.common_contact_tip),
					activity.contactList.size()));
			PolyChromeFriendsActivity.hideLoading(activity);
			break;
		default:
			break;
		}
	}
}
