package com.melvenia.polychrome.widget.gif;

/**
 * GIF的显示方式
 */
public enum GifShowMode {
	/** 解码完成后循环播放所有帧 */
	ANIMATION
}
