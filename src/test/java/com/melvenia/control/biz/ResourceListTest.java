package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.GetResourceListResult;
import com.melvenia.control.bean.Resource;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 彩印库各标签（图片/视频/文字）：每个该类类别一组，组内为该类内容 */
@RunWith(HessianSandboxRunner.class)
public class ResourceListTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @Test
    public void eachTabListsTheCategoriesOfItsKind() {
        ResultUtil<GetResourceListResult> videos = new CaiYinMarketBiz(context).getResourceList("1", false);
        assertEquals(videos.getResMsg(), 1, videos.getResCode());
        List<Resource> groups = videos.getAttachObj().resourceList.resourceList;
        assertEquals(2, groups.size()); // the banner row, then the category
        assertEquals("搞笑", groups.get(1).flagName);
        assertEquals("101", groups.get(1).categoryId);
        assertEquals("开心一刻", groups.get(1).mediaList.mediaList.get(0).videoInfo.crsName);

        List<Resource> texts = new CaiYinMarketBiz(context).getResourceList("2", false).getAttachObj().resourceList.resourceList;
        assertEquals("103", texts.get(2).categoryId); // after the banner and box rows
        assertEquals(13, texts.get(2).mediaList.mediaList.size());
        assertEquals("新年好，万事如意！", texts.get(2).mediaList.mediaList.get(1).content.contentText);
    }
}
