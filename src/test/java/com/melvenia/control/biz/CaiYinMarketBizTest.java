package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CampaigTemplateStart;
import com.melvenia.control.bean.Star;
import com.melvenia.control.bean.VideoStarResult;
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

/** 启动活动取当前进行中的活动；动漫明星：各自的视频，投票后详情带回票数，一人一票 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiYinMarketBizTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void startCampaignIsTheRunningOne() {
        ResultUtil<CampaigTemplateStart> start = new CaiYinMarketBiz(context).getCampaignStart();
        assertTrue(start.getResMsg(), start.isSuccessed());
        assertEquals("301", start.getAttachObj().campaignId);
        assertEquals("来电秀大赛", start.getAttachObj().campaignName);
    }

    @Test
    public void starVideosAreTheStarsOwn() {
        ResultUtil<VideoStarResult> videos = new CaiYinMarketBiz(context).getVideoStarList(0, 10, "501");
        assertTrue(videos.getResMsg(), videos.isSuccessed());
        assertEquals(1, videos.getAttachObj().videoInfos.videoList.size());
        assertEquals("萌宠来电", videos.getAttachObj().videoInfos.videoList.get(0).crsName);
    }

    @Test
    public void starVoteShowsInItsDetailOncePerUser() {
        new SettingManager(context).saveClientLogin(1, "13900000018", "pw", "1", "cid", "ckey");
        assertTrue(new CaiYinDetailInfoBiz(context).voteForStar("502").isSuccessed());
        ResultEntity again = new CaiYinDetailInfoBiz(context).voteForStar("502");
        assertFalse(again.isSuccessed());
        assertEquals("您已经投过票了", again.getResMsg());

        Star star = new CaiYinMarketBiz(context).getStarDetailList("502").getAttachObj().star;
        assertEquals("机器猫", star.starName);
        assertEquals("1", star.voteCount);
        assertEquals("1", star.isVote);
    }
}
