package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.net.Uri;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.util.AppConfig;

import java.io.File;

/**
 * Shares GalleryDetailActivity's item: its picture when the app keeps it, else its name and
 * address.
 */
class DetailBackgroundTask implements Runnable {

	private final GalleryDetailActivity activity;

	DetailBackgroundTask(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CRSProfile profile = activity.profiles.get(activity.position);
		File picture = new File(AppConfig.getLocalImagePath(profile.getHiFiUrl()));
		final Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT,
				profile.getCrsName() + " " + profile.getHiFiUrl());
		if (picture.isFile()) {
			share.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		} else {
			share.setType("text/plain");
		}
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(Intent.createChooser(share, activity.getString(R.string.older_share)));
			}
		});
	}
}
