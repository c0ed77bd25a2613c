package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.Content;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.adapter.TextListAdapter2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The boxes, opened from the text library's box row: a sort's boxes, and a box opens its texts. */
@RunWith(HessianSandboxRunner.class)
public class CaiYinBoxActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void boxOpensItsTexts() throws Exception {
        CaiyinLibraryActivity library = Robolectric.buildActivity(CaiyinLibraryActivity.class).setup().get();
        ((ViewPager) library.findViewById(R.id.pager)).setCurrentItem(1);
        final ListView[] rows = new ListView[1];
        waitFor(() -> (rows[0] = CaiyinLibraryImageMoreActivityTest.groups(library.findViewById(R.id.pager), TextListAdapter2.class)) != null);
        View boxRow = rows[0].getAdapter().getView(rows[0].getHeaderViewsCount() + 1, null, rows[0]); // after the hidden banner row
        assertEquals("节日祝福", ((TextView) boxRow.findViewById(R.id.text_box_title2)).getText().toString());
        boxRow.findViewById(R.id.caiyinlibrary_text_box_item_more).performClick();
        Intent box = shadowOf(library).getNextStartedActivity();
        assertEquals(CaiYinBoxActivity.class.getName(), box.getComponent().getClassName());
        CaiYinBoxActivity screen = Robolectric.buildActivity(CaiYinBoxActivity.class, box).setup().get();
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
