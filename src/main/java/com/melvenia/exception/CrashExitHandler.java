package com.melvenia.exception;

import android.content.Context;

import com.melvenia.polychrome.config.ActivityStack;

/**
 * Closes the app's open screens before the crash handler ends the process.
 */
public class CrashExitHandler {

	public static void prepareExit(Context context) {
		ActivityStack.getInstance().finishAll();
	}
}
