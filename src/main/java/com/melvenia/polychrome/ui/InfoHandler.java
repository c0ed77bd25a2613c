package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;

/** Shows PolyChromeFriendsMoreInfoActivity's photo once AvatarLoadThread has it. */
class InfoHandler extends Handler {

	static final int AVATAR_LOADED = 1;

	private final PolyChromeFriendsMoreInfoActivity activity;

	InfoHandler(PolyChromeFriendsMoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AVATAR_LOADED && activity.avatar != null) {
			activity.avatarView.setImageBitmap(activity.avatar);
		}
	}
}
