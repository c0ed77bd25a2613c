package com.melvenia.polychrome.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.melvenia.polychrome.callback.GifLoadCallback;
import com.melvenia.polychrome.phone.callview.CallActionListener;

/**
 * The older detail screen's GIF control: decodes and plays with the incoming-call screen's GifView,
 * and tells a GifLoadCallback how the decoding went.
 */
public class GifView extends com.melvenia.polychrome.phone.view.gif.GifView {

	public enum GifImageType {
		/** 解码完成后循环播放所有帧 */
		ANIMATION
	}

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImageType(GifImageType type) {
		setGifImageType(GifType.ANIMATION);
	}

	public void setImageLoadCallback(final GifLoadCallback callback) {
		setImageLoadCallback(new CallActionListener() {
			@Override
			public void onAccept() {
				callback.onGifError();
			}

			@Override
			public void onReject() {
				callback.onLoadFinished();
			}
		});
	}

	public void startGifAnimation() {
		resume();
	}

	public void stopGifAnimation() {
		pause();
	}

	public void destory() {
		release();
	}
}
