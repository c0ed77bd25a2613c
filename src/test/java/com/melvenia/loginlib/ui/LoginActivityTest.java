package com.melvenia.loginlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.loginlib.LoginService;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.iface.ILoginCallBack;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.standin.AuthServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Logging in with phone number and password: LoginService.login opens the login screen. */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class LoginActivityTest {

    private LoginBean answered;
    private LoginActivity screen;

    @Before
    public void open() throws Exception {
        LoginScreens.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginService.login(host, new ILoginCallBack() {
            public void response(LoginBean loginBean) { answered = loginBean; }
            public void onRegisterResponse(RegisterBean registerBean) { }
        }, false);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        screen = LoginScreens.open(LoginActivity.class, next);
    }

    @Test
    public void phoneAndPasswordLogIn() throws Exception {
        LoginScreens.type(screen, R.id.dm_edt_Phone, AuthServer.DEMO_PHONE);
        LoginScreens.type(screen, R.id.dm_edt_Pwd, AuthServer.DEMO_PASSWORD);
        screen.findViewById(R.id.dm_btn_login).performClick();
        LoginScreens.waitFor(() -> answered != null);
        assertTrue(screen.isFinishing());
        assertEquals(AuthServer.DEMO_PHONE, answered.phoneNum);
        assertTrue(UserInfoDP.getUserInfo().isUserLogin());
        assertEquals(AuthServer.DEMO_PHONE, LoginManager.getPhoneNumber(screen));

        LoginService.logout();
        assertFalse(UserInfoDP.getUserInfo().isUserLogin());
        assertEquals("", LoginManager.getPassword(screen));
        assertFalse(LoginService.getAutoLogin());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginScreens.type(screen, R.id.dm_edt_Phone, AuthServer.DEMO_PHONE);
        LoginScreens.type(screen, R.id.dm_edt_Pwd, "wrong-pass");
        screen.findViewById(R.id.dm_btn_login).performClick();
        LoginScreens.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(UserInfoDP.getUserInfo().isUserLogin());
    }

    @Test
    public void shortPasswordIsRefusedOnTheScreen() {
        LoginScreens.type(screen, R.id.dm_edt_Phone, AuthServer.DEMO_PHONE);
        LoginScreens.type(screen, R.id.dm_edt_Pwd, "abc");
        screen.findViewById(R.id.dm_btn_login).performClick();
        assertEquals(screen.getString(R.string.dm_toast_password_less),
                ((android.widget.TextView) screen.findViewById(R.id.dm_err_tip)).getText().toString());
    }
}
