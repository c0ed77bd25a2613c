/*
 * Saves the moved phone box's vertical position as an int under "telphoneview_y" in a private
 * preferences file.
 */
package com.melvenia.polychrome.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 电话盒子显示相关的配置信息（电话盒子移动后的位置配置）
 *
 */
public class PhoneViewPrefs {
	public static void saveViewY(Context context, int y) {
		SharedPreferences settings = context.getSharedPreferences(
				"caiyinphonepreference",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("telphoneview_y", y);
		// commit() writes synchronously, blocking the caller until the value is stored.
		editor.commit();
	}
}
