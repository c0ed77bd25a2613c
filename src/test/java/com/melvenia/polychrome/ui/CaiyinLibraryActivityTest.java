package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.melvenia.control.bean.Resource;
import com.melvenia.loginlib.HessianSandboxRunner;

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
}
