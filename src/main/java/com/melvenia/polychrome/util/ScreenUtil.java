package com.melvenia.polychrome.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算，MyApp 启动时 init 一次
 */
public class ScreenUtil {

	public static int screenWidth;

	public static int screenHeight;

	public static float density = 1.0F;

	/** 屏幕像素密度(dpi)，查询广告位时上报 */
	public static int platformId;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		platformId = dm.densityDpi;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int dip2px(float dip) {
		return (int) (dip * density + 0.5F);
	}

	public static int dipToPx(float dip) {
		return dip2px(dip);
	}

	public static int dp2px(float dp) {
		return dip2px(dp);
	}

	public static int dpToPx(float dp) {
		return dip2px(dp);
	}
}
