package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The guide pages on the first start (SplashView2 opens them with a plain intent): three pages, then the main screen. */
@RunWith(HessianSandboxRunner.class)
public class ViewpagerTest {

    @Before
    public void pointAtStandIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @Test
    public void threeGuidePagesThenTheButtonEntersTheMainScreen() {
        Viewpager pages = Robolectric.buildActivity(Viewpager.class,
                new Intent(RuntimeEnvironment.getApplication(), Viewpager.class)).setup().get();
        assertEquals(3, ((ViewPager) pages.findViewById(R.id.viewpager)).getAdapter().getCount());

        pages.findViewById(R.id.enter_main_id).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pages.isFinishing());
    }
}
