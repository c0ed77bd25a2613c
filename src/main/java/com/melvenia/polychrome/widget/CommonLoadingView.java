/*
 * Loading overlay inflated from XML and hidden right after inflation; its image's background is a
 * frame animation. show() and hide() switch visibility at once and post the animation start or
 * stop to a Handler 100 ms later. The text setters pair a message with either a white background
 * and dark 16 sp text or a status-colored background with white 16 sp text. Every setter and
 * show/hide relies on onFinishInflate having filled the fields first.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

/**
 * 数据加载时loading view
 */
public class CommonLoadingView extends RelativeLayout {

    ImageView loadingImage;
    TextView loadingText;
    AnimationDrawable frameAnimation;

    /**
     * Null-guarded because frameAnimation stays null until onFinishInflate runs.
     */
    Runnable startAnimationTask = new Runnable() {
        public void run() {
            if (frameAnimation != null) {
                frameAnimation.start();
            }
        }
    };

    Runnable stopAnimationTask = new Runnable() {
        public void run() {
            if (frameAnimation != null) {
                frameAnimation.stop();
            }
        };
    };

    public CommonLoadingView(Context context) {
        super(context);

    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Created with the constructing thread's Looper, so the animation tasks run on that thread.
     */
    Handler handler = new Handler();

    protected void onFinishInflate() {
        super.onFinishInflate();

        loadingImage = (ImageView)findViewById(R.id.loading_imageview);
        loadingText = (TextView)findViewById(R.id.loading_textView);
        // The image's background must be an animation-list drawable, otherwise this cast fails
        // with ClassCastException.
        frameAnimation = (AnimationDrawable)loadingImage.getBackground();
        // Starts hidden; nothing appears until show() is called.
        this.setVisibility(GONE);
    }

    public void setLoadingText(int textId) {
        // Light style: white background with dark grey text.
        setBackColor(getResources().getColor(R.color.color_ffffff));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        loadingText.setTextColor(Color.parseColor("#444444"));
        loadingText.setText(textId);
    }

    public void setLoadingText(String text) {
        setBackColor(getResources().getColor(R.color.color_ffffff));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        loadingText.setTextColor(Color.parseColor("#444444"));
        loadingText.setText(text);
    }

    public void setGreyLoadingText(int textId) {
        // Grey style: status-colored background with white text.
        setBackColor(getResources().getColor(R.color.status_background_color));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        loadingText.setTextColor(Color.parseColor("#ffffff"));
        loadingText.setText(textId);
    }

    public void setGreyLoadingText(String text) {
        setBackColor(getResources().getColor(R.color.status_background_color));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        loadingText.setTextColor(Color.parseColor("#ffffff"));
        loadingText.setText(text);
    }

    public void setBackColor(int color) {
        this.setBackgroundColor(color);
    }

    public void setBackResource(int resId) {
        this.setBackgroundResource(resId);
    }

    @SuppressWarnings("deprecation")
    public void setBackDrawable(Drawable d) {
        this.setBackgroundDrawable(d);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
        if (handler != null) {
            // Tasks queue in order: show at 0 ms and hide at 50 ms run start at 100 ms, then stop
            // at 150 ms, so the animation ends stopped.
            handler.postDelayed(startAnimationTask, 100);
        }
    }

    public void hide() {
        this.setVisibility(View.GONE);
        if (handler != null) {
            handler.postDelayed(stopAnimationTask, 100);
        }
    }
}
