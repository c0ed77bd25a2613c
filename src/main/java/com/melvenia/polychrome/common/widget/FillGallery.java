/*
 * A Gallery that turns every fling into a single left or right D-pad key press, so each fling
 * moves by one item however fast it is.
 */
package com.melvenia.polychrome.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * @ClassName: FillGallery 
 * @Description: Gallery修复事件重写
 */
public class FillGallery extends Gallery
{
	public FillGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A finger moving rightward (larger end x) selects the left key, so the previous item is
		// shown.
		boolean leftMove = e2.getX() > e1.getX();
		onKeyDown(leftMove? KeyEvent.KEYCODE_DPAD_LEFT: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
