package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.GetUserLableInfo;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** 用户保存的兴趣标签（UserTagActivity 的保存）再读回时就是“我的标签”（UserInfoView 读的） */
@RunWith(HessianSandboxRunner.class)
public class UserLabelsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000074", "pw", "1", "cid", "ckey");
    }

    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void savedLabelsAreReadBack() {
        assertEquals(1, new CaiYinCommonBiz(context).setUserInterestLable("", "1,3").getResCode());

        ResultUtil<GetUserLableInfo> mine = new CaiYinCommonBiz(context).getUserInterestLableInfo();
        assertEquals(mine.getResMsg(), 1, mine.getResCode());
        assertEquals(2, mine.getAttachObj().contentLableList.lableList.size());
        assertEquals("搞笑", mine.getAttachObj().contentLableList.lableList.get(0).lableName);
        assertEquals("动漫", mine.getAttachObj().contentLableList.lableList.get(1).lableName);
    }
}
