package com.loader.image.listener;

import java.io.InputStream;

/** Told, on the main thread, of a GIF's bytes an image loader has read; null when it could not. */
public interface StreamLoadListener {
	void onGifStreamLoaded(InputStream inputStream);
}
