/*
 * Video playback view that inflates its own layout, sizes a SurfaceView to the screen width at a
 * 4:3 ratio, and builds a new MediaPlayer bound to that surface each time the surface is created.
 * Callers then set a data source, prepare and start. When the surface is destroyed, the view
 * records the playback position and sets pendingSeek, so the next start() seeks back before
 * playing. Completion, error and surface loss are forwarded to an optional DialogControl listener.
 * mediaPlayer exists only from surfaceCreated until release(); setLooping uses it unguarded, and
 * prepare and setDataSource only log failures if called earlier.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.ui.R;

import java.io.IOException;

/**
 * 视频播放控件
 * 
 */
public class CaiYinVideoPlayView extends RelativeLayout implements OnBufferingUpdateListener,OnCompletionListener,OnErrorListener,OnPreparedListener,OnVideoSizeChangedListener,SurfaceHolder.Callback 
{
	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private RelativeLayout layout;
	private SurfaceHolder surfaceHolder;
	private int displayWidth;
	DialogControl videoPlayListener;
	/**
	 * True while no data source is loaded on the current player; it is cleared only by a
	 * successful setDataSource.
	 */
	private boolean idle = true;
	Context context;

	public void setVideoPlayListener(DialogControl videoPlayListener) {
		this.videoPlayListener = videoPlayListener;
	}
	public void prepare() {
		try {
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtil.log("prepare IllegalStateException");
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.log("prepare IOException");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("setDataSource IOException");
		}
	}

	public void setDataSource(String dataSource) {
		try {
			mediaPlayer.setDataSource(dataSource);
			// Reached only when setDataSource returns normally, so a failed call leaves the player
			// marked idle.
			idle = false;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			LogUtil.log("setDataSource IllegalArgumentException");
			mediaPlayer.setOnCompletionListener(this);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtil.log("setDataSource IllegalStateException");
			mediaPlayer.setOnCompletionListener(this);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.log("setDataSource IOException");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("setDataSource IOException");
		}
	}

	public void setLooping(boolean flag) {
		mediaPlayer.setLooping(flag);
	}

	public CaiYinVideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}




	public CaiYinVideoPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CaiYinVideoPlayView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化view和相应的布局文件
	 * 
	 * */
	@SuppressWarnings("deprecation")
	private void initView(Context context) 
	{

		this.context = context;
		inflate(context, R.layout.caiyin_video_play_layout, this);
		layout = (RelativeLayout) findViewById(R.id.layout_id);
		WindowManager wm = (WindowManager)context.getSystemService(android.content.Context.WINDOW_SERVICE);;
		Display display = wm.getDefaultDisplay();
		// Screen width in pixels, taken once at construction; later rotation does not update it.
		displayWidth = display.getWidth();
		surfaceView = (SurfaceView) findViewById(R.id.video_view);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	int surfaceViewWidth = displayWidth;
		// Height is three quarters of the width by integer math, e.g. 1080 * 480 / 640 = 810 for a
		// 1080 px screen.
		int surfaceViewHeight = displayWidth * 480 / 640;
		// Fixes the surface buffer at this size regardless of how the view is later measured.
		surfaceHolder.setFixedSize(surfaceViewWidth, surfaceViewHeight);


		RelativeLayout.LayoutParams layoutParams = null;
		if (layoutParams == null) {
			layoutParams = new RelativeLayout.LayoutParams(
					surfaceViewWidth, surfaceViewHeight);
		}
		surfaceView.setLayoutParams(layoutParams);
		// Applies the same size to the SurfaceView itself and has its parent relayout it.
		this.layout.updateViewLayout(this.surfaceView, layoutParams);
	
	
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int formate, int width,
			int height) 
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
	
		try {
			LogUtil.log("surfaceCreated");
			// A fresh player is created on every surface creation; an exception is logged and
			// leaves mediaPlayer unchanged.
			createPlayer();

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("surfaceCreated error" );
		}
		LogUtil.log(">>>surface created--------2");
	}
	public boolean paused = false;
	/**
	 * Resets both flags, then routes audio to the music stream, draws into this view's holder and
	 * reports every player event back to this view.
	 */
	public void createPlayer() throws IllegalArgumentException, IllegalStateException, IOException {
		idle = true;
		paused = false;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(surfaceHolder);
		mediaPlayer
				.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
	}
	/**
	 * Playback position in milliseconds, read on surface loss and applied by the next start().
	 */
	int savedPosition = 0;
	boolean pendingSeek = false;
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.log(">>> surfaceDestroyed,isIdle=" + idle);

		if (mediaPlayer != null) {
			// The position is read only when a source is loaded; on failure the previous
			// savedPosition is kept.
			if (!idle)
				try{
					savedPosition = mediaPlayer.getCurrentPosition();
				}
			catch (Exception ex) {
				ex.printStackTrace();

				LogUtil.log("........e........");
			}

		}
		// Set even when no position was read, so the next start() seeks to whatever savedPosition
		// holds, possibly 0.
		pendingSeek = true;	
		if (videoPlayListener != null) { 
			videoPlayListener.onSurfaceDestroyed(); 

		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) 
	{
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) 
	{
	
	
	
	}

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
	   
		LogUtil.log(">>> onCompletion");
		// Zeroed so that a seek after a later surface loss restarts from the beginning.
		savedPosition = 0;
		paused = false;
		
		if( videoPlayListener != null ) {
			videoPlayListener.onPlaybackCompleted();	
		}
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) 
	{
	}

	/** 当发生错误时会调用该方法 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) 
	{
		LogUtil.log("onError:what="+what);
		if (videoPlayListener != null) { videoPlayListener.onPlaybackError();	}
		// Returning false makes MediaPlayer also call onCompletion, so the listener receives
		// onPlaybackError and then onPlaybackCompleted.
		return false;
	}

	/** 开始视频播放 */
	public void start() {
		if (mediaPlayer != null) {
			// The seek happens once per surface loss; pendingSeek is cleared even when no seek was
			// needed.
			if (pendingSeek)
				mediaPlayer.seekTo(savedPosition);
			pendingSeek = false;
			mediaPlayer.start();
		}
	}

	/** 暂停视频播放 */
	public void pause() {
		if (mediaPlayer != null&&mediaPlayer.isPlaying()) 
		{
			mediaPlayer.pause();
			// paused is set only if the player was actually playing.
			paused = true;
		}
	}

	/** 重置播放器 */
	public void reset() {
		if (mediaPlayer != null) {	
			// After reset the player needs a new setDataSource and prepare before start, so it is
			// marked idle.
			idle = true;
			mediaPlayer.reset();

		}
	}

	/** 返回一个布尔值,告诉当前视频是否正在播放 */
	public boolean isPlaying() 
	{
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	/** MediaPlayer调用release()方法以后，将被执行销毁 */
	public void release() 
	{
		if (mediaPlayer != null) {
			paused = false;
			if (mediaPlayer.isPlaying()) mediaPlayer.stop();
			idle = true;
			mediaPlayer.release();
			// Nulling makes start, pause, reset and isPlaying no-ops until the next surfaceCreated
			// builds a player.
			mediaPlayer = null;
		}

	}

}
