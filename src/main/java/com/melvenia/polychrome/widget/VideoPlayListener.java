package com.melvenia.polychrome.widget;

/**
 * 视频播放的回调，按播放器调用DialogControl的三个时刻分派：
 * 画面被销毁（按了Home键）dismiss，播完show4，出错isShowing
 */
public abstract class VideoPlayListener implements DialogControl {

	public abstract void onPlayError();

	public abstract void onCompletion();

	public abstract void onHomeKey();

	@Override
	public void dismiss() {
		onHomeKey();
	}

	@Override
	public void show4() {
		onCompletion();
	}

	@Override
	public void isShowing() {
		onPlayError();
	}
}
