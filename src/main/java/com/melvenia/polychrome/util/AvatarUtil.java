package com.melvenia.polychrome.util;

import com.melvenia.polychrome.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own avatars. Avatar number i is avatarImages[i]: the avatar grid shows them in this
 * order, and the screens look a stored number up in getAvatarMap() by its decimal string.
 */
public class AvatarUtil {

	public static final int[] avatarImages = {
			R.drawable.manage_avatar_01,
			R.drawable.manage_avatar_02,
			R.drawable.manage_avatar_03,
			R.drawable.manage_avatar_04,
			R.drawable.manage_avatar_05,
			R.drawable.manage_avatar_06,
			R.drawable.manage_avatar_07,
			R.drawable.manage_avatar_08,
			R.drawable.manage_avatar_09
	};

	/** Avatar number ("0", "1", ...) to its drawable. */
	public static Map<String, Integer> getAvatarMap() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < avatarImages.length; i++) {
			map.put(Integer.toString(i), avatarImages[i]);
		}
		return map;
	}
}
