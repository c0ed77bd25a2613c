package com.melvenia.loginlib.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.loginlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The agreement screen, from the register screen's agreement line. */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class AgreementActivityTest {

    @Test
    public void opensFromTheRegisterScreen() throws Exception {
        LoginScreens.start();
        LoginActivity login = LoginScreens.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.dm_btn_register).performClick();
        RegisterActivity register = LoginScreens.open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        register.findViewById(R.id.dm_txt_agreement).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        AgreementActivity screen = LoginScreens.open(AgreementActivity.class, next);
        assertEquals(screen.getString(R.string.dm_title_agreement),
                ((TextView) screen.findViewById(R.id.dm_title_text)).getText().toString());
    }
}
