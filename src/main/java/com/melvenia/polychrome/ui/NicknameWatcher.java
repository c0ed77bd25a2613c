package com.melvenia.polychrome.ui;

/** Keeps ManagePersonSettingActivity's nickname within MAX_LENGTH words. */
class NicknameWatcher extends SignatureWatcher {

	static final int MAX_LENGTH = 8;

	NicknameWatcher(ManagePersonSettingActivity activity) {
		super(activity.nicknameEdit, MAX_LENGTH);
	}
}
