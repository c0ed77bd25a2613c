package com.melvenia.prize.ui;

import static com.melvenia.prize.ui.PrizeScreens.row;
import static com.melvenia.prize.ui.PrizeScreens.text;
import static com.melvenia.prize.ui.PrizeScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.loginlib.LoginService;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.net.MySpaceBiz;
import com.melvenia.standin.AuthServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My prizes, as the sign-in page opens them (MyAwardsTabActivity.launch): the prizes to claim, and claiming one to an address. */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class MyAwardsTabActivityTest {

    private Activity host;

    @Before
    public void logIn() throws Exception {
        host = PrizeScreens.logIn();
    }

    private ListView openPrizes() throws Exception {
        MyAwardsTabActivity.launch(host);
        MyAwardsTabActivity screen = Robolectric.buildActivity(MyAwardsTabActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        ListView list = (ListView) screen.findViewById(R.id.award_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void claimsAPrizeToTheDefaultAddress() throws Exception {
        assertTrue(new MySpaceBiz(host).submitMyAddr(AuthServer.DEMO_PHONE, "", "北京市海淀区中关村大街1号", "张三", "100080",
                "13900139000", "1").isSuccess());
        ListView list = openPrizes();
        assertEquals("彩印定制抱枕", text(row(list, 0), R.id.award_name));

        row(list, 0).findViewById(R.id.award_get).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("张三", text(dialog.getWindow().getDecorView(), R.id.user_name));
        dialog.findViewById(R.id.confirmButton).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100M流量包", text(row(list, 0), R.id.award_name));
    }

    @Test
    public void aKindPrizeWithoutAddressIsNotClaimed() throws Exception {
        ListView list = openPrizes();
        row(list, 0).findViewById(R.id.award_get).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void loggedOutUsersAreNotLetIn() {
        LoginService.logout();
        MyAwardsTabActivity.launch(host);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("进入我的奖品需要先进行登录", ShadowToast.getTextOfLatestToast());
    }
}
