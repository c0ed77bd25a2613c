package com.melvenia.polychrome.ui;

import com.melvenia.util.ResultEntity;

/** The detail screen votes against the item; the item's count goes up by one and shows as the screen shows it. */
class OpposeTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	OpposeTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String id = activity.profile != null ? activity.profile.getContentId() : activity.imageId;
		ResultEntity result = activity.marketBiz.opposeVote(id);
		if (result != null && result.isSuccess()) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					if (activity.profile != null) {
						try {
							activity.profile.setOppose(String.valueOf(Integer.parseInt(activity.profile.oppose) + 1));
						} catch (NumberFormatException e) {
							activity.profile.setOppose("1");
						}
						activity.opposeTextView.setText(activity.profile.getOppose());
					}
				}
			});
		} else {
			activity.errorMessage = result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage();
			activity.handler.sendEmptyMessage(263);
		}
	}
}
