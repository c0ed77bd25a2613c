/*
 * ScrollView that also hands each touch event to an optional GestureDetector, so gestures can be
 * detected while scrolling still works.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * scrollview手势不冲突效果
 */
public class CheckInScrollView extends ScrollView {

    public CheckInScrollView(Context context) {
        super(context);
    }

    public CheckInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    GestureDetector gestureDetector;

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            super.onTouchEvent(event);
            // Scrolling is still handled by super, but the consumed result comes from the
            // detector.
            return gestureDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
            if (gestureDetector != null) {
                // The detector sees each event before normal dispatch to children.
                gestureDetector.onTouchEvent(event);
            }
            super.dispatchTouchEvent(event);
            // Always reporting consumption keeps this view receiving the rest of every gesture.
            return true;
    }
}
