package com.melvenia.polychrome.ui;

import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

/** Adds the detail screen's item to the user's collection. */
class FavoriteTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	FavoriteTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String id = activity.profile != null ? activity.profile.getContentId() : activity.imageId;
		String name = activity.profile != null ? activity.profile.getCrsName() : "";
		ResultEntity result = activity.marketBiz.postFavoriteRepository(id, name);
		activity.isFavoriting = false;
		if (result != null && result.isSuccess()) {
			AppConfig.showToast("收藏成功");
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.favoritesButton.setSelected(true);
				}
			});
		} else {
			activity.errorMessage = result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage();
			activity.handler.sendEmptyMessage(263);
		}
	}
}
