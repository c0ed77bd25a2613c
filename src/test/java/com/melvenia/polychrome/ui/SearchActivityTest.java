package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.control.biz.SearchBiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Search: an empty keyword gets the screen's message; the hot words show and a tapped one is searched; a keyword
 * lists its hits and goes into the search history; the category menu searches all kinds or one; a video hit opens
 * the video detail.
 */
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
    public void hotWordsShowAndATappedOneIsSearched() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup words = (ViewGroup) screen.findViewById(R.id.keyword_id);
        waitFor(() -> words.getChildCount() > 0);
        assertEquals(10, words.getChildCount());
        TextView word = (TextView) words.getChildAt(0);
        word.performClick();
        assertEquals(word.getText().toString(), ((EditText) screen.findViewById(R.id.search_et)).getText().toString());
        assertTrue(new SearchBiz(screen).getSearchHistorys().contains(word.getText().toString()));
    }

    @Test
    public void categoryMenuSearchesAllKindsOrOne() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search_et)).setText("小明");
        final ListView hits = (ListView) screen.findViewById(R.id.search_listview);
        // the screen starts on pictures, of which 小明 has none: all kinds give his video and his text, videos one
        for (int[] choice : new int[][] {{R.id.menu_all, 2}, {R.id.menu_video, 1}}) {
            screen.findViewById(R.id.search_category_btn).performClick();
            shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice[0]).performClick();
            waitFor(() -> hits.getAdapter() != null && hits.getAdapter().getCount() - hits.getFooterViewsCount() == choice[1]);
            assertEquals(choice[1], hits.getAdapter().getCount() - hits.getFooterViewsCount());
        }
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
