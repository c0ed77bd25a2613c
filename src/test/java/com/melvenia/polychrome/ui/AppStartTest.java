package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.mobstat.StatService;
import com.melnevo.miguqingonglib.activity.MiGuQinGongActivity;
import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.service.AppService;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.standin.ContentServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The program's start: MyApp, then the launcher screen, which goes on to the phone check of the
 * app's channel; the splash ad that the background service fetched shows on the launcher screen.
 */
@RunWith(HessianSandboxRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
    }

    @Test
    public void appStartsAndTheLauncherScreenShowsThenThePhoneCheck() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getInstance());

        AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.default_show));

        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MiGuQinGongActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashAdFetchedInTheBackgroundShowsAtTheNextStart() throws Exception {
        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        String ad = null;
        for (int i = 0; i < 100 && (ad == null || ad.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ad = SharedPreferencesSDKUtil.getAdInfo(RuntimeEnvironment.getApplication());
        }
        assertTrue(ad, ad.contains("\"AD_ID\":\"602\""));

        AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        for (int i = 0; i < 50 && activity.findViewById(R.id.default_show).getBackground() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.findViewById(R.id.default_show).getBackground());
    }

    /** A start with no saved login reports the (empty) login once. */
    @Test
    public void startWithoutSavedLoginReportsTheLoginOnce() throws Exception {
        AppSettings.setSaveLogin(false);
        int before = loginEvents();
        Robolectric.buildActivity(AppStartActivity.class).setup();
        for (int i = 0; i < 100 && loginEvents() == before; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertEquals(1, loginEvents() - before);
    }

    private static int loginEvents() {
        synchronized (StatService.class) {
            return Collections.frequency(StatService.events, "login||1");
        }
    }
}
