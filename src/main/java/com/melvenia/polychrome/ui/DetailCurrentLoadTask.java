package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;

/** Adds GalleryDetailActivity's item to the user's collection, then shows its counts anew. */
class DetailCurrentLoadTask implements Runnable {

	private final GalleryDetailActivity activity;

	DetailCurrentLoadTask(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CRSProfile profile = activity.profiles.get(activity.position);
		String message;
		try {
			activity.flowerHelper.collect(profile.getContentId(), profile.getCrsName());
			message = "收藏成功";
			activity.handler.obtainMessage(MessageHandler.COUNTS,
					activity.flowerHelper.fetchDetail(profile.getContentId())).sendToTarget();
		} catch (Exception e) {
			message = e.getMessage();
		}
		activity.handler.obtainMessage(MessageHandler.DONE, message).sendToTarget();
	}
}
