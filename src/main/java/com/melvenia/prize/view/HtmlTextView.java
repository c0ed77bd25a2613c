/*
 * TextView that parses all text given to setText as HTML before display, so markup in plain
 * strings is rendered rather than shown literally.
 */
package com.melvenia.prize.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView  {

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // text must not be null, since toString is called on it before parsing.
        super.setText(Html.fromHtml(text.toString()), type);
    }

}
