package com.melvenia.polychrome.ui;

import com.melvenia.util.ResultEntity;

/** The detail screen gives the item a flower (support vote); the count shown goes up by one. */
class SupportTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	SupportTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String id = activity.profile != null ? activity.profile.getContentId() : activity.imageId;
		ResultEntity result = activity.marketBiz.supportVote(id);
		if (result != null && result.isSuccess()) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						int count = Integer.parseInt(activity.supportTextView.getText().toString());
						activity.supportTextView.setText(String.valueOf(count + 1));
					} catch (NumberFormatException e) {
						activity.supportTextView.setText("1");
					}
				}
			});
		} else {
			activity.errorMessage = result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage();
			activity.handler.sendEmptyMessage(263);
		}
	}
}
