/*
 * A player view whose inflated SurfaceView is given the screen width and a 4:3 height.
 * surfaceCreated() builds and synchronously prepares a MediaPlayer for videoPath. If that throws,
 * the file is deleted, the path is cleared and the PlayErrorListener is told. surfaceDestroyed()
 * only records the position, and the player lives until releasePlayer(). Surface loss, completion
 * and player errors are reported to the CallStateListener. fromCall decides whether the prepared
 * player starts on its own with music muted.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.phone.callview.CallStateListener;
import com.melvenia.polychrome.ui.R;

import java.io.File;
import java.io.IOException;

/**
 * Plays one video file on a SurfaceView. The player is built when the surface is created and
 * released by releasePlayer().
 */
public class CaiYinVideoPlayView extends RelativeLayout implements
		OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener,
		OnVideoSizeChangedListener, SurfaceHolder.Callback, OnErrorListener {
	
	public interface PlayErrorListener {
		/**
		 *  播放错误，回调函数
		 */
		void onPlayFailed(); 
	}
	
	/**
	 * Optional: surfaceCreated() checks it for null before reporting a failed preparation.
	 */
	PlayErrorListener playErrorListener;
	private RelativeLayout containerLayout;
	private int screenWidth;
	/**
	 * Position in milliseconds captured in surfaceDestroyed(); onCompletion() resets it to 0.
	 */
	int savedPosition = 0;
	
	/**
	 * Becomes true in surfaceDestroyed(); nothing in this class sets it back to false.
	 */
	boolean wasSurfaceDestroyed = false;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private MediaPlayer mediaPlayer;
	String videoPath = "/storage/sdcard0/CXDM/DownloadCaiXiangImage/aqjy.mp4";
	/**
	 * Set through setFormCall(); it decides whether onPrepared() starts playback and whether
	 * releasePlayer() restores the music stream.
	 */
	boolean fromCall = false;
	/**
	 * Needed once the surface exists: surfaceDestroyed(), onCompletion() and onError() call it
	 * without a null check.
	 */
	CallStateListener videoPlayListener;
	
	Context context;
	AudioManager audioManager;
	
	public CaiYinVideoPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CaiYinVideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CaiYinVideoPlayView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * The path is stored even when no file exists there; the return value only reports existence.
	 * It takes effect at the next surfaceCreated(), not on a player already built.
	 */
	public boolean setVideoPath(String path) {
		this.videoPath = path;
		return FileManager.isFileExist(path);
	}
	
	public void setVideoPlayListener(CallStateListener videoPlayListener) {
		this.videoPlayListener = videoPlayListener;
	}
	
	/**
	 * Needs a live player, which exists only between a successful surfaceCreated() and the next
	 * releasePlayer().
	 */
	public void setLooping(boolean loop) {
		mediaPlayer.setLooping(loop);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.caiyin_video_play_layout, this);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		surfaceView = (SurfaceView) findViewById(R.id.video_view);
		containerLayout = (RelativeLayout) findViewById(R.id.layout_id);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Older Android versions need this type for MediaPlayer video output; newer releases set
		// it automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		int videoW = screenWidth;
		// Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
		// 480 / 640 = 810 px of height.
		int videoH = (screenWidth * 480) / 640;
		surfaceHolder.setFixedSize(videoW, videoH);
		LayoutParams layoutParams = null;
		if (layoutParams == null) {
			layoutParams = new LayoutParams(videoW, videoH);
		}
		surfaceView.setLayoutParams(layoutParams);
		containerLayout.updateViewLayout(surfaceView, layoutParams);
	}
	
	public void setPlayError(PlayErrorListener pl) {
		this.playErrorListener = pl;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		try{
			preparePlayer();
		}catch(Exception e) {
			// A file that fails to prepare is deleted and the path is cleared, so the same broken
			// file is not tried again; the partly built player is freed first.
			File f = new File(videoPath);
			if (f.exists()) {
				f.delete();
			}
			releasePlayer();
			this.setVideoPath("");
			if (playErrorListener != null) {
				playErrorListener.onPlayFailed();
			}
			PrintLog.e("ycx", ">>>error");
		}
		
		PrintLog.v("ycx", ">>>surface created--------2");
	}
	
	/**
	 * setDataSource() and prepare() throw on a missing or unplayable file, which surfaceCreated()
	 * catches; prepare() blocks the calling thread until the player is ready.
	 */
	private void preparePlayer() throws IllegalArgumentException, IllegalStateException, IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(videoPath);
		mediaPlayer.setDisplay(surfaceHolder);
		mediaPlayer.prepare();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	public void setFormCall(boolean b) {
		fromCall = b;
	}

	/**
	 * The player is not released here; releasePlayer() does that.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		PrintLog.v("ycx", ">>> surfaceDestroyed");
		if (mediaPlayer != null) {
			savedPosition = mediaPlayer.getCurrentPosition();
		}
		wasSurfaceDestroyed = true;
		videoPlayListener.onSurfaceDestroyed();
	}

	/**
	 * Only playback during a call starts here; it loops and mutes the music stream, which
	 * releasePlayer() unmutes.
	 */
	public void onPrepared(MediaPlayer player) {
		if(fromCall) {
			mediaPlayer.start();
			mediaPlayer.setLooping(true);
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
	}

	/**
	 * With looping on, as onPrepared() sets in call mode, MediaPlayer does not report completion,
	 * so this runs only for non-looping playback.
	 */
	public void onCompletion(MediaPlayer player) {
		PrintLog.v("ycx", ">>> onCompletion");
		savedPosition = 0;
		videoPlayListener.onPlaybackCompleted();
	}

	public void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
	}

	/**
	 * Can be called more than once: after the first call the player is null and only the unmute
	 * step can run again.
	 */
	public void releasePlayer() {
		if(mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		// audioManager is assigned only in onPrepared() in call mode, so the unmute runs only
		// after a mute could have happened.
		if (fromCall && audioManager != null) {
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		}
	}

	public void onVideoSizeChanged(MediaPlayer player, int i, int j) {
	}

	/**
	 * Returning false tells MediaPlayer the error was not handled, so it then calls
	 * onCompletion(), and videoPlayListener hears about both.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		videoPlayListener.onPlaybackError();
		return false;
	}

}
