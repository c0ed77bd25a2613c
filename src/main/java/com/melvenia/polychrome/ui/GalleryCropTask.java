package com.melvenia.polychrome.ui;

/** After an album picture is cropped: scales it and opens the upload screen, off the main thread. */
class GalleryCropTask implements Runnable {

	private final CreateCaiXiangActivity activity;

	GalleryCropTask(CreateCaiXiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scaleAndOpenUpload();
	}
}
