package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The main screen: its three tabs, switched by the radio buttons under them, each opening its screen. */
@RunWith(HessianSandboxRunner.class)
public class MainActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @Test
    public void radioButtonsSwitchTheThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost host = activity.getTabHost();
        assertEquals("recommend", host.getCurrentTabTag());

        activity.findViewById(R.id.radio_found).performClick();
        assertEquals("found", host.getCurrentTabTag());

        activity.findViewById(R.id.radio_myperson).performClick();
        assertEquals("my_person", host.getCurrentTabTag());

        activity.findViewById(R.id.radio_recommend).performClick();
        assertEquals("recommend", host.getCurrentTabTag());
    }

    @Test
    public void eachTabOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertScreen(activity, "recommend", RecommendActivity.class);
        assertScreen(activity, "found", FoundActivity.class);
        assertScreen(activity, "my_person", MyPersonActivity.class);
    }

    private static void assertScreen(MainActivity main, String tag, Class<? extends Activity> screen) {
        Intent content = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        assertEquals(screen.getName(), content.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, content).setup().get();
        assertFalse(opened.isFinishing());
    }
}
