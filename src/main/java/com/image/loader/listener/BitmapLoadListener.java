package com.image.loader.listener;

import android.graphics.Bitmap;

/** Told, on the main thread, of a picture an image loader has read; null when it could not. */
public interface BitmapLoadListener {
	void onBitmapLoaded(Bitmap bitmap);
}
