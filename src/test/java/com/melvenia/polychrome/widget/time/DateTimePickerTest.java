package com.melvenia.polychrome.widget.time;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.melvenia.polychrome.ui.R;

import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** 日期滚轮：拖过一项后取到下一个值，月份变了日数跟着变 */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class DateTimePickerTest {

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void draggingTheMonthWheelUpPicksFebruaryOfALeapYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
        DateTimePicker picker = new DateTimePicker(root);
        picker.containerHeight = 800;
        picker.setDate(2020, 0, 31);
        activity.setContentView(root);

        WheelView month = (WheelView) root.findViewById(R.id.month);
        WheelView day = (WheelView) root.findViewById(R.id.day);
        assertEquals(31, day.getAdapter().getItemsCount());

        // text size 800/40 = 20 px, one row is 40 px: 50 px up is more than half a row past one
        drag(month, 200, 150);

        assertEquals(1, picker.getMonth());
        assertEquals(2020, picker.getYear());
        assertEquals(29, day.getAdapter().getItemsCount());
    }

    @Test
    public void cyclicWheelGoesRoundFromTheFirstValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
        DateTimePicker picker = new DateTimePicker(root, true);
        picker.containerHeight = 800;
        picker.setDateTime(2020, 0, 1, 0, 0);
        activity.setContentView(root);

        // dragging down moves back one row: hour 0 comes round to 23
        drag(root.findViewById(R.id.hour), 150, 200);

        assertEquals(23, picker.getHour());
    }
}
