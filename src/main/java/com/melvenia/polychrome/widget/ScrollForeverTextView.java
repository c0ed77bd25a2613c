/*
 * TextView that always reports itself as focused, so a marquee-ellipsized title keeps scrolling
 * without real focus; only the (Context, AttributeSet) constructor is public, so instances come
 * from layout inflation.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * textview的scrollings属性失效,作用在textview的跑马灯效果
 */
public class ScrollForeverTextView extends TextView {
    private ScrollForeverTextView(Context context) {
        super(context);
    }

    public ScrollForeverTextView(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
    }

    private ScrollForeverTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
