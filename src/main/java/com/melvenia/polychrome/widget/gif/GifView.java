package com.melvenia.polychrome.widget.gif;

import android.content.Context;
import android.util.AttributeSet;

import com.melvenia.polychrome.phone.callview.CallActionListener;
import com.melvenia.polychrome.widget.gif.event.GifLoadListener;

import java.io.InputStream;

/**
 * 详情页和联系人页的GIF控件：解码和播放用来电页的GifView，另加暂停、继续和加载监听
 */
public class GifView extends com.melvenia.polychrome.phone.view.gif.GifView {

	public enum GifDisplayType {
		/** 解码完成后循环播放所有帧 */
		ANIMATION
	}

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGifImageType(GifDisplayType type) {
		setGifImageType(GifType.ANIMATION);
	}

	public void setShowMode(GifShowMode mode) {
		setGifImageType(GifType.ANIMATION);
	}

	/**
	 * 解码成功时onGifLoadDone，失败时onGifLoadFailed
	 */
	public void setGifListener(final GifLoadListener listener) {
		setImageLoadCallback(listener == null ? null : new CallActionListener() {
			@Override
			public void onAccept() {
				listener.onGifLoadFailed();
			}

			@Override
			public void onReject() {
				listener.onGifLoadDone();
			}
		});
	}

	public void setGifStream(InputStream in) {
		setGifImage(in);
	}

	public void pauseGif() {
		pause();
	}

	public void resumeGif() {
		resume();
	}

	public void resumeAnimation() {
		resume();
	}

	public void releaseGif() {
		release();
	}

	public void clear() {
		release();
	}
}
