package com.melvenia.control.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.GetBlankWhiteList;
import com.melvenia.control.bean.IsHarassMobileResult;
import com.melvenia.control.bean.UserContent;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** 黑名单：加入的号码从服务端读回，移出后不再列出；标记骚扰号码后查询得到其类型 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CmdmServiceTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000004", "pw", "1", "cid", "ckey");
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    private ArrayList<UserContent> numbers(String mobile) {
        UserContent contact = new UserContent();
        contact.userName = "推销";
        contact.userMobile = mobile;
        ArrayList<UserContent> list = new ArrayList<UserContent>();
        list.add(contact);
        return list;
    }

    @Test
    public void blacklistedNumberIsReadBackUntilRemoved() {
        assertEquals(1, new CmdmService(context).uploadUserContents("0", "1", numbers("01088886666")).getResCode());

        ResultUtil<GetBlankWhiteList> list = new CmdmService(context).queryBlankWhiteList("1");
        assertEquals(1, list.getResCode());
        assertEquals("01088886666", list.getAttachObj().listIsdn.list.get(0));

        assertEquals(1, new CmdmService(context).uploadUserContents("1", "1", numbers("01088886666")).getResCode());
        assertNull(new CmdmService(context).queryBlankWhiteList("1").getAttachObj().listIsdn.list);
    }

    @Test
    public void reportedNumberIsMarkedWithItsType() {
        assertEquals(1, new CmdmService(context).reportHarassMobile("02155550000", "3").getResCode());

        ResultUtil<IsHarassMobileResult> mark = new CmdmService(context).isHarassMobile("02155550000");
        assertEquals(1, mark.getResCode());
        assertEquals("0", mark.getAttachObj().isHarassMobile);
        assertEquals("3", mark.getAttachObj().harassMobile.typeId);
    }
}
