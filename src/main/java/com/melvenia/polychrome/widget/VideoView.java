/*
 * Video block laid out from XML that fits its video area to the screen width at a 4:3 ratio and
 * toggles the preview image, play button and buffering layout around a CaiYinVideoPlayView.
 * Playback calls pass straight through to that player.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.ui.R;

/**
 * 视频播放布局.
 */

public class VideoView extends RelativeLayout {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    protected Button playButton;
    public ImageView defaultBg;
    protected View videoLayout;
    protected View bufferingLayout;
    protected CaiYinVideoPlayView playView;
    protected ProgressBar progressBar;
    protected TextView progressText;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up after inflation, so every method here requires the view to
        // have been inflated from a layout that contains these ids.
        videoLayout = findViewById(R.id.rcs_video_view);
        playView = (CaiYinVideoPlayView) findViewById(R.id.caiyin_video_play_id);

        defaultBg = (ImageView) findViewById(R.id.video_default_bg);
        bufferingLayout = findViewById(R.id.video_buffering_layout_id);
        progressBar = (ProgressBar) findViewById(R.id.play_progressbar_id);
        progressText = (TextView) findViewById(R.id.jindu_pp_id);
        playButton = (Button) findViewById(R.id.video_preview_play_id);

        //重新根据屏幕宽度布置视频内容大小
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(ScreenUtil.screenWidth,
                ScreenUtil.screenWidth * 480 / 640);
        // The multiplication runs before the division to keep integer precision: a screen width of
        // 1080 gives 1080 * 480 / 640 = 810 pixels of height.
        videoLayout.setLayoutParams(videoParams);
        // The preview image gets the same 4:3 height but fills the parent's width.
        defaultBg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.screenWidth * 480 / 640));
    }

    /**
     * 播放按钮点击事件.
     *
     * @param playBtnListener
     */
    public void setOnVideoPlayBtnClickListener(View.OnClickListener playBtnListener) {
        playButton.setOnClickListener(playBtnListener);
    }

    /**
     * 视频容器点击事件.
     *
     * @param viewCLickListener
     */
    public void setOnVideoViewCLickListener(View.OnClickListener viewCLickListener) {
        playView.setOnClickListener(viewCLickListener);
    }

    /**
     * 播放状态接口.
     *
     * @param playListener
     */
    public void setOnVideoPlayListener(DialogControl playListener) {
        playView.setVideoPlayListener(playListener);
    }

    /**
     * 播放视频.
     *
     * @param videoPath
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    public void playUrl(String videoPath) throws IllegalArgumentException, IllegalStateException {
        // The player is reset, given the path, prepared and started in that order on every call;
        // no exception is caught here, so callers receive any that these calls throw.
        playView.reset();
        playView.setDataSource(videoPath);
        playView.prepare();
        playView.start();
    }

    /**
     * 播放视频.
     *
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    public void play() throws IllegalArgumentException, IllegalStateException {
        playView.start();
    }

    /**
     * 显示缓冲动画.
     */
    public void showBuffering() {
        // Buffering hides the preview image and play button. hideBuffering hides only the
        // buffering layout, so showPreview is needed to bring them back.
        playButton.setVisibility(View.GONE);
        defaultBg.setVisibility(View.GONE);
        bufferingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏缓冲动画.
     */
    public void hideBuffering() {
        bufferingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示预览图和播放按钮.
     */
    public void showPreview() {
        // resetPreview below sets the same two views visible.
        defaultBg.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * 重置视频界面.
     */
    public void resetPreview() {
        defaultBg.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }


    /**
     * 播放中则暂停并显示播放按钮
     */
    public void pauseIfPlaying() {
        // The play button reappears only when something was actually playing, so calling this
        // while idle changes nothing.
        if (playView != null && playView.isPlaying()) {

            playView.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 释放视频播放.
     */
    public void release() {
        // The null checks let release run even if inflation never assigned these views.
        if (playView != null) {
            playView.release();
        }
        if (progressBar != null) {
            progressBar.clearAnimation();
        }

    }

    /**
     * 更新缓冲进度.
     * @param currentDownloadSize
     * @param totalSize
     */
    public void updateProgress(int currentDownloadSize,int totalSize) {
        LogUtil.logDebug("currentDownloadSize="+currentDownloadSize);
        // Float division gives a percentage: 512 of 2048 gives 25.0, shown as "25%". A totalSize
        // of 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE, or NaN when both
        // are 0, which casts to 0.
        float progress = currentDownloadSize / ((float) totalSize) * 100;
        int currentProgress = (int) progress;
        if(progressText != null) {
            progressText.setText(currentProgress + "%");
        }
    }

    /**
     * 判断是否暂停
     * @return
     */
    public boolean isPaused() {
        // Reads the player's paused field directly, without the null check used in pauseIfPlaying.
        return playView.paused;
    }
}
