/*
 * Thread that shows one toast every 1750 ms until the measured elapsed time passes the requested
 * duration in milliseconds; an interrupt ends the loop quietly.
 */
package com.melvenia.utils;

import android.widget.Toast;

final class ToastRepeater extends Thread {
	private final long durationMillis;
	private final Toast toast;

	ToastRepeater(final long dur, final Toast toast) {
		this.durationMillis = dur;
		this.toast = toast;
	}

	long elapsed = 0;

	@Override
	public final void run() {
		try {
			// Elapsed time adds up each cycle including the sleep, so with 5000 ms the toast is
			// shown at roughly 0, 1750 and 3500 ms, and the loop stops once elapsed reaches about
			// 5250.
			while (elapsed <= durationMillis) {
				final long startTime = System.currentTimeMillis();
				toast.show();
				sleep(1750);
				elapsed += System.currentTimeMillis() - startTime;
			}
		} catch (InterruptedException ie) {
		}
	}
}
