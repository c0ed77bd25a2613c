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

    public CheckInScrollView(Context paramContext) {
        super(paramContext);
    }

    public CheckInScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public CheckInScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    GestureDetector gestureDetector;

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (gestureDetector != null) {
            // ScrollView still scrolls, but the detector's result decides whether this view keeps
            // getting the rest of the gesture.
            super.onTouchEvent(paramMotionEvent);
            return gestureDetector.onTouchEvent(paramMotionEvent);
        } else {
            return super.onTouchEvent(paramMotionEvent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
            if (gestureDetector != null) {
                // The detector sees every event before the children do, including events the
                // children consume.
                gestureDetector.onTouchEvent(paramMotionEvent);
            }
            super.dispatchTouchEvent(paramMotionEvent);
            // Always claims the event, whatever super returned, so touch handling never passes to
            // the parent.
            return true;
    }
}
