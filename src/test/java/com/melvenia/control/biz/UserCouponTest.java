package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.GetUserCoupon;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** 待领取的优惠券数：首次签到后多两张（优惠券和寄送的礼品）；未登录走登录提示 */
@RunWith(HessianSandboxRunner.class)
public class UserCouponTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void firstSignInAddsCouponsToTake() {
        new SettingManager(context).saveClientLogin(1, "13900000051", "pw", "1", "cid", "ckey");
        ResultUtil<GetUserCoupon> before = new CaiYinFZBiz(context).getUserCoupon();
        assertEquals(before.getResMsg(), 1, before.getResCode());
        assertEquals("1", before.getAttachObj().count);

        assertEquals(1, new CaiYinFZBiz(context).userSign().getResCode());
        assertEquals("3", new CaiYinFZBiz(context).getUserCoupon().getAttachObj().count);
    }

    @Test
    public void loggedOutUserGetsTheSignInMessage() {
        new SettingManager(context).setSavelogin("0");
        assertEquals(9, new CaiYinFZBiz(context).getUserCoupon().getResCode());
    }
}
