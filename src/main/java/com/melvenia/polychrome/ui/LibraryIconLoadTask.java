package com.melvenia.polychrome.ui;

import android.graphics.Bitmap;

import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.download.AsyncImageLoadPool;
import com.melvenia.control.download.Interface.IGetImageComplete;

import java.util.ArrayList;

/**
 * Fetches the thumbnails of the page just loaded into the image cache that PaidCrsAdapter reads;
 * each one that arrives redraws the rows (ICONS_LOADED).
 */
class LibraryIconLoadTask implements Runnable, IGetImageComplete {

	private final PolyChromeLibraryActivity activity;
	private final ArrayList<MyPaidCRS> page;

	LibraryIconLoadTask(PolyChromeLibraryActivity activity) {
		this.activity = activity;
		this.page = new ArrayList<MyPaidCRS>(activity.loadedList);
	}

	@Override
	public void run() {
		AsyncImageLoadPool pool = new AsyncImageLoadPool(0, this, null);
		for (MyPaidCRS paid : page) {
			String url = paid.getCrsProfile() == null ? null : paid.getCrsProfile().getThumbUrl();
			if (url != null && !url.equals("") && !AsyncImageLoadPool.isBitmapInCache(url)) {
				pool.execute(url);
			}
		}
	}

	@Override
	public void onGetImageComplete(int hashPostion, Bitmap bitmap) {
		if (bitmap != null) {
			activity.loadHandler.sendEmptyMessage(LibraryHandler.ICONS_LOADED);
		}
	}
}
