package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CornetBinding;
import com.melvenia.control.service.CmdmService;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** 短号绑定：绑定后从服务端读回，解除后不再列出；已绑定其他号码的短号被拒 */
@RunWith(HessianSandboxRunner.class)
public class CornetBindingTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000031", "pw", "1", "cid", "ckey");
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void boundShortNumberIsReadBackUntilUnbound() {
        CaiYinAdminBiz biz = new CaiYinAdminBiz(context);
        ResultEntity bound = biz.postCornetBinding("6601", "13900000032");
        assertTrue(bound.getResMsg(), bound.isSuccessed());

        CornetBinding binding = new CmdmService(context).queryCornetBinding().getAttachObj().cornetBindingList.cornetBindingList.get(0);
        assertEquals("6601", binding.shortMobile);
        assertEquals("13900000032", binding.longMobile);

        assertTrue(biz.delCornetBinding("6601", "13900000032").isSuccessed());
        assertNull(new CmdmService(context).queryCornetBinding().getAttachObj().cornetBindingList.cornetBindingList);
    }

    @Test
    public void shortNumberBoundToAnotherNumberIsRefused() {
        CaiYinAdminBiz biz = new CaiYinAdminBiz(context);
        assertTrue(biz.postCornetBinding("6602", "13900000033").isSuccessed());

        ResultEntity again = biz.postCornetBinding("6602", "13900000034");
        assertEquals(0, again.getResCode());
        assertEquals("该短号已绑定其他号码", again.getResMsg());
        assertTrue(biz.delCornetBinding("6602", "13900000033").isSuccessed());
    }
}
