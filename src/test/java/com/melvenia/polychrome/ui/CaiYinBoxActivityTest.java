package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvenia.control.bean.Content;

import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The boxes (opened from the text library's box row, with no extras): a sort's boxes, and a box opens its texts. */
@RunWith(HessianSandboxRunner.class)
public class CaiYinBoxActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void boxOpensItsTexts() throws Exception {
        CaiYinBoxActivity screen = Robolectric.buildActivity(CaiYinBoxActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.fragment_caiyinlibrary_lv) != null);
        final ListView boxes = (ListView) screen.findViewById(R.id.fragment_caiyinlibrary_lv);
        waitFor(() -> boxes.getAdapter().getCount() > boxes.getHeaderViewsCount() + boxes.getFooterViewsCount());
        View row = boxes.getAdapter().getView(boxes.getHeaderViewsCount(), null, boxes);
        row.findViewById(R.id.text_box_ll2).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(TextBoxListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("202", open.getStringExtra("caiYinId"));

        TextBoxListActivity texts = Robolectric.buildActivity(TextBoxListActivity.class, open).setup().get();
        final ListView list = (ListView) texts.findViewById(R.id.box_topic_listview);
        waitFor(() -> list.getAdapter() != null);
        int first = list.getHeaderViewsCount();
        assertEquals("祝你生日快乐，天天开心！", ((Content) list.getAdapter().getItem(first)).getContentText());
        assertEquals("新年好，万事如意！", ((Content) list.getAdapter().getItem(first + 1)).getContentText());
    }
}
