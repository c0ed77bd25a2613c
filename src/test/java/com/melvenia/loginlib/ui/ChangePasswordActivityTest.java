package com.melvenia.loginlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.loginlib.LoginService;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.standin.AuthServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Changing the password of the saved account, through LoginService. */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class ChangePasswordActivityTest {

    private Activity host;

    @Before
    public void start() throws Exception {
        LoginScreens.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ChangePasswordActivity open() {
        LoginService.startChangePasswordActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        return LoginScreens.open(ChangePasswordActivity.class, next);
    }

    @Test
    public void changesThePassword() throws Exception {
        LoginManager.setPhoneNumber(host, AuthServer.DEMO_PHONE);
        final ChangePasswordActivity screen = open();
        LoginScreens.type(screen, R.id.dm_edOldPassword, AuthServer.DEMO_PASSWORD);
        LoginScreens.type(screen, R.id.dm_edNewPassword, "changed1");
        LoginScreens.type(screen, R.id.dm_edTwicePassword, "changed1");
        screen.findViewById(R.id.dm_btnSure).performClick();
        LoginScreens.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("changed1", AuthServer.passwordOf(AuthServer.DEMO_PHONE));
    }

    @Test
    public void withoutASavedAccountTheScreenCloses() {
        ChangePasswordActivity screen = open();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.dm_toast_illegal_invoke), ShadowToast.getTextOfLatestToast());
    }
}
