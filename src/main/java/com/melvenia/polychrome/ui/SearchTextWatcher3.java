package com.melvenia.polychrome.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** PolychromeShowObjectActivity's search: each change lists the matching contacts again. */
class SearchTextWatcher3 implements TextWatcher {

	private final PolychromeShowObjectActivity activity;

	SearchTextWatcher3(PolychromeShowObjectActivity activity) {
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
		activity.searchContacts(s.toString());
	}
}
