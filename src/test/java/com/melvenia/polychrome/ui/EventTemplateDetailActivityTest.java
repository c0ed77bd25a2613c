package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.melvenia.control.bean.CampaignDetailResult;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The campaign detail screen (nothing in the app opens it; tried through its own intent) shows the campaign it is given. */
@RunWith(HessianSandboxRunner.class)
public class EventTemplateDetailActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void showsTheCampaign() throws Exception {
        CampaignDetailResult campaign = new CaiYinMarketBiz(RuntimeEnvironment.getApplication()).campaignDetail("301").getAttachObj();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EventTemplateDetailActivity.class).putExtra("campaigndetail", campaign);
        EventTemplateDetailActivity screen = Robolectric.buildActivity(EventTemplateDetailActivity.class, open).setup().get();
        assertEquals("来电秀大赛", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
    }
}
