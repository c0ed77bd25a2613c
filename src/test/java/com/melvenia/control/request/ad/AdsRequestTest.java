package com.melvenia.control.request.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.ad.QueryAdsPlantformResult;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 广告：按广告位取内容服务(本机替身)数据文件里的广告；没有广告的位置得到空列表 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class AdsRequestTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @Test
    public void adsAreThoseOfThePosition() {
        ResultUtil<QueryAdsPlantformResult> ads = new AdsRequest(context).queryAdsPlantform("480", "SDK_CAIYIN_001_02");
        assertTrue(ads.getResMsg(), ads.isSuccessed());
        assertEquals("601", ads.getAttachObj().adList.adInfos.get(0).AD_ID);

        ResultUtil<QueryAdsPlantformResult> none = new AdsRequest(context).queryAdsPlantform("480", "NO_SUCH_POSITION");
        assertTrue(none.isSuccessed());
        assertNull(none.getAttachObj().adList.adInfos);
    }
}
