package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.login.ChangePasswordActivity;
import com.melvenia.polychrome.ui.login.LoginManager2;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.standin.AuthServer;
import com.melvenia.standin.ContentServer;
import com.melvenia.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** 账号管理（设置页）：修改密码后要求重新登录，账号被注销。 */
@RunWith(HessianSandboxRunner.class)
public class ManageAccountTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, AuthServer.DEMO_PHONE, AuthServer.DEMO_PASSWORD, "1", "client", "key");
    }

    @After
    public void logOut() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
        AuthServer.reset();
        // the logout offers the login again: LoginManager2 keeps the first screen it is given for good; drop it
        Field instance = LoginManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The older version's account page lists the packages of its own login; with nobody logged in there it fails. */
    @Test
    public void olderAccountPageListsTheLoginsPackages() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0"); // only the older login counts here
        ManageAccountActivity none = Robolectric.buildActivity(ManageAccountActivity.class).setup().get();
        ContentScreens.waitFor(() -> none.accounts != null || "加载失败".equals(none.messageView.getText().toString()));
        assertEquals("加载失败", none.messageView.getText().toString());

        AppConfig.setPhone(AuthServer.DEMO_PHONE);
        AppConfig.setPassword(AuthServer.DEMO_PASSWORD);
        AppConfig.setLogin(true);
        try {
            ManageAccountActivity page = Robolectric.buildActivity(ManageAccountActivity.class).setup().get();
            ContentScreens.waitFor(() -> page.accountList.getAdapter() != null);
            assertEquals(2, page.accountList.getAdapter().getCount());
            assertEquals("彩印基础包", ((Map<?, ?>) page.accountList.getAdapter().getItem(0)).get("name"));
        } finally {
            AppConfig.setLogin(false);
            AppConfig.setPhone(null);
            AppConfig.setPassword(null);
        }
    }

    @Test
    public void changedPasswordLogsTheUserOut() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_update_password_id).performClick();
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.old_password)).setText(AuthServer.DEMO_PASSWORD);
        ((EditText) screen.findViewById(R.id.new_password)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.sure_password)).setText("newpass1");
        screen.findViewById(R.id.save_btn).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", AuthServer.passwordOf(AuthServer.DEMO_PHONE));

        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.isSaveLogin());
    }
}
