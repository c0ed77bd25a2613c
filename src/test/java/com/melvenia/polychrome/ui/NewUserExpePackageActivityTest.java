package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 新用户体验包：新用户可订购；订购经计费替身，未支付，提示订购失败。 */
@RunWith(HessianSandboxRunner.class)
public class NewUserExpePackageActivityTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000611", "pwd", "1", "client", "key");
        AppSettings.setSaveLogin(true);
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void newUserMayOrderButTheOrderStaysUnpaid() throws Exception {
        Activity screen = Robolectric.buildActivity(NewUserExpePackageActivity.class).setup().get();
        Button buy = (Button) screen.findViewById(R.id.activity_newuserexpepackage_buy_btn);
        TextView text = (TextView) screen.findViewById(R.id.mNew_user);
        waitFor(() -> buy.isEnabled() && screen.getString(R.string.new_user_package).equals(text.getText().toString()));
        assertTrue(buy.isEnabled());

        buy.performClick();
        waitFor(() -> screen.getString(R.string.java_order_failuer).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.java_order_failuer), ShadowToast.getTextOfLatestToast());
        assertEquals("订购", buy.getText().toString());
    }
}
