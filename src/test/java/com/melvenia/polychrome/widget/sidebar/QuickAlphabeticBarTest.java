package com.melvenia.polychrome.widget.sidebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** 字母条：按住的字母显示在提示框里，列表跳到以它开头的第一行，松手提示框消失 */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class QuickAlphabeticBarTest {

    @Test
    public void touchedLetterIsShownAndTheListJumpsToIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] selected = {-1};
        ListView list = new ListView(activity) {
            @Override
            public void setSelection(int position) {
                selected[0] = position;
                super.setSelection(position);
            }
        };
        String[] names = new String[40];
        for (int i = 0; i < names.length; i++) {
            names[i] = "n" + i;
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        TextView overlay = new TextView(activity);
        HashMap<String, Integer> indexer = new HashMap<String, Integer>();
        indexer.put("C", 30);

        QuickAlphabeticBar bar = new QuickAlphabeticBar(activity);
        bar.setPositionView(overlay);
        bar.setListView(list);
        bar.setAlphaIndexer(indexer);
        bar.setHight(270);

        // 27 letters over 270 px: y 35 is the fourth slot, "C"
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 35, 0));
        assertEquals("C", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("C", bar.getChosenLetter());
        assertEquals(30, selected[0]);

        bar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 35, 0));
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
