package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.util.AppConfig;

/**
 * PolyChromeFriendsActivity's contact load: the contacts of the given status and search text (the
 * phone's contacts are read first when the table has none).
 */
class ContactLoadThread implements Runnable {

	private final PolyChromeFriendsActivity activity;
	private final String statu;
	private final String searchText;

	ContactLoadThread(PolyChromeFriendsActivity activity, String statu, String searchText) {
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
		PolyChromeFriendsActivity.loadContactList(activity, statu, searchText, biz);
	}
}
