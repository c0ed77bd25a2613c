package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.media.image.HiFiImageLoader;

/** The splash screen's picture loader: what it reads goes back to the splash. */
class StartupImageLoader extends HiFiImageLoader {

	StartupImageLoader(Appstart activity) {
		super(activity, activity, activity);
	}
}
