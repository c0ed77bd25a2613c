package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 标记陌生号码：经 CaiYinAdminBiz 标记后可取消；未登录不能标记 */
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
    public void markCanBeTakenBack() {
        new SettingManager(context).saveClientLogin(1, "13900000011", "pwd", "1", "client", "key");
        CaiYinAdminBiz biz = new CaiYinAdminBiz(context);
        assertTrue(biz.postHarassMobile("2", "02155550000").isSuccessed());

        ResultEntity unmarked = biz.delHarassMobile("2", "02155550000");
        assertTrue(unmarked.getResMsg(), unmarked.isSuccessed());
        assertEquals("已取消标记", unmarked.getResMsg());
    }

    @Test
    public void loggedOutUserCannotMark() {
        new SettingManager(context).setSavelogin("0");
        ResultEntity result = new CaiYinAdminBiz(context).postHarassMobile("2", "02155550001");
        assertEquals(9, result.getResCode());
    }
}
