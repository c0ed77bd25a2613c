package com.melvenia.polychrome.phone.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvenia.polychrome.phone.callview.CallActionListener;
import com.melvenia.prize.view.DecodeListener;
import com.melvenia.prize.view.GifDecoder;
import com.melvenia.prize.view.GifFrame;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Plays a GIF on the call screen. The stream is decoded by GifDecoder on its own thread; once it
 * is decoded the frames play in a loop. The load callback hears onReject() when the GIF shows
 * (the still picture goes) and onAccept() when it can't be decoded (the default content shows).
 */
public class GifView extends ImageView implements DecodeListener {

	public enum GifType {
		/** 解码完成后循环播放所有帧 */
		ANIMATION
	}

	private GifType gifType = GifType.ANIMATION;
	private GifDecoder decoder;
	private ArrayList<GifFrame> frames;
	private int frameIndex;
	private CallActionListener loadCallback;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			if (frames == null || frames.isEmpty()) {
				return;
			}
			GifFrame frame = frames.get(frameIndex);
			setImageBitmap(frame.bitmap);
			frameIndex = (frameIndex + 1) % frames.size();
			if (frames.size() > 1) {
				handler.postDelayed(this, frame.delay > 0 ? frame.delay : 100);
			}
		}
	};

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGifImageType(GifType type) {
		gifType = type;
	}

	public void setImageLoadCallback(CallActionListener callback) {
		loadCallback = callback;
	}

	public void setGifImage(InputStream in) {
		release();
		decoder = new GifDecoder(in, this);
		decoder.start();
	}

	@Override
	public void onDecodeComplete(final boolean isSuccess, int loopCount) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				GifDecoder current = decoder;
				ArrayList<GifFrame> decoded = current != null ? current.getFrames() : null;
				if (isSuccess && decoded != null && !decoded.isEmpty()) {
					frames = decoded;
					frameIndex = 0;
					nextFrame.run();
					if (loadCallback != null) {
						loadCallback.onReject();
					}
				} else if (loadCallback != null) {
					loadCallback.onAccept();
				}
			}
		});
	}

	/**
	 * Holds the frame on show.
	 */
	public void pause() {
		handler.removeCallbacks(nextFrame);
	}

	/**
	 * Plays on from the held frame.
	 */
	public void resume() {
		handler.removeCallbacks(nextFrame);
		handler.post(nextFrame);
	}

	/**
	 * Stops the animation and frees the decoded frames.
	 */
	public void release() {
		handler.removeCallbacks(nextFrame);
		frames = null;
		if (decoder != null) {
			decoder.clear();
			decoder = null;
		}
		setImageBitmap((Bitmap) null);
	}
}
