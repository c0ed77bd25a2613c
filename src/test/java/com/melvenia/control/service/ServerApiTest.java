package com.melvenia.control.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CampaignDetailResult;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** 彩印库：分类内容分页、搜索热词、活动详情，经 ServerApi 到内容服务（本机替身） */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class ServerApiTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @Test
    public void categoryContentComesInPages() {
        ResultUtil<ContentResult> first = new ServerApi(context).getContentList("0", "2", "103", false);
        assertEquals(1, first.getResCode());
        assertEquals("13", first.getAttachObj().range);
        assertEquals(2, first.getAttachObj().contentList.contentList.size());
        assertEquals("祝你生日快乐，天天开心！", first.getAttachObj().contentList.contentList.get(0).contentText);

        ResultUtil<ContentResult> last = new ServerApi(context).getContentList("12", "2", "103", false);
        assertEquals(1, last.getAttachObj().contentList.contentList.size());
        assertEquals("10017", last.getAttachObj().contentList.contentList.get(0).contentId);
    }

    @Test
    public void searchedWordLeadsTheHotWords() {
        // the hot words are shared by every test of the JVM: of two words only searched here, the more searched leads
        new ServerApi(context).searchResources("晚霞", "0", "10", "0");
        new ServerApi(context).searchResources("晚霞", "0", "10", "0");
        new ServerApi(context).searchResources("星空", "0", "10", "0");

        ResultUtil<SearchHots> hots = new ServerApi(context).getSearchHots();
        assertEquals(1, hots.getResCode());
        List<String> words = hots.getAttachObj().wordList;
        assertTrue(words.contains("星空"));
        assertTrue(words.indexOf("晚霞") < words.indexOf("星空"));
    }

    @Test
    public void unknownCampaignGivesTheClientsErrorText() {
        ResultUtil<CampaignDetailResult> result = new ServerApi(context).getCampaignDetail("999");
        assertEquals(0, result.getResCode());
        assertEquals("关键时刻掉链子了,程序猿正在努力修补中!", result.getResMsg());
        assertNull(result.getAttachObj());
    }
}
