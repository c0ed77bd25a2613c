package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The older screens' handler on the main thread (GalleryActivity, PolyChromeDetailActivity,
 * TypeTopicListActivity). Their work threads post runnables to it; a message sent to it goes to
 * the screen, which handles it when it implements Handler.Callback.
 */
public class UiHandler extends Handler {

	public UiHandler(Activity activity) {
		super(Looper.getMainLooper(), activity instanceof Handler.Callback ? (Handler.Callback) activity : null);
	}
}
