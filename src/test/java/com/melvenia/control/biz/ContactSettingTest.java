package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** 联系人详情的设置（getUserSetting）：列出对该联系人显示的设置，不列给别人的；未登录走登录提示 */
@RunWith(HessianSandboxRunner.class)
public class ContactSettingTest {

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
    public void contactSeesOnlyTheSettingsShownToHim() {
        new SettingManager(context).saveClientLogin(1, "13900000041", "pw", "1", "cid", "ckey");
        ArrayList<String> to = new ArrayList<String>(Collections.singletonList("13900000042"));
        assertTrue(new CaiYinSettingBiz(context).postSetupContent("10006", to, "新年好，万事如意！", "问候", "1").isSuccessed());

        ResultUtil<CaiyinSettingResult> his = new CaiYinCommonBiz(context).getUserSetting("1", "2", "13900000042");
        assertTrue(his.getResMsg(), his.isSuccessed());
        assertEquals("10006", his.getAttachObj().getmCaiyinSettingResourceList().getCaiyinSettingResourceList().get(0).textId);

        ResultUtil<CaiyinSettingResult> other = new CaiYinCommonBiz(context).getUserSetting("1", "2", "13900000043");
        assertNull(other.getAttachObj().getmCaiyinSettingResourceList().getCaiyinSettingResourceList());
    }

    @Test
    public void loggedOutUserGetsTheSignInMessage() {
        new SettingManager(context).setSavelogin("0");
        assertEquals(9, new CaiYinCommonBiz(context).getUserSetting("1", "2", "13900000042").getResCode());
    }
}
