package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

/**
 * PolychromeShowObjectActivity's contacts matching the key (all for none), those already shown to
 * (showcontact_id) chosen; the phone's contacts are read first when the table has none.
 */
class SearchContactsTask implements Runnable {

	private final PolychromeShowObjectActivity activity;
	private final String key;

	SearchContactsTask(PolychromeShowObjectActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void run() {
		if (!AppConfig.hasLocalContacts()) {
			activity.contactsBiz.updateContactInfoList();
		}
		ArrayList<ContactInfo> contacts = activity.contactsBiz.getContactListInfo("0", null, key);
		for (ContactInfo contact : contacts) {
			contact.setIsCheck(activity.showContactIds != null && activity.showContactIds.contains(contact.contactid));
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(ShowObjectHandler.LOADED, contacts));
	}
}
