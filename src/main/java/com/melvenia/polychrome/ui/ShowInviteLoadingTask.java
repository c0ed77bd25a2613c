package com.melvenia.polychrome.ui;

/** Starts InviteFriendsActivity's loading animation once its loading view shows. */
class ShowInviteLoadingTask implements Runnable {

	private final InviteFriendsActivity activity;

	ShowInviteLoadingTask(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingAnimation.start();
	}
}
