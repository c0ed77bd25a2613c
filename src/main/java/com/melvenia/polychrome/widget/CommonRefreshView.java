/*
 * Tap-to-retry panel inflated from XML and hidden right after inflation. Callers set a tip text,
 * call show(), and register a listener. A tap on the refresh image hides the panel before passing
 * the click on. All setters need onFinishInflate to have filled the fields first.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

/**
 * 点击刷新view，点击后隐藏自身并回调监听
 */
public class CommonRefreshView extends RelativeLayout {

    ImageView refreshButton;
    TextView tipText;

    public CommonRefreshView(Context context) {
        super(context);

    }

    public CommonRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        refreshButton = (ImageView)findViewById(R.id.common_refresh_btn);
        tipText = (TextView)findViewById(R.id.common_refresh_tip);
        this.setVisibility(GONE);
    }

    public void setRefreshText(int textId) {
        tipText.setText(textId);
    }

    public void setRefreshText(String text) {
        tipText.setText(text);
    }

    public void setRefreshOnClickListener(final OnClickListener listener) {
        // Wrapping the caller's listener keeps the self-hide even when listener is null; a second
        // call replaces the previous wrapper.
        refreshButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides before delegating, so a listener that calls show() again, such as after a
                // failed reload, leaves the panel visible.
                hide();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }
}
