package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.util.AppConfig;

/**
 * PolyChromeInviteFriendsActivity's contact load: the contacts of its statu and search text (the
 * phone's contacts are read first when the table has none).
 */
class InviteLoadThread implements Runnable {

	private final PolyChromeInviteFriendsActivity activity;
	private final String statu;
	private final String searchText;

	InviteLoadThread(PolyChromeInviteFriendsActivity activity, String statu, String searchText) {
		this.activity = activity;
		this.statu = statu;
		this.searchText = searchText;
	}

	@Override
	public void run() {
		ContactsBiz biz = new ContactsBiz(activity);
		if (!AppConfig.hasLocalContacts()) {
			biz.updateContactInfoList();
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(InviteHandler2.LOADED,
				biz.getContactListInfo("0", statu, searchText)));
	}
}
