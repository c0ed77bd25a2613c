package com.melvenia.polychrome.ui;

/** Starts the loading animation of InviteFriendsActivity's opened list once it shows. */
class ShowAlreadyLoadingTask implements Runnable {

	private final InviteFriendsActivity activity;

	ShowAlreadyLoadingTask(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.alreadyOpenAnimation.start();
	}
}
