package com.melvenia.polychrome.widget.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 按屏幕高度给出日期选择器的尺寸
 */
public class DatePickerStyle {

	private int height;

	public DatePickerStyle(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}

	public int getContainerHeight() {
		return height;
	}
}
