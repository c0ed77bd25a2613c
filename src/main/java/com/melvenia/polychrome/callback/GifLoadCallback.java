package com.melvenia.polychrome.callback;

/** Told by common.widget.GifView whether the GIF it was given could be shown. */
public interface GifLoadCallback {

	/** The GIF could not be decoded. */
	void onGifError();

	/** The GIF is decoded and plays. */
	void onLoadFinished();
}
