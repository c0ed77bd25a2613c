package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.SendAddrInfo;
import com.melvenia.control.bean.UserAddressInfoList;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 收货地址：登录用户经 CaiYinFZBiz 存到内容服务(本机替身)、读回；服务端拒绝时带回其文字 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiYinFZBizTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    private void login(String phone) {
        new SettingManager(context).saveClientLogin(1, phone, "pwd", "1", "client", "key");
    }

    @Test
    public void savedAddressIsReturnedToTheCaller() {
        login("13900000001");
        CaiYinFZBiz biz = new CaiYinFZBiz(context);

        ResultEntity saved = biz.putSendAddr("李四", "上海市徐汇区", "13900000001", "200000", "", true);
        assertTrue(saved.getResMsg(), saved.isSuccessed());

        ResultUtil<UserAddressInfoList> list = biz.getUserAddressInfo();
        assertTrue(list.getResMsg(), list.isSuccessed());
        SendAddrInfo address = list.getAttachObj().addressList.addressList.get(0);
        assertEquals("李四", address.userName);
        assertEquals("13900000001", address.phone);
    }

    @Test
    public void refusedRequestGivesTheServersText() {
        login("13900000002");
        ResultEntity result = new CaiYinFZBiz(context).delAdress("999999");
        assertFalse(result.isSuccessed());
        assertEquals("地址不存在", result.getResMsg());
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        new SettingManager(context).setSavelogin("0");
        ResultUtil<UserAddressInfoList> result = new CaiYinFZBiz(context).getUserAddressInfo();
        assertEquals(9, result.getResCode());
        assertEquals("当前状态是未登录状态，请登录之后重试", result.getResMsg());
    }
}
