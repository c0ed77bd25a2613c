package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.service.FeedbackClient;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
