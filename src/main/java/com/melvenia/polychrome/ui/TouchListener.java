package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * PolyChromeFriendsMoreInfoActivity's rows, on release: back closes the page, call dials the
 * number, send opens a message to it, and invite opens one with the invitation.
 */
class TouchListener implements View.OnTouchListener {

	private final PolyChromeFriendsMoreInfoActivity activity;

	TouchListener(PolyChromeFriendsMoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		int id = v.getId();
		if (id == R.id.friends_more_info_back_id) {
			activity.finish();
		} else if (id == R.id.friends_more_info_call) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.number)));
		} else {
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.number));
			if (id == R.id.friends_more_info_invite) {
				sms.putExtra("sms_body", activity.getString(R.string.polychrome_friends_invite_content));
			}
			activity.startActivity(sms);
		}
		return true;
	}
}
