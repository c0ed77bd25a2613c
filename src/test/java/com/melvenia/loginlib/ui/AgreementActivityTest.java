package com.melvenia.loginlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.loginlib.LoginService;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.iface.ILoginCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The agreement screen, from the register screen's agreement line. */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class AgreementActivityTest {

    private LoginBean answered;

    /** The login flow as the app starts it: login screen, register, then the agreement line. */
    private AgreementActivity openFromRegister() throws Exception {
        LoginScreens.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginService.login(host, new ILoginCallBack() {
            public void response(LoginBean loginBean) { answered = loginBean; }
            public void onRegisterResponse(RegisterBean registerBean) { }
        }, false);
        LoginActivity login = LoginScreens.open(LoginActivity.class, shadowOf(host).getNextStartedActivity());
        login.findViewById(R.id.dm_btn_register).performClick();
        RegisterActivity register = LoginScreens.open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        register.findViewById(R.id.dm_txt_agreement).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        return LoginScreens.open(AgreementActivity.class, next);
    }

    @Test
    public void opensFromTheRegisterScreen() throws Exception {
        AgreementActivity screen = openFromRegister();
        assertEquals(screen.getString(R.string.dm_title_agreement),
                ((TextView) screen.findViewById(R.id.dm_title_text)).getText().toString());
    }

    @Test
    public void backClosesTheAgreementWithoutCancellingTheLogin() throws Exception {
        AgreementActivity screen = openFromRegister();
        screen.findViewById(R.id.dm_title_back).performClick();
        assertTrue(screen.isFinishing());
        assertNull(answered);
    }
}
