/*
 * A GridView measured with an AT_MOST height spec far larger than any screen, so it takes the full
 * height of all its rows and lays them out in full instead of scrolling inside itself.
 */
package com.melvenia.polychrome.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 不能滚动的gridView
 */
public class TouxiangGridView extends GridView {

	public TouxiangGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouxiangGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouxiangGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size inside the bits MeasureSpec leaves for size, since
		// its top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
