package com.melvenia.loginlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.loginlib.R;
import com.melvenia.standin.AuthServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Registering, from the login screen's register button. */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class RegisterActivityTest {

    private RegisterActivity screen;

    @Before
    public void open() throws Exception {
        LoginScreens.start();
        LoginActivity login = LoginScreens.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.dm_btn_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        screen = LoginScreens.open(RegisterActivity.class, next);
    }

    @Test
    public void registerByPhoneWithTheSmsCode() throws Exception {
        final String phone = "13911112222";
        LoginScreens.type(screen, R.id.dm_edt_user, phone);
        screen.findViewById(R.id.dm_btn_get_verify).performClick();
        LoginScreens.waitFor(() -> AuthServer.lastSmsCode(phone) != null
                && ((TextView) screen.findViewById(R.id.dm_tips_get_verify)).getText().toString().contains(phone));
        LoginScreens.type(screen, R.id.dm_edt_verify, AuthServer.lastSmsCode(phone));
        LoginScreens.type(screen, R.id.dm_edt_pwd, "newpass1");
        LoginScreens.type(screen, R.id.dm_edt_pwd_confirm, "newpass1");
        screen.findViewById(R.id.dm_btn_confirm).performClick();
        LoginScreens.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("newpass1", AuthServer.passwordOf(phone));
    }

    @Test
    public void registerByEmailWithThePictureCode() throws Exception {
        ((ViewGroup) screen.findViewById(R.id.title_navs)).getChildAt(1).performClick();
        LoginScreens.waitFor(() -> LoginScreens.pictureShown(screen));
        LoginScreens.type(screen, R.id.dm_edt_user, "new@example.com");
        LoginScreens.type(screen, R.id.dm_edt_pwd, "mailpass1");
        LoginScreens.type(screen, R.id.dm_edt_pwd_confirm, "mailpass1");
        LoginScreens.type(screen, R.id.dm_edt_verification, "x");
        screen.findViewById(R.id.dm_email_register_confirm).performClick();
        assertEquals(screen.getString(R.string.dm_toast_verify_error),
                ((TextView) screen.findViewById(R.id.dm_err_tip)).getText().toString());

        LoginScreens.type(screen, R.id.dm_edt_verification, AuthServer.lastPictureCode());
        screen.findViewById(R.id.dm_email_register_confirm).performClick();
        LoginScreens.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("mailpass1", AuthServer.passwordOf("new@example.com"));
    }
}
