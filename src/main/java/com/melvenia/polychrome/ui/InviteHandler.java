package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.polychrome.ui.adapter.InviteFriendsAdapter;

import java.util.ArrayList;

/**
 * InviteFriendsActivity's lists: INVITE_LOADED lists the contacts to invite, OPENED_LOADED those
 * who have opened the service, CHECKED redraws a choice.
 */
class InviteHandler extends Handler {

	static final int INVITE_LOADED = 0;
	static final int OPENED_LOADED = 1;
	static final int CHECKED = 2;

	private final InviteFriendsActivity activity;

	InviteHandler(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INVITE_LOADED:
			activity.contacts = (ArrayList<ContactInfo>) msg.obj;
			activity.contactsBiz = new ContactsBiz(activity);
			activity.inviteAdapter = new InviteFriendsAdapter(activity, activity.contacts, activity.fastScroller, true);
			activity.inviteListView.setAdapter(activity.inviteAdapter);
			activity.fastScroller.setListView(activity.inviteListView);
			activity.updateSelection();
			InviteFriendsActivity.hideLoading(activity);
			break;
		case OPENED_LOADED:
			activity.alreadyOpenContacts = (ArrayList<ContactInfo>) msg.obj;
			activity.alreadyOpenAdapter = new InviteFriendsAdapter(activity, activity.alreadyOpenContacts,
					activity.alreadyOpenFastScroller, false);
			activity.alreadyOpenListView.setAdapter(activity.alreadyOpenAdapter);
			activity.alreadyOpenFastScroller.setListView(activity.alreadyOpenListView);
			InviteFriendsActivity.hideAlreadyOpenLoading(activity);
			break;
		case CHECKED:
			activity.inviteAdapter.notifyDataSetChanged();
			activity.updateSelection();
			break;
		default:
			break;
		}
	}
}
