package com.melvenia.polychrome.widget.gif.event;

/**
 * GIF解码结束时回调
 */
public interface GifLoadListener {

	/** 解码成功，开始播放 */
	void onGifLoadDone();

	/** 解码失败 */
	void onGifLoadFailed();
}
