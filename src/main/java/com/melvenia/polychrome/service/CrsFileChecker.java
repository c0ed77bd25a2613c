package com.melvenia.polychrome.service;

import android.content.Context;

import com.image.loader.listener.BitmapLoadListener;
import com.loader.image.listener.StreamLoadListener;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.media.image.HiFiImageLoader;
import com.melvenia.polychrome.util.AppSettings;

import java.io.InputStream;

/**
 * Tells whether an item's file has been downloaded: the app keeps each downloaded picture under
 * the path AppSettings builds from its address.
 */
public class CrsFileChecker {

	private Context context;
	private BitmapLoadListener bitmapListener;
	private StreamLoadListener gifListener;

	public CrsFileChecker() {
	}

	/** For a screen that shows an item's file: loadFile hands it the picture, or a GIF's bytes. */
	public CrsFileChecker(Context context, BitmapLoadListener bitmapListener, StreamLoadListener gifListener) {
		this.context = context;
		this.bitmapListener = bitmapListener;
		this.gifListener = gifListener;
	}

	/**
	 * Loads the item's file, from the kept copy or the network, to the listeners on the main
	 * thread; a GIF blocks while it downloads, so call this off the main thread.
	 */
	public void loadFile(String url, boolean gif) {
		HiFiImageLoader loader = new HiFiImageLoader(context, new com.image.loader.listener.StreamLoadListener() {
			@Override
			public void onStreamLoaded(InputStream stream) {
				gifListener.onGifStreamLoaded(stream);
			}
		}, bitmapListener);
		if (gif) {
			loader.loadStream(url);
		} else {
			loader.loadImage(url);
		}
	}

	public boolean isFileDownloaded(String url) {
		return url != null && !url.equals("") && FileManager.isFileExist(AppSettings.buildImagePath(url));
	}
}
