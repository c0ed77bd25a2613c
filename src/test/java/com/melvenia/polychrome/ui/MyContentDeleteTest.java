package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.listWithRows;
import static com.melvenia.polychrome.ui.ContentScreens.rows;
import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.service.PurchaseClient;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My collected and my bought pictures: one is checked in edit mode and deleted, and it is gone. */
@RunWith(HessianSandboxRunner.class)
public class MyContentDeleteTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void collectedPictureIsDeleted() throws Exception {
        signIn("13900000031");
        new CaiYinDetailInfoBiz(RuntimeEnvironment.getApplication()).postPicFavoriteRepository("10004", "0");
        deleteTheOnlyPicture(Robolectric.buildActivity(CollectionCaiyinActivity.class).setup().get());
        assertEquals("0", new CaiYinCommonBiz(RuntimeEnvironment.getApplication()).getPictureFavorite(0, 10, "", "").getAttachObj().range);
    }

    @Test
    public void boughtPictureIsDeleted() throws Exception {
        signIn("13900000032");
        new PurchaseClient(RuntimeEnvironment.getApplication()).checkOrder("10004");
        deleteTheOnlyPicture(Robolectric.buildActivity(BuyCaiyinActivity.class).setup().get());
        assertEquals("0", new CaiYinCommonBiz(RuntimeEnvironment.getApplication()).getPicturePaids(0, 10, "", "", false).getAttachObj().range);
    }

    private static void signIn(String phone) {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, phone, "pwd", "1", "client", "key");
    }

    /** Picture tab, edit, check the row, delete: the row leaves the list. */
    private static void deleteTheOnlyPicture(Activity screen) throws Exception {
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        final ListView[] list = new ListView[1];
        waitFor(() -> (list[0] = listWithRows(pager)) != null);
        screen.findViewById(R.id.buy_edit_btn).performClick();
        list[0].performItemClick(null, list[0].getHeaderViewsCount(), 0);
        View page = list[0];
        while (page.findViewById(R.id.delete_buy_delete) == null) page = (View) page.getParent();
        page.findViewById(R.id.delete_buy_delete).performClick();
        waitFor(() -> rows(list[0]) == 0);
        assertEquals(0, rows(list[0]));
    }
}
