package com.melvenia.polychrome.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenia.util.AppConfig;

/**
 * GalleryDetailActivity's greeting: kept as typed, up to 31 full-width characters (an ASCII one
 * counts half, so 62 of them, the current detail screen's limit); what goes beyond is cut off.
 */
class GreetingTextWatcher implements TextWatcher {

	static final int MAX_LENGTH = 31;

	private final GalleryDetailActivity activity;

	GreetingTextWatcher(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (GalleryDetailActivity.countDisplayLength(s) > MAX_LENGTH) {
			while (GalleryDetailActivity.countDisplayLength(s) > MAX_LENGTH) {
				s.delete(s.length() - 1, s.length());
			}
			AppConfig.showToast(activity.getString(R.string.older_greeting_too_long, MAX_LENGTH));
		}
		activity.greetingText = s.toString();
	}
}
