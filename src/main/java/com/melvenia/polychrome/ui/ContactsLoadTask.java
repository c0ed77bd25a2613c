package com.melvenia.polychrome.ui;

import java.util.ArrayList;

/** Chooses all the user's contacts as the ones the item is shown to. */
class ContactsLoadTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	/**
	 * This run's ids, made the choice on the main thread, where unticking or ticking again
	 * replaces it; then this run's label is dropped.
	 */
	private final ArrayList<String> ids = new ArrayList<String>();

	ContactsLoadTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
		activity.selectedContactIds = ids;
	}

	@Override
	public void run() {
		PolyChromeDetailActivity.addAllContactIds(activity, ids);
		final int count = ids.size();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.selectedContactIds == ids) {
					activity.showObjectTextView.setText("全部" + count + "位好友");
				}
			}
		});
	}
}
