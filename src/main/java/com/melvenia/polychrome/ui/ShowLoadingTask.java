package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Posted a moment after a screen shows its loading panel (MyPolyChromeActivity,
 * TypeTopicListActivity): starts the loading image's frame animation, which hiding the panel stops.
 */
public class ShowLoadingTask implements Runnable {

	private final Activity activity;

	public ShowLoadingTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Drawable loading = activity.findViewById(R.id.loading_imageview).getBackground();
		if (loading instanceof AnimationDrawable) {
			((AnimationDrawable) loading).start();
		}
	}
}
