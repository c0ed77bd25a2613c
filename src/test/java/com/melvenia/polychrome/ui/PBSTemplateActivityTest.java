package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A campaign's detail button opens its template page: the page loads, titled by the campaign, with its share button. */
@RunWith(HessianSandboxRunner.class)
public class PBSTemplateActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void campaignDetailOpensItsTemplatePage() throws Exception {
        Intent event = new Intent(RuntimeEnvironment.getApplication(), EventTemplateActivity.class).putExtra("templateId", "301");
        EventTemplateActivity campaign = Robolectric.buildActivity(EventTemplateActivity.class, event).setup().get();
        final TextView campaignTitle = (TextView) campaign.findViewById(R.id.title_tv);
        waitFor(() -> "来电秀大赛".equals(campaignTitle.getText().toString()));
        campaign.findViewById(R.id.event_detail_btn).performClick();
        Intent open = shadowOf(campaign).getNextStartedActivity();
        assertEquals(PBSTemplateActivity.class.getName(), open.getComponent().getClassName());

        PBSTemplateActivity page = Robolectric.buildActivity(PBSTemplateActivity.class, open).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview_pbs_url)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("campaignId=301"));
        assertEquals("来电秀大赛", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        final View share = page.findViewById(R.id.titleRightBtn);
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, share.getVisibility());
    }
}
