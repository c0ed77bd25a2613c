package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The newest ranking, as the search screen's "new" button opens it: its text section lists the newest six. */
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
    }
}
