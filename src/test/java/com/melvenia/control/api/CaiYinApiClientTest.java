package com.melvenia.control.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.SendAddrInfo;
import com.melvenia.control.bean.UserAddressInfoList;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/** 收货地址：经 CaiYinApiClient 写到内容服务（本机替身）再读回、删除；出错时走客户端的错误文字 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiYinApiClientTest {

    private Context context;
    private final CaiYinApiClient client = CaiYinApiClient.getInstance();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(context);
    }

    private ResultUtil<UserAddressInfoList> addresses(String uid) {
        return client.getUserAddressInfo2(uid, "key", "1", 3, context, "", "");
    }

    @Test
    public void savedAddressComesBackAndCanBeDeleted() {
        String xml = SendAddrInfo.getRelevanceRequest("张三", "北京市海淀区", "13800000000", "100080", "", "1");
        ResultEntity saved = client.putSendAddr2("u-addr", "key", "1", 3, context, "", "", xml);
        assertEquals(1, saved.getResCode());

        ResultUtil<UserAddressInfoList> list = addresses("u-addr");
        assertEquals(1, list.getResCode());
        SendAddrInfo back = list.getAttachObj().addressList.addressList.get(0);
        assertEquals("张三", back.userName);
        assertEquals("13800000000", back.phone);
        assertEquals("1", back.isDefault);

        assertTrue(client.deleteAddress("u-addr", "key", "1", 3, context, "", "", back.addressId).isSuccessed());
        assertNull(addresses("u-addr").getAttachObj().addressList.addressList);
    }

    @Test
    public void refusedDeleteCarriesTheServersText() {
        ResultEntity result = client.deleteAddress("u-none", "key", "1", 3, context, "", "", "999999");
        assertFalse(result.isSuccessed());
        assertEquals("地址不存在", result.getResMsg());
    }

    @Test
    public void unreachableServerGivesTheNetworkMessage() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + closedPort);
        ServerSetting.apply();

        ResultUtil<UserAddressInfoList> result = addresses("u-addr");
        assertEquals(0, result.getResCode());
        assertEquals("咦，网络好像不给力，请稍后重试~", result.getResMsg());
        assertNull(result.getAttachObj());
    }
}
