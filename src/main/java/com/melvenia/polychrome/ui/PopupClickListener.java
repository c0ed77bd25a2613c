package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;

/**
 * PolyChromeFriendsActivity's popup: send, add and friends each open the choosing list
 * (PolyChromeInviteFriendsActivity) with its statu, 1, 2 or 3.
 */
class PopupClickListener implements View.OnClickListener {

	private final PolyChromeFriendsActivity activity;

	PopupClickListener(PolyChromeFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		String statu = v.getId() == R.id.pop_send ? "1" : v.getId() == R.id.pop_add ? "2" : "3";
		activity.startActivity(new Intent(activity, PolyChromeInviteFriendsActivity.class).putExtra("statu", statu));
	}
}
