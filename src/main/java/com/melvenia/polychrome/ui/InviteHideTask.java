package com.melvenia.polychrome.ui;

/** Starts PolyChromeInviteFriendsActivity's loading animation once its loading view shows. */
class InviteHideTask implements Runnable {

	private final PolyChromeInviteFriendsActivity activity;

	InviteHideTask(PolyChromeInviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingAnimation.start();
	}
}
