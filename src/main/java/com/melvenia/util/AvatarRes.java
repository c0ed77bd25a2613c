package com.melvenia.util;

import com.melvenia.polychrome.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own avatars. An avatar's number is its place in avatarIds; AppConfig.getAvatarId()
 * holds the chosen number, and NO_AVATAR and above mean none of these.
 */
public class AvatarRes {

	public static final int[] avatarIds = { R.drawable.manage_avatar_01, R.drawable.manage_avatar_02,
			R.drawable.manage_avatar_03, R.drawable.manage_avatar_04, R.drawable.manage_avatar_05,
			R.drawable.manage_avatar_06, R.drawable.manage_avatar_07, R.drawable.manage_avatar_08,
			R.drawable.manage_avatar_09 };

	/** Each avatar's drawable under its number's decimal text. */
	public static Map<String, Integer> getAvatarMap() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < avatarIds.length; i++) {
			map.put(Integer.toString(i), avatarIds[i]);
		}
		return map;
	}
}
