package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A category's list of texts, as the video detail opens it to pick a text: the category's first page (12), a pick goes back. */
@RunWith(HessianSandboxRunner.class)
public class CaiYinLibraryTopListActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void listsTheCategoryAndHandsBackThePickedText() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CaiYinLibraryTopListActivity.class)
                .putExtra("id", "103").putExtra("type", 1).putExtra("isFromSelectText", true).putExtra("title", "祝福");
        CaiYinLibraryTopListActivity screen = Robolectric.buildActivity(CaiYinLibraryTopListActivity.class, open).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.fragment_caiyinlibrary_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 12);
        assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("祝你生日快乐，天天开心！", shadowOf(screen).getResultIntent().getStringExtra("contentText"));
    }
}
