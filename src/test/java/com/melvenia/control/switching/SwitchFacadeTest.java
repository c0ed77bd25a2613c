package com.melvenia.control.switching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.SwitchResult;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 个性化大图开关：登录后写到内容服务，再读回；未登录时不发请求 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class SwitchFacadeTest {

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
    public void switchSetOffIsReadBackOff() {
        new SettingManager(context).saveClientLogin(1, "13900000001", "pw", "1", "cid", "ckey");

        assertEquals(1, new SwitchFacade(context).setPicSwitch("1").getResCode());
        ResultUtil<SwitchResult> result = new SwitchFacade(context).getSwitchResult();
        assertEquals(1, result.getResCode());
        assertEquals("1", result.getAttachObj().getContentSwitch());
    }

    @Test
    public void loggedOutGetsCodeNine() {
        ResultUtil<SwitchResult> result = new SwitchFacade(context).getSwitchResult();
        assertEquals(9, result.getResCode());
        assertNull(result.getAttachObj());
    }
}
