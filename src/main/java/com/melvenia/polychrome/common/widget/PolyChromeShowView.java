/*
 * A RelativeLayout that takes focus when attached and gives each key event to an optional listener
 * first. Normal dispatch follows only when there is no listener or it returns false. Touch events
 * are logged with their coordinates, then dispatched normally.
 */
package com.melvenia.polychrome.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可将按键事件先交给监听器处理的 RelativeLayout
 */
public class PolyChromeShowView extends RelativeLayout
{

    public PolyChromeShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PolyChromeShowView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public PolyChromeShowView(Context context){
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setFocusable(true);
        // Focusable in touch mode is needed for requestFocus to succeed while the device is in
        // touch mode.
        setFocusableInTouchMode(true);
        requestFocus();
    }

    OnKeyEventListener keyListener;

    public void setOnKeyEventListener(OnKeyEventListener listener){
        keyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean result=false;

        // A true result from the listener consumes the event, so children never see it.
        if (keyListener != null) {
            result = keyListener.onKey(event);
        }

        if (result) {
            return result;
        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        Log.d("DisplayView", "dispatchTouchEvent x:"+e.getX()+" y:"+e.getY());
        return super.dispatchTouchEvent(e);
    }

    public interface OnKeyEventListener{
        boolean onKey(KeyEvent event);
    }

}
