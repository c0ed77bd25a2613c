package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;

/** PolyChromeFriendsActivity's letter hint: any message hides it. */
class FriendsHandler extends Handler {

	private final PolyChromeFriendsActivity activity;

	FriendsHandler(PolyChromeFriendsActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideHint();
	}
}
