/*
 * Draws a row of page-indicator dots, one for each of pageCount pages. setCurrentPage throws away
 * all the dots and rebuilds them, marking only the dot at index as selected.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/*滚动显示点*/
public class PageControlView extends LinearLayout implements
		OnPageChangedListener {
	private Context context;
	private int pageCount;  //页数;
	
	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
	}

	@Override
	public final void setCurrentPage(int index) {
		// Removing every child first means repeated calls never pile up extra dots.
		removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(context);
			//拿出选择样式和放弃样式;
			if (index == i) {
				imageView.setImageResource(R.drawable.dot_ico_sel);
			} else {
				imageView.setImageResource(R.drawable.dot_ico);
			}
			imageView.setLayoutParams(new LinearLayout.LayoutParams(1, 0));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in pixels, so dots sit 16 px apart whatever the screen
			// density.
			params.leftMargin = 8;
			params.rightMargin = 8;
			imageView.setLayoutParams(params);
			addView(imageView);
		}
	}
}
