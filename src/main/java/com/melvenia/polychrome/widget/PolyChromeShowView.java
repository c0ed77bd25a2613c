/*
 * A layout that takes focus once attached so it receives key events. It passes each dispatched key
 * event to an optional KeyEventListener and logs touch coordinates before normal dispatch.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PolyChromeShowView extends RelativeLayout {

	KeyEventListener keyListener;

	public PolyChromeShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public PolyChromeShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PolyChromeShowView(Context context) {
		super(context);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Focusable in touch mode is needed for requestFocus to succeed while the device is in
		// touch mode.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}
	
	public final void setKeyListener(KeyEventListener k) {
		this.keyListener = k;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		if(keyListener != null) {
			// The listener sees every key event before normal dispatch, and only the super call's
			// result reports whether the event was handled.
			keyListener.onKeyEvent(event);
		} 
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.d("DisplayView", "dispatchTouchEvent x:" + ev.getX() + " y:" + ev.getY());
		return super.dispatchTouchEvent(ev);
	}
}
