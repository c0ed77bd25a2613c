/*
 * Shows text in one shared Toast placed at the bottom centre, 150 pixels up. The toast is shown
 * again on a Timer so it stays up longer than a single long toast. showFor instead shows a short
 * toast again and again from a background thread until a time budget is used up.
 */
package com.melvenia.control.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is responsible of showing a custom toast.
 * 
 */
public class ToastCustomUtil {


	/**
	 * Created on the first call and reused afterwards: later calls only change its text, and the
	 * first context passed stays attached.
	 */
	private static Toast mToast = null;

	public static void showToast(Context context,String text, long duration) {
		if (mToast == null) {
			mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,0, 150);
		} else {
			mToast.setText(text);
		}
		printlnTime("开始时间");
		// With a count of 2 the toast is shown at 0 ms and again at 2500 ms; the third call
		// receives 0 and stops.
		showMyToast(mToast, 2);

	}

	public static void showToast(Context context,int resources, long duration) {
		if (mToast == null) {
			mToast = Toast.makeText(context, resources, Toast.LENGTH_LONG);
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 150);
		} else {
			mToast.setText(resources);
		}
		printlnTime("开始时间");
		showMyToast(mToast, 2);
	}
   private static void printlnTime(String str){
   }
	public static void showFor(final Toast toast, final long duration) {
		toast.setDuration(Toast.LENGTH_SHORT);
		// Re-show the short toast until the requested duration has elapsed
		new Thread() {
			long timeElapsed = 0L;

			@Override
			public void run() {
				try {
					printlnTime("开始计时");
					// Each pass adds about 1750 ms. For a duration of 3000 the toast is shown at
					// about 0 and 1750 ms, and the loop ends once about 3500 ms have passed.
					while (timeElapsed <= duration) {
						long start = System.currentTimeMillis();
						toast.show();
						sleep(1750L);
						timeElapsed = System.currentTimeMillis() - start + timeElapsed;
					}
				} catch (InterruptedException e) {
				}
			}
		}.start();
	}
	
	public static void showFor(final Toast toast, final int duration) {
		toast.setDuration(Toast.LENGTH_LONG);
		new Thread() {
			@Override
			public void run() {
			}
		}.start();
	}
	private static void showMyToast(final Toast toast, final int cnt) {
		printlnTime("结束时间"+cnt);
		if(cnt>0){
		toast.show();
			execToast(toast,cnt);
		}
	}
	/**
	 * Each step creates a new Timer and schedules a one-shot task 2500 ms later; the task recurses
	 * with cnt - 1.
	 */
	private static void execToast(final Toast toast, final int cnt) { 
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
		  @Override
		  public void run() {
		     showMyToast(toast, cnt-1);
		     }
		  }, 2500);
}
}
