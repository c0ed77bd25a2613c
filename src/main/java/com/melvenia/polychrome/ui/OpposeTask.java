package com.melvenia.polychrome.ui;

import com.melvenia.util.ResultEntity;

/** The detail screen votes against the item; the count shown goes up by one. */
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
					try {
						int count = Integer.parseInt(activity.opposeTextView.getText().toString());
						activity.opposeTextView.setText(String.valueOf(count + 1));
					} catch (NumberFormatException e) {
						activity.opposeTextView.setText("1");
					}
				}
			});
		} else {
			activity.errorMessage = result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage();
			activity.handler.sendEmptyMessage(263);
		}
	}
}
