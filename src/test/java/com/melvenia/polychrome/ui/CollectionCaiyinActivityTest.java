package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.service.FeedbackClient;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.fragment.CollectionCaiyinTextFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** My collection: the text tab lists what the signed-in user collected. */
@RunWith(HessianSandboxRunner.class)
public class CollectionCaiyinActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000008", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void textTabListsTheCollectedText() throws Exception {
        assertEquals(1, new FeedbackClient(RuntimeEnvironment.getApplication()).postContentCollect("10006").getResCode());
        // a collected picture belongs to the picture tab, not to this one
        assertEquals(1, new CaiYinDetailInfoBiz(RuntimeEnvironment.getApplication()).postPicFavoriteRepository("10004", "0").getResCode());

        CollectionCaiyinActivity screen = Robolectric.buildActivity(CollectionCaiyinActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.person_buy_listview);
        waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        assertEquals(1, rows(list));
    }

    /** Scrolled to the end, the text tab asks for a next page of the list's page size. */
    @Test
    public void textTabLoadsMoreAPageAtATime() throws Exception {
        // a user of its own, who has collected all 13 texts of the data file
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000018", "pwd", "1", "client", "key");
        for (int id = 10005; id <= 10017; id++) {
            assertEquals(1, new FeedbackClient(RuntimeEnvironment.getApplication()).postContentCollect(String.valueOf(id)).getResCode());
        }
        CollectionCaiyinActivity screen = Robolectric.buildActivity(CollectionCaiyinActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.person_buy_listview);
        waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        assertEquals(12, rows(list));

        ShadowLog.clear();
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CollectionCaiyinTextFragment) {
                ((CollectionCaiyinTextFragment) tab).onLoadMore(2, 12, R.id.person_buy_listview);
            }
        }
        waitFor(() -> nextPageAsked() != null);
        assertTrue(nextPageAsked(), nextPageAsked().contains("&range=12&"));
    }

    private static String nextPageAsked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CaiYinSDK")) {
            if (item.msg.startsWith("url==") && item.msg.contains("/collectionselect?")) return item.msg;
        }
        return null;
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
