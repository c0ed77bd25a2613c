package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.control.biz.SearchBiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search: an empty keyword gets the screen's message; a keyword lists its hits and goes into the search history; a video hit opens the video detail. */
@RunWith(HessianSandboxRunner.class)
public class SearchActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        screen.findViewById(R.id.search_btn).performClick();
        assertEquals(screen.getString(R.string.search_et_empty), ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) screen.findViewById(R.id.search_listview)).getAdapter());
    }

    @Test
    public void keywordListsItsHitsAndIsKeptInTheHistory() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search_et)).setText("日落");
        screen.findViewById(R.id.search_btn).performClick();
        final ListView hits = (ListView) screen.findViewById(R.id.search_listview);
        waitFor(() -> hits.getAdapter() != null);
        assertEquals(1, hits.getAdapter().getCount() - hits.getFooterViewsCount());
        assertTrue(new SearchBiz(screen).getSearchHistorys().contains("日落"));
    }

    @Test
    public void aVideoHitOpensTheVideoDetail() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search_et)).setText("萌宠");
        // the video category searches again
        screen.findViewById(R.id.search_category_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_video).performClick();
        final ListView hits = (ListView) screen.findViewById(R.id.search_listview);
        waitFor(() -> hits.getAdapter() != null);
        hits.performItemClick(null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10002", open.getStringExtra("contentId"));
    }
}
