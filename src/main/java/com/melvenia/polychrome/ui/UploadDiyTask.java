package com.melvenia.polychrome.ui;

/** After a camera picture is cropped in GalleryActivity: compresses it and opens the upload screen. */
class UploadDiyTask implements Runnable {

	private final GalleryActivity activity;

	UploadDiyTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.compressDiyImage();
	}
}
