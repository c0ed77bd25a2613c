package com.melvenia.control.faq;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.faq.FaqColumnInfo;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqInfoResult;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqListResult;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 常见问题：问题列表与所选问题的答案，经 FaqQuery 到内容服务（本机替身） */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class FaqQueryTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(context);
    }

    @Test
    public void questionListLeadsToItsAnswer() {
        FaqQuery query = new FaqQuery();
        ResultUtil<QueryMiguCloudFaqListResult> list = query.queryFaqList("", "", 3, context, "", "");
        assertEquals(1, list.getResCode());
        FaqColumnInfo second = list.getAttachObj().faqColumnList.faqColumnInfos.get(1);
        assertEquals("彩印收费吗？", second.faqColumnName);

        ResultUtil<QueryMiguCloudFaqInfoResult> info = query.queryFaqInfo("", "", 3, context, "", "", second.faqColumnID);
        assertEquals(1, info.getResCode());
        assertEquals("部分内容免费，付费内容在购买后使用。",
                info.getAttachObj().faqInfo.faqPointList.faqPoints.get(0).faqPointContent);
    }
}
