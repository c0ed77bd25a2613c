package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.Resource;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.fragment.CaiyinLibraryTextFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The library's first tab (pictures): one group per picture category, with its pictures. */
@RunWith(HessianSandboxRunner.class)
public class CaiyinLibraryActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void pictureTabListsThePictureCategories() throws Exception {
        CaiyinLibraryActivity screen = Robolectric.buildActivity(CaiyinLibraryActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.dynamic_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()); // the hidden banner row, then the category
        Resource group = (Resource) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("风景", group.flagName);
        assertEquals(2, group.mediaList.mediaList.size());
    }

    /** The older text tab: a row opens its detail; a next page that fails to load shows the failure under the list, to tap and retry. */
    @Test
    public void olderTextTabOpensARowAndShowsAFailedNextPage() throws Exception {
        CaiyinLibraryActivity screen = Robolectric.buildActivity(CaiyinLibraryActivity.class).setup().get();
        final CaiyinLibraryTextFragment tab = new CaiyinLibraryTextFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.initData();
        final ListView list = (ListView) tab.getView().findViewById(R.id.fragment_caiyinlibrary_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // a tapped row opens its detail by the id the detail screen reads
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(TextDetailActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getStringExtra("caiYinId"));

        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:1");
        ServerSetting.apply();
        tab.onLoadMore(2, 12, 0);
        final View failed = tab.getView().findViewById(R.id.progress_fail);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failed.getVisibility());
    }
}
