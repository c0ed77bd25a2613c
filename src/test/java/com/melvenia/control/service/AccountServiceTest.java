package com.melvenia.control.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 积分：做任务领积分，余额读回；同一任务当天只记一次 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class AccountServiceTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000003", "pw", "1", "cid", "ckey");
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void earnedPointsShowInTheBalance() {
        assertEquals(1, new AccountService(context).gainPoint("sign").getResCode());
        assertEquals(1, new AccountService(context).gainPoint("share").getResCode());
        assertEquals(1, new AccountService(context).gainPoint("sign").getResCode());

        ResultUtil<PointsBalance> balance = new AccountService(context).fetchPointsBalance();
        assertEquals(1, balance.getResCode());
        assertEquals("20", balance.getAttachObj().gamePointsBalance);
    }
}
