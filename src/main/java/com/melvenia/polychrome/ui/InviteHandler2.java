package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.polychrome.ui.adapter.InviteAdapter;

import java.util.ArrayList;

/** PolyChromeInviteFriendsActivity's list: LOADED lists the contacts, CHECKED redraws a choice. */
class InviteHandler2 extends Handler {

	static final int LOADED = 0;
	static final int CHECKED = 1;

	private final PolyChromeInviteFriendsActivity activity;

	InviteHandler2(PolyChromeInviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOADED:
			activity.contactList = (ArrayList<ContactInfo>) msg.obj;
			activity.contactService = new ContactsBiz(activity);
			activity.adapter = new InviteAdapter(activity, activity.contactList, activity.fastScroller, true);
			activity.listView.setAdapter(activity.adapter);
			activity.fastScroller.setListView(activity.listView);
			activity.refreshSelection();
			PolyChromeInviteFriendsActivity.hideLoading(activity);
			break;
		case CHECKED:
			activity.adapter.notifyDataSetChanged();
			activity.refreshSelection();
			break;
		default:
			break;
		}
	}
}
