/*
 * Toast helpers that build toasts on the application context from PushService and keep the latest
 * one in currentToast. Longer displays hand a short toast to ToastRepeater, which shows it again
 * from a background thread.
 */
package com.melvenia.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.melvenia.pushSdk.PushService;

public final class ToastUtils {

	public static final String TAG = "ToastExpander";
	private static Toast currentToast;

	private static void showShortToastRes(int resId) {
		// Any exception from creating or showing the toast is swallowed here, which the other
		// helpers do not do.
		try {
			Toast.makeText(PushService.getContext().getApplicationContext(),
					resId, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	private static void showShortToast(final String text) {
		// Null or empty text shows nothing and leaves currentToast as it was.
		if (!TextUtils.isEmpty(text)) {
			currentToast = Toast.makeText(PushService.getContext().getApplicationContext(), text,
					Toast.LENGTH_SHORT);
			currentToast.show();
		}
	}

	private static void showLongToast(String text) {
		currentToast = Toast.makeText(PushService.getContext().getApplicationContext(), text,
				Toast.LENGTH_LONG);
		currentToast.show();
	}

	private static void showToastForSeconds(final String text, final int dur) {
		final Toast toast = Toast.makeText(PushService.getContext().getApplicationContext(),
				text, Toast.LENGTH_SHORT);
		currentToast = toast;
		// Duration 0 is Toast.LENGTH_SHORT, the unit ToastRepeater repeats.
		toast.setDuration(0);
		// Seconds become milliseconds here, so dur 4 gives 4000 and about three shows.
		new ToastRepeater(dur * 1000, toast).start();
	}

	/**
	 * Here dur is already in milliseconds and is passed on unchanged, unlike in
	 * showToastForSeconds.
	 */
	private static void repeatToast(final Toast toast, final long dur) {
		toast.setDuration(0);
		final ToastRepeater r = new ToastRepeater(dur, toast);
		r.start();
	}
}
