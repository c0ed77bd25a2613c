package com.melvenia.polychrome.ui;

/** Fetches GalleryDetailActivity's animated item (type "1"); its bytes reach onStreamLoaded. */
class DetailImageTask implements Runnable {

	private final GalleryDetailActivity activity;

	DetailImageTask(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hiFiLoader.loadStream(activity.profiles.get(activity.position).getHiFiUrl());
	}
}
