package com.melvenia.polychrome.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int dipToPx(Context context, float dip) {
		return dp2px(context, dip);
	}
}
