package com.melvenia.polychrome.ui;

/** After an album picture is cropped in GalleryActivity: compresses it and opens the upload screen. */
class ImportDiyTask implements Runnable {

	private final GalleryActivity activity;

	ImportDiyTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.compressDiyImage();
	}
}
