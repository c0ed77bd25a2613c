package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start campaign: the app keeps the running campaign, and its start screen's button opens the campaign. */
@RunWith(HessianSandboxRunner.class)
public class EventStartActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void joinButtonOpensTheRunningCampaign() throws Exception {
        StartupUpdater.syncStartupInfo();
        waitFor(() -> "301".equals(AppSettings.getEventId()));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), EventStartActivity.class).putExtra("isNew", true);
        EventStartActivity screen = Robolectric.buildActivity(EventStartActivity.class, start).setup().get();
        screen.findViewById(R.id.click_json_btn).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventTemplateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("301", open.getStringExtra("templateId"));
    }
}
