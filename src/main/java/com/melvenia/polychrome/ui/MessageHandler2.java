package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * CreateCaiXiangActivity's main-thread handler. The screen sends it message 0 as it starts;
 * nothing in the screen names an answer to that message, so it only passes through.
 */
class MessageHandler2 extends Handler {

	final CreateCaiXiangActivity activity;

	MessageHandler2(CreateCaiXiangActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
