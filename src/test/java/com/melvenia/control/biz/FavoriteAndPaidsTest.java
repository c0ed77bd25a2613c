package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.service.PurchaseClient;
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

/** 图片/视频收藏、已购列表（免费内容订购后才算已购）与专辑列表，经各 biz 到内容服务 */
@RunWith(HessianSandboxRunner.class)
public class FavoriteAndPaidsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000015", "pw", "1", "cid", "ckey");
    }

    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void pictureAndVideoAreCollectedOnce() {
        assertEquals(1, new CaiYinDetailInfoBiz(context).postPicFavoriteRepository("10004", "0").getResCode());
        ResultEntity again = new CaiYinDetailInfoBiz(context).postPicFavoriteRepository("10004", "0");
        assertEquals(0, again.getResCode());
        assertEquals("已经收藏过了", again.getResMsg());
        assertEquals(1, new CaiYinDetailInfoBiz(context).postVedioFavoriteRepository("10001", "200").getResCode());
    }

    @Test
    public void onlyOrderedFreeContentIsBought() {
        new PurchaseClient(context).checkOrder("10004");
        new PurchaseClient(context).checkOrder("10003");
        ResultUtil<MyPaidsCRSList> pictures = new CaiYinCommonBiz(context).getPicturePaids(0, 10, "", "", false);
        assertEquals(pictures.getResMsg(), 1, pictures.getResCode());
        assertEquals("1", pictures.getAttachObj().range);
        assertEquals("海边日落", pictures.getAttachObj().myPaidCRSList.get(0).crsProfile.getCrsName());
        assertEquals("0", new CaiYinCommonBiz(context).getVideoPaids(0, 10, "", "", false).getAttachObj().range);

        new PurchaseClient(context).checkOrder("10007");
        ResultUtil<BuyContentResult> texts = new CaiYinCommonBiz(context).getBuySelect(0, 10, "", "", false);
        assertEquals("接电话也要有态度！", texts.getAttachObj().mBuyContentList.buyContentList.get(0).contentText);
    }

    @Test
    public void topicsAreListed() {
        ResultUtil<TopicList> topics = new CaiYinMarketBiz(context).getTopicList(0, 12);
        assertEquals(topics.getResMsg(), 1, topics.getResCode());
        assertEquals(2, topics.getAttachObj().getTopicList().size());
        assertEquals("本周精选", topics.getAttachObj().getTopicList().get(0).getTopicName());
    }
}
