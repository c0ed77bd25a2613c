package com.melvenia.polychrome.media.image.callback;

import com.image.loader.listener.BitmapLoadListener;

/** Told of a still picture HiFiImageLoader has read. */
public interface ResultListener extends BitmapLoadListener {
}
