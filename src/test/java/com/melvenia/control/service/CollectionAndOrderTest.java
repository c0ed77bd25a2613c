package com.melvenia.control.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.util.client.ResultEntity;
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
import java.util.Collections;

/** 收藏文字彩印（收藏、读回、删除）与订购（计费替身只答未支付；免费内容算已订购），登录后经各服务类到内容服务 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CollectionAndOrderTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000002", "pw", "1", "cid", "ckey");
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    private ResultUtil<ContentResult> collections() {
        return new CaiYinService(context).getContentResult("0", "10", "", "");
    }

    @Test
    public void collectedTextIsListedAndCanBeDeleted() {
        assertEquals(1, new FeedbackClient(context).postContentCollect("10006").getResCode());
        assertEquals(0, new FeedbackClient(context).postContentCollect("10006").getResCode());

        ResultUtil<ContentResult> list = collections();
        assertEquals(1, list.getResCode());
        assertEquals("新年好，万事如意！", list.getAttachObj().contentList.contentList.get(0).contentText);

        ArrayList<String> ids = new ArrayList<String>(Collections.singletonList("10006"));
        assertEquals(1, new CaiYinService(context).deleteRelevance(ids).getResCode());
        assertNull(collections().getAttachObj().contentList.contentList);
    }

    @Test
    public void orderStaysUnpaid() {
        ResultEntity order = new PurchaseClient(context).checkOrder("10001");
        assertEquals(0, order.getResCode());
        assertEquals("订购未完成：未支付", order.getResMsg());

        ResultUtil<ContentBuyStatusResult> status = new PurchaseClient(context).getBuyStatus("10001");
        assertEquals(1, status.getResCode());
        assertEquals("0", status.getAttachObj().contentStatus);
    }

    @Test
    public void freeContentCountsAsBought() {
        assertEquals("1", new PurchaseClient(context).getBuyStatus("10002").getAttachObj().contentStatus);
    }
}
