package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.util.ApiResult;

/**
 * Loads the detail screen's picture: the item's full picture, or its GIF for an animated item
 * (type "1" or "2"); without the item it is first fetched by its id. Every path ends in
 * hideLoading().
 */
class PreviewLoadTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	PreviewLoadTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CRSProfile profile = activity.profile;
		if (profile == null) {
			ApiResult<CRSProfile> result = activity.marketBiz.getDetail(activity.imageId);
			profile = result != null && result.isSuccess() ? result.getData() : null;
		}
		if (profile == null || profile.getHiFiUrl() == null || profile.getHiFiUrl().equals("")) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.onBitmapLoaded(null);
				}
			});
			return;
		}
		String type = profile.getCrsType();
		activity.detailService.loadFile(profile.getHiFiUrl(), "1".equals(type) || "2".equals(type));
	}
}
