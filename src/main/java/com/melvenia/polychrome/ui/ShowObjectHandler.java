package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.ui.adapter.InviteAdapter;

import java.util.ArrayList;

/** PolychromeShowObjectActivity's list: LOADED lists the contacts, CHECKED redraws a choice. */
class ShowObjectHandler extends Handler {

	static final int LOADED = 0;
	static final int CHECKED = 1;

	private final PolychromeShowObjectActivity activity;

	ShowObjectHandler(PolychromeShowObjectActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOADED:
			activity.contacts = (ArrayList<ContactInfo>) msg.obj;
			activity.contactAdapter = new InviteAdapter(activity, activity.contacts, null, true);
			activity.contactList.setAdapter(activity.contactAdapter);
			PolychromeShowObjectActivity.updateCheckedState(activity);
			PolychromeShowObjectActivity.hideProgress(activity);
			break;
		case CHECKED:
			activity.contactAdapter.notifyDataSetChanged();
			PolychromeShowObjectActivity.updateCheckedState(activity);
			break;
		default:
			break;
		}
	}
}
