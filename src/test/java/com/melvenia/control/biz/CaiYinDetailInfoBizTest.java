package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.service.SettingManager;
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

/** 详情页：投票与送花经内容服务(本机替身)记下，再读详情时带回；一人只投一次；不存在的内容走客户端的错误文字 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiYinDetailInfoBizTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000011", "pw", "1", "cid", "ckey");
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void supportVoteShowsInTheDetailOncePerUser() {
        CaiYinDetailInfoBiz biz = new CaiYinDetailInfoBiz(context);
        ResultEntity vote = biz.supportVote("10004");
        assertTrue(vote.getResMsg(), vote.isSuccessed());
        ResultEntity again = biz.supportVote("10004");
        assertFalse(again.isSuccessed());
        assertEquals("您已经投过票了", again.getResMsg());

        ResultUtil<CRSProfile> detail = new CaiYinMarketBiz(context).getDetail("10004", "");
        assertTrue(detail.getResMsg(), detail.isSuccessed());
        assertEquals("海边日落", detail.getAttachObj().crsName);
        assertEquals("1", detail.getAttachObj().getSupport());
    }

    @Test
    public void flowerShowsInTheTextDetail() {
        // Other tests (the text detail screen) may send this text flowers too: count from what it has.
        int before = Integer.parseInt(new CaiYinMarketBiz(context).getCaiyInIdSelect("10006").getAttachObj().getFlowers());
        assertTrue(new CaiYinDetailInfoBiz(context).postContentFlowers("10006").isSuccessed());

        ResultUtil<Content> text = new CaiYinMarketBiz(context).getCaiyInIdSelect("10006");
        assertTrue(text.getResMsg(), text.isSuccessed());
        assertEquals("新年好，万事如意！", text.getAttachObj().contentText);
        assertEquals(String.valueOf(before + 1), text.getAttachObj().getFlowers());
    }

    @Test
    public void voteForMissingContentTakesTheClientsErrorText() {
        ResultEntity vote = new CaiYinDetailInfoBiz(context).supportVote("99999");
        assertFalse(vote.isSuccessed());
        assertEquals("关键时刻掉链子了,程序猿正在努力修补中!", vote.getResMsg());
    }
}
