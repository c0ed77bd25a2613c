package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;

/** InviteFriendsActivity's contacts who have opened the service (statu "0"). */
class InviteBackgroundTask implements Runnable {

	private final InviteFriendsActivity activity;

	InviteBackgroundTask(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendMessage(activity.handler.obtainMessage(InviteHandler.OPENED_LOADED,
				new ContactsBiz(activity).getContactListInfo("0", "0", null)));
	}
}
