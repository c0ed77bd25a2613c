package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.util.AppConfig;

/**
 * InviteFriendsActivity's contacts to invite: those of the query type and search text (the
 * phone's contacts are read first when the table has none).
 */
class LoadContactsTask implements Runnable {

	private final InviteFriendsActivity activity;
	private final String queryType;
	private final String searchText;

	LoadContactsTask(InviteFriendsActivity activity, String queryType, String searchText) {
		this.activity = activity;
		this.queryType = queryType;
		this.searchText = searchText;
	}

	@Override
	public void run() {
		ContactsBiz biz = new ContactsBiz(activity);
		if (!AppConfig.hasLocalContacts()) {
			biz.updateContactInfoList();
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(InviteHandler.INVITE_LOADED,
				biz.getContactListInfo("0", queryType, searchText)));
	}
}
