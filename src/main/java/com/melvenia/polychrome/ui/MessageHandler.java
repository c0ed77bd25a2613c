package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.util.AppConfig;

/**
 * GalleryDetailActivity's main-thread handler: 4097, the picture could not be had (the default
 * one shows); 4098, the item's state to show, whether the user has collected it (as the server
 * has it now, or, without that, as the list gave it); 4099, an action on the item ended (its message shows and the next may
 * start).
 */
class MessageHandler extends Handler {

	static final int PICTURE_FAILED = 4097;
	static final int COUNTS = 4098;
	static final int DONE = 4099;

	private final GalleryDetailActivity activity;

	MessageHandler(GalleryDetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PICTURE_FAILED) {
			activity.gifView.setBackgroundResource(R.drawable.default_full_img);
			activity.hideLoading();
		} else if (msg.what == COUNTS) {
			CRSProfile profile = (CRSProfile) msg.obj;
			if (profile == null) {
				profile = activity.profiles.get(activity.position);
			} else if (profile.getContentId() != null
					&& profile.getContentId().equals(activity.profiles.get(activity.position).getContentId())) {
				activity.profiles.set(activity.position, profile);
			}
			activity.collectButton.setSelected(activity.profiles.get(activity.position).getFavor());
		} else if (msg.what == DONE) {
			activity.canLoad = true;
			activity.hideSettingProgress();
			String message = (String) msg.obj;
			AppConfig.showToast(message == null || message.equals("") ? activity.getString(R.string.older_failed) : message);
		}
	}
}
