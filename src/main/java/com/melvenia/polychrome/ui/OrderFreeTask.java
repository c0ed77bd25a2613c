package com.melvenia.polychrome.ui;

import android.view.View;

import com.melvenia.util.ResultEntity;

/**
 * Orders the detail screen's item into the user's bought items (the server's paids repository);
 * once ordered, the setting panel opens so that the user can set it.
 */
class OrderFreeTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	OrderFreeTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				PolyChromeDetailActivity.showSettingProgress(activity);
			}
		});
		String id = activity.profile != null ? activity.profile.getContentId() : activity.imageId;
		String name = activity.profile != null ? activity.profile.getCrsName() : "";
		final ResultEntity result = activity.marketBiz.postPaidsRepository(id, name);
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.isOrdering = false;
				PolyChromeDetailActivity.hideSettingProgress(activity);
				if (result != null && result.isSuccess()) {
					activity.settingLayout.setVisibility(View.VISIBLE);
					activity.detailLayout.setVisibility(View.GONE);
				} else {
					activity.errorMessage = result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage();
					activity.handler.sendEmptyMessage(263);
				}
			}
		});
	}
}
