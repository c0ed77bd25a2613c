package com.melvenia.polychrome.ui.Interface;

/**
 * AvatarPicker passes "1" for the album and "2" for the camera, as strings.
 */
public interface DiyPicInteractor {
	/**
	 * @param result 1 相册  2 照相机
	 */
	void diyPicPath(String result);
}
