package com.melvenia.polychrome.ui;

/** After a camera picture is cropped: scales it and opens the upload screen, off the main thread. */
class ImageScaleTask implements Runnable {

	private final CreateCaiXiangActivity activity;

	ImageScaleTask(CreateCaiXiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scaleAndOpenUpload();
	}
}
