package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The newest and the hottest rankings, as the search screen's buttons open them: each section lists its kind, newest or most used first. */
@RunWith(HessianSandboxRunner.class)
public class LatestRankActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void newestTextsAreListed() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_new_imgbtn).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(LatestRankActivity.class.getName(), open.getComponent().getClassName());

        LatestRankActivity rank = Robolectric.buildActivity(LatestRankActivity.class, open).setup().get();
        final ListView texts = (ListView) rank.findViewById(R.id.latest_text_listview);
        waitFor(() -> texts.getAdapter() != null);
        // a section shows the newest six (the catalogue holds seven)
        assertEquals(6, texts.getAdapter().getCount());
        ListView pictures = (ListView) rank.findViewById(R.id.latest_image_listview);
        ListView videos = (ListView) rank.findViewById(R.id.latest_video_listview);
        waitFor(() -> pictures.getAdapter() != null && videos.getAdapter() != null);
        assertEquals("10004", ((CRSProfile) pictures.getAdapter().getItem(0)).getContentId());
        assertEquals("10002", ((CRSProfile) videos.getAdapter().getItem(0)).getContentId());
    }

    @Test
    public void hottestOfEachKindAreListed() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_hot_imgbtn).performClick();
        LatestRankActivity rank = Robolectric.buildActivity(LatestRankActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ListView pictures = (ListView) rank.findViewById(R.id.latest_image_listview);
        ListView texts = (ListView) rank.findViewById(R.id.latest_text_listview);
        ListView videos = (ListView) rank.findViewById(R.id.latest_video_listview);
        waitFor(() -> pictures.getAdapter() != null && texts.getAdapter() != null && videos.getAdapter() != null);
        // most used first
        assertEquals("10003", ((CRSProfile) pictures.getAdapter().getItem(0)).getContentId());
        assertEquals("10005", ((Content) texts.getAdapter().getItem(0)).getContentId());
        assertEquals("10001", ((VideoInfo) videos.getAdapter().getItem(0)).getContentId());
    }
}
