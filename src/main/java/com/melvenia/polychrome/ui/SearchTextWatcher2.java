package com.melvenia.polychrome.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** PolyChromeFriendsActivity's search: the clear icon shows with text, and each change lists again. */
class SearchTextWatcher2 implements TextWatcher {

	private final PolyChromeFriendsActivity activity;

	SearchTextWatcher2(PolyChromeFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.searchDeleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.searchText = s.toString();
		activity.loadContacts(activity.status, activity.searchText);
	}
}
