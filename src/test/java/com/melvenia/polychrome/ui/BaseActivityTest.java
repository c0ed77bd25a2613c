package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvenia.polychrome.bean.base.UserData;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangUserDataBiz;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.util.AppConfig;
import com.thoughtworks.xstream.XStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** The older screens' base: on resume it reads the stored user data once none is loaded. */
@RunWith(HessianSandboxRunner.class)
public class BaseActivityTest {

    @Test
    public void resumeReadsTheStoredAccount() throws Exception {
        UserData stored = new UserData();
        stored.setPhone("13900000021");
        stored.setPassword("pw21");
        stored.setIsLogin(true);
        stored.setUsername("小林");
        String path = new CaiXiangUserDataBiz().path;
        new File(path).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(path);
        new XStream().toXML(stored, out);
        out.close();

        Robolectric.buildActivity(BaseActivity.class).setup();
        for (int i = 0; i < 100 && !AppConfig.hasUserData(); i++) {
            Thread.sleep(20);
        }

        assertTrue(AppConfig.hasUserData());
        assertEquals("13900000021", AppConfig.getAccountId());
        assertEquals("pw21", AppConfig.getAccountToken());
        assertTrue(AppConfig.isLoggedIn());
        assertEquals("小林", AppConfig.getNickname());
    }
}
