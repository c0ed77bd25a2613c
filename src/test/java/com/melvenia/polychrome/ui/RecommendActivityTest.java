package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvenia.control.bean.MediaInfo;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The recommend tab, the first list a user sees: the catalogue's pictures and texts, most used first. */
@RunWith(HessianSandboxRunner.class)
public class RecommendActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void listsTheRecommendedPicturesAndTexts() throws Exception {
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.recommendview_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        ListAdapter adapter = list.getAdapter();
        assertEquals(12, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        MediaInfo first = (MediaInfo) adapter.getItem(list.getHeaderViewsCount());
        assertEquals("2", first.type);
        assertEquals("祝你生日快乐，天天开心！", first.content.contentText);
        MediaInfo picture = (MediaInfo) adapter.getItem(list.getHeaderViewsCount() + 2);
        assertEquals("山水之间", picture.crsProfile.getCrsName());
    }
}
