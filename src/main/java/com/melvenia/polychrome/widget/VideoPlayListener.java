package com.melvenia.polychrome.widget;

/**
 * 视频播放的回调，按播放器调用DialogControl的三个时刻分派：
 * 画面被销毁（按了Home键）onSurfaceDestroyed，播完onPlaybackCompleted，出错onPlaybackError
 */
public abstract class VideoPlayListener implements DialogControl {

	public abstract void onPlayError();

	public abstract void onCompletion();

	public abstract void onHomeKey();

	@Override
	public void onSurfaceDestroyed() {
		onHomeKey();
	}

	@Override
	public void onPlaybackCompleted() {
		onCompletion();
	}

	@Override
	public void onPlaybackError() {
		onPlayError();
	}
}
