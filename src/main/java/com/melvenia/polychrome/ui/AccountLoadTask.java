package com.melvenia.polychrome.ui;

/** ManageAccountActivity's product packages, from the server. */
class AccountLoadTask implements Runnable {

	private final ManageAccountActivity activity;

	AccountLoadTask(ManageAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.accountHandler.sendMessage(activity.accountHandler.obtainMessage(AccountHandler.LOADED,
				activity.accountHelper.fetchAccounts()));
	}
}
