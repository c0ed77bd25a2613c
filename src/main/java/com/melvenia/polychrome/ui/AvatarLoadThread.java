package com.melvenia.polychrome.ui;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.net.URL;

/**
 * PolyChromeFriendsMoreInfoActivity's photo, read on its own thread from the contact (a content
 * address) or the server (an http one); InfoHandler shows it.
 */
class AvatarLoadThread implements Runnable {

	private final PolyChromeFriendsMoreInfoActivity activity;

	AvatarLoadThread(PolyChromeFriendsMoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String photo = activity.photoUrl;
		if (photo == null || photo.equals("") || photo.equals("no")) {
			return;
		}
		try {
			InputStream in = photo.startsWith("http") ? new URL(photo).openStream()
					: ContactsContract.Contacts.openContactPhotoInputStream(activity.getContentResolver(), Uri.parse(photo));
			if (in != null) {
				activity.avatar = BitmapFactory.decodeStream(in);
				in.close();
				activity.infoHandler.sendEmptyMessage(InfoHandler.AVATAR_LOADED);
			}
		} catch (Exception e) {
			// no photo: the layout's stays
		}
	}
}
