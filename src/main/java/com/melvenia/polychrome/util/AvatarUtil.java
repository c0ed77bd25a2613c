package com.melvenia.polychrome.util;

import com.melvenia.util.AvatarRes;

import java.util.Map;

/**
 * The app's own avatars under the name the person screens use: the same list as AvatarRes. Avatar
 * number i is avatarImages[i], and the screens look a stored number up in getAvatarMap() by its
 * decimal string.
 */
public class AvatarUtil {

	public static final int[] avatarImages = AvatarRes.avatarIds;

	/** Avatar number ("0", "1", ...) to its drawable. */
	public static Map<String, Integer> getAvatarMap() {
		return AvatarRes.getAvatarMap();
	}
}
