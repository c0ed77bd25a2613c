/*
 * A TextView that reports itself focused at all times, so text that scrolls only while focused,
 * such as marquee ellipsizing, keeps scrolling whatever the real focus is.
 */
package com.melvenia.polychrome.phone.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {
	public MarqueeText(Context context) {
		super(context);
	}

	public MarqueeText(Context context, AttributeSet set) {
		super(context, set);
	}

	public MarqueeText(Context context, AttributeSet set, int x) {
		super(context, set, x);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	/**
	 * Does not call the superclass, so real focus changes never reach TextView's own focus
	 * handling.
	 */
	@Override
	protected void onFocusChanged(boolean isFocused, int direction,
			Rect previouslyFocusedRect) {

	}
}
