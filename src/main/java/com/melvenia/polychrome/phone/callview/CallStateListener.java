/*
 * Callbacks for playback finishing, its surface being destroyed, or playback failing.
 */
package com.melvenia.polychrome.phone.callview;

/**
 * 等待接电的状态接口
 * 
 */
public interface CallStateListener {
	void onPlaybackCompleted();

	void onSurfaceDestroyed();

	void onPlaybackError();
}
