package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Dynamics (动态): the user's own tab loads the settings the server lists; with none set the empty text shows. */
@RunWith(HessianSandboxRunner.class)
public class DynamicActivityTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        // the client settings the app's first request at its start sets up
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000041", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void myDynamicsTabLoadsTheList() throws Exception {
        DynamicActivity screen = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        View empty = screen.findViewById(R.id.dynamic_empty_tv);
        for (int i = 0; i < 200 && (empty == null || empty.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            empty = screen.findViewById(R.id.dynamic_empty_tv);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
