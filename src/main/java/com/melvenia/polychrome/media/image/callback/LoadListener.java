package com.melvenia.polychrome.media.image.callback;

import com.image.loader.listener.StreamLoadListener;

/** Told of an animated picture's bytes HiFiImageLoader has read. */
public interface LoadListener extends StreamLoadListener {
}
