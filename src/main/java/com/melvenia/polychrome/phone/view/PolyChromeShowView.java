/*
 * Base container for call screens that offers each key event to an optional listener before normal
 * dispatch. It takes focus when attached so that key events reach it. getSlidingDrawer returns
 * null here, and subclasses override it to return their drawer.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

public class PolyChromeShowView extends RelativeLayout {
	
	public interface KeyEventListener {
		public boolean onKey(KeyEvent event);
	}

	KeyEventListener keyListener;
	
	/**
	 * With no listener, false lets normal key dispatch run.
	 */
	private boolean handleKeyEvent(KeyEvent event) {
		if (null != keyListener) {
			return keyListener.onKey(event);
		} else {
			return false;
		}
	}
	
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
		// Focusable in touch mode plus requestFocus lets key events arrive without any prior key
		// navigation.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}
	
	public void setOnKeyEventListener(KeyEventListener l) {
		keyListener = l;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// A true result from the listener consumes the event.
		return handleKeyEvent(event) ? true : super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Logs each touch position, then dispatches normally.
		Log.d("DisplayView", "dispatchTouchEvent x:" + ev.getX() + " y:" + ev.getY());
		return super.dispatchTouchEvent(ev);
	}

	public SlidingDrawer getSlidingDrawer() {
		return null;
	}
}
