package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;

/** GalleryDetailActivity's item as the server has it now (4098). */
class DetailCountsTask implements Runnable {

	private final GalleryDetailActivity activity;

	DetailCountsTask(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CRSProfile detail = null;
		try {
			detail = activity.flowerHelper.fetchDetail(activity.profiles.get(activity.position).getContentId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.obtainMessage(MessageHandler.COUNTS, detail).sendToTarget();
	}
}
