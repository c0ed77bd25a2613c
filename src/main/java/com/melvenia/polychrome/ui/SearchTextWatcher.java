package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the search box of an older screen (GallerySearchActivity, InviteFriendsActivity) and
 * hands the new text to the screen once it has changed.
 */
public class SearchTextWatcher implements TextWatcher {

	/** What a screen does with its search box's text. */
	public interface SearchTextListener {
		void onSearchTextChanged(String text);
	}

	private final Activity activity;

	public SearchTextWatcher(Activity activity) {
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
		if (activity instanceof SearchTextListener) {
			((SearchTextListener) activity).onSearchTextChanged(s.toString());
		}
	}
}
