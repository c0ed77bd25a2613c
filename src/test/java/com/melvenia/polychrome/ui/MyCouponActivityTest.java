package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.AccountServer;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My coupons (我的优惠券): the coupons the user holds, and taking one; a gift by post is taken to a chosen address, which can be changed. */
@RunWith(HessianSandboxRunner.class)
public class MyCouponActivityTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        AccountServer.reset();
        // the client settings the app's first request at its start sets up
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000051", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void takesACoupon() throws Exception {
        MyCouponActivity screen = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.coupon_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("登录有礼：漫购商城10元优惠券", ((TextView) row.findViewById(R.id.coupon_content)).getText().toString());
        Button take = (Button) row.findViewById(R.id.coupon_btn);
        assertEquals("领取", take.getText().toString());

        take.performClick();
        waitFor(() -> "领取成功，可到漫购商城消费抵用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取成功，可到漫购商城消费抵用", ShadowToast.getTextOfLatestToast());
        Button taken = (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_btn);
        assertFalse(taken.isEnabled());
    }

    @Test
    public void takesAGiftByPostToAChosenAddressAndChangesIt() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000053", "pwd", "1", "client", "key");
        CaiYinFZBiz biz = new CaiYinFZBiz(RuntimeEnvironment.getApplication());
        assertTrue(biz.userSign().isSuccessed());
        assertTrue(biz.putSendAddr("李四", "上海市浦东新区世纪大道100号", "13900000054", "200120", "", true).isSuccessed());
        MyCouponActivity screen = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.coupon_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.getAdapter().getView(2, null, list).findViewById(R.id.coupon_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent choose = shadowOf(screen).getNextStartedActivity();
        ChoiceAddressActivity choice = Robolectric.buildActivity(ChoiceAddressActivity.class, choose).setup().get();
        ListView addresses = (ListView) choice.findViewById(R.id.listview_management_address);
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        waitFor(choice::isFinishing);
        assertEquals("领取成功!", ShadowToast.getTextOfLatestToast());

        shadowOf(screen).receiveResult(choose, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        waitFor(() -> !((Button) list.getAdapter().getView(2, null, list).findViewById(R.id.coupon_btn)).isEnabled());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("收件人:李四", ((TextView) row.findViewById(R.id.coupon_textview_name)).getText().toString());
        assertEquals("收件地址：上海市浦东新区世纪大道100号", ((TextView) row.findViewById(R.id.coupon_textview_address)).getText().toString());

        // the address of the gift taken is changed: its panel opens the address choice again
        assertTrue(biz.putSendAddr("王五", "北京市海淀区中关村大街1号", "13900000055", "100080", "", false).isSuccessed());
        row.findViewById(R.id.coupon_linearlayout_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent change = shadowOf(screen).getNextStartedActivity();
        ChoiceAddressActivity again = Robolectric.buildActivity(ChoiceAddressActivity.class, change).setup().get();
        ListView both = (ListView) again.findViewById(R.id.listview_management_address);
        waitFor(() -> both.getAdapter() != null && both.getAdapter().getCount() == 2);
        both.performItemClick(both.getAdapter().getView(1, null, both), 1, 1);
        waitFor(again::isFinishing);
        shadowOf(screen).receiveResult(change, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        TextView[] shown = new TextView[1];
        waitFor(() -> (shown[0] = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.coupon_textview_address))
                .getText().toString().contains("北京"));
        assertEquals("收件地址：北京市海淀区中关村大街1号", shown[0].getText().toString());
    }
}
