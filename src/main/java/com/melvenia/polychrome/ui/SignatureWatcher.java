package com.melvenia.polychrome.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the profile screens' signature (ManagePersonSettingActivity, ManageSettingActivity) within
 * MAX_LENGTH words, an ASCII character counting half (ManagePersonSettingActivity.calculateLength):
 * the characters typed past it are taken off again.
 */
class SignatureWatcher implements TextWatcher {

	static final int MAX_LENGTH = 30;

	private final EditText edit;

	private final int maxLength;

	SignatureWatcher(ManagePersonSettingActivity activity) {
		this(activity.signatureEdit, MAX_LENGTH);
	}

	SignatureWatcher(ManageSettingActivity activity) {
		this(activity.signatureEdit, MAX_LENGTH);
	}

	SignatureWatcher(EditText edit, int maxLength) {
		this.edit = edit;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int end = s.length();
		while (end > 0 && ManagePersonSettingActivity.calculateLength(s.subSequence(0, end)) > maxLength) {
			end--;
		}
		if (end < s.length()) {
			s.delete(end, s.length());
			edit.setSelection(end);
		}
	}
}
