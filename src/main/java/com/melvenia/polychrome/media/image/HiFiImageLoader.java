package com.melvenia.polychrome.media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.image.loader.listener.BitmapLoadListener;
import com.image.loader.listener.StreamLoadListener;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.Interface.IGetGifComplete;
import com.melvenia.control.download.Interface.IGetImageComplete;

import java.io.InputStream;

/**
 * Loads an item's full picture for the older screens through the app's own loader
 * (AsyncLoadImageTask, which keeps what it downloads): a still picture comes to the bitmap
 * listener, an animated one's bytes to the stream listener, both on the main thread, and null
 * when it could not be had.
 */
public class HiFiImageLoader implements IGetImageComplete, IGetGifComplete {

	private final Context context;
	private final StreamLoadListener streamListener;
	private final BitmapLoadListener bitmapListener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HiFiImageLoader(Context context, StreamLoadListener streamListener,
			BitmapLoadListener bitmapListener) {
		this.context = context;
		this.streamListener = streamListener;
		this.bitmapListener = bitmapListener;
	}

	/** Loads a still picture. */
	public void loadImage(final String url) {
		final HiFiImageLoader loader = this;
		handler.post(new Runnable() {
			@Override
			public void run() {
				new AsyncLoadImageTask(context, 0, loader, loader).execute(url);
			}
		});
	}

	/** Fetches an animated picture; it blocks, so call it off the main thread. */
	public void loadStream(String url) {
		try {
			new AsyncLoadImageTask(this).downloadIMGFinish(url);
		} catch (Exception e) {
			e.printStackTrace();
			onDownLoadGifSuccess(null);
		}
	}

	@Override
	public void onGetImageComplete(int position, Bitmap bitmap) {
		bitmapListener.onBitmapLoaded(bitmap);
	}

	@Override
	public void onDownLoadGifSuccess(final InputStream is) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				streamListener.onStreamLoaded(is);
			}
		});
	}
}
