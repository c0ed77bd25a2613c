package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.IsHarassMobileResult;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 标记陌生号码：经 CaiYinAdminBiz 标记、来电时查到、可取消，未标记的号码查不到；未登录不能标记 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiYinAdminBizTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @Test
    public void markedNumberIsKnownAndTheMarkCanBeTakenBack() {
        new SettingManager(context).saveClientLogin(1, "13900000011", "pwd", "1", "client", "key");
        CaiYinAdminBiz biz = new CaiYinAdminBiz(context);

        ResultEntity marked = biz.postHarassMobile("2", "02155550000");
        assertTrue(marked.getResMsg(), marked.isSuccessed());
        ResultUtil<IsHarassMobileResult> known = biz.getIsHarassMobile("02155550000");
        assertTrue(known.getAttachObj().hasHarass());
        assertEquals("2", known.getAttachObj().harassMobile.typeId);

        ResultEntity unmarked = biz.delHarassMobile("2", "02155550000");
        assertTrue(unmarked.getResMsg(), unmarked.isSuccessed());
        assertFalse(new CaiYinAdminBiz(context).getIsHarassMobile("02155550099").getAttachObj().hasHarass());
    }

    @Test
    public void loggedOutUserCannotMark() {
        new SettingManager(context).setSavelogin("0");
        ResultEntity result = new CaiYinAdminBiz(context).postHarassMobile("2", "02155550001");
        assertEquals(9, result.getResCode());
    }
}
