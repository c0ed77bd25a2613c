package com.image.loader.listener;

import java.io.InputStream;

/** Told, on the main thread, of an animated picture's bytes an image loader has read; null when it could not. */
public interface StreamLoadListener {
	void onStreamLoaded(InputStream stream);
}
