package com.melvenia.polychrome.ui;

import java.util.ArrayList;

/** Chooses all the user's contacts as the ones the item is shown to. */
class ContactsLoadTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	ContactsLoadTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.selectedContactIds = new ArrayList<String>();
		PolyChromeDetailActivity.addAllContactIds(activity);
		final int count = activity.selectedContactIds.size();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.showObjectTextView.setText("全部" + count + "位好友");
			}
		});
	}
}
