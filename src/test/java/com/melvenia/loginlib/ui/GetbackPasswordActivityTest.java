package com.melvenia.loginlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.loginlib.R;
import com.melvenia.standin.AuthServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Getting back a password, from the login screen's "忘记密码". */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class GetbackPasswordActivityTest {

    private GetbackPasswordActivity screen;

    @Before
    public void open() throws Exception {
        LoginScreens.start();
        LoginActivity login = LoginScreens.open(LoginActivity.class, new Intent());
        LoginScreens.type(login, R.id.dm_edt_Phone, AuthServer.DEMO_PHONE);
        login.findViewById(R.id.dm_getpwd_textview).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AuthServer.DEMO_PHONE, next.getStringExtra(LoginActivity.EXTRA_USER));
        screen = LoginScreens.open(GetbackPasswordActivity.class, next);
    }

    private void resetByPhone(String phone, String password) throws Exception {
        LoginScreens.type(screen, R.id.dm_edt_user, phone);
        screen.findViewById(R.id.dm_btn_get_verify).performClick();
        LoginScreens.waitFor(() -> ((android.widget.TextView) screen.findViewById(R.id.dm_tips_get_verify))
                .getText().toString().contains(phone) || ShadowDialog.getLatestDialog() instanceof CustomDialog);
        if (AuthServer.lastSmsCode(phone) != null) {
            LoginScreens.type(screen, R.id.dm_edt_verify, AuthServer.lastSmsCode(phone));
        }
        LoginScreens.type(screen, R.id.dm_edt_pwd, password);
        LoginScreens.type(screen, R.id.dm_edt_pwd_confirm, password);
    }

    @Test
    public void byPhoneWithTheSmsCode() throws Exception {
        resetByPhone(AuthServer.DEMO_PHONE, "reset123");
        screen.findViewById(R.id.dm_btn_reset_pwd).performClick();
        LoginScreens.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("reset123", AuthServer.passwordOf(AuthServer.DEMO_PHONE));
    }

    @Test
    public void byEmailWithThePictureCode() throws Exception {
        ((ViewGroup) screen.findViewById(R.id.title_navs)).getChildAt(1).performClick();
        LoginScreens.waitFor(() -> LoginScreens.pictureShown(screen));
        LoginScreens.type(screen, R.id.dm_edt_user, AuthServer.DEMO_EMAIL);
        LoginScreens.type(screen, R.id.dm_edt_pwd, "mailreset1");
        LoginScreens.type(screen, R.id.dm_edt_pwd_confirm, "mailreset1");
        LoginScreens.type(screen, R.id.dm_edt_verification, AuthServer.lastPictureCode());
        screen.findViewById(R.id.dm_email_reset_pwd).performClick();
        LoginScreens.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("mailreset1", AuthServer.passwordOf(AuthServer.DEMO_EMAIL));
        assertEquals("密码已重置，请使用新密码登录", LoginActivity.sTips);
    }

    /** Cancelling the wait of an e-mail reset closes it, and the reset can be sent again. */
    @Test
    public void cancelledEmailResetCanBeSentAgain() throws Exception {
        ((ViewGroup) screen.findViewById(R.id.title_navs)).getChildAt(1).performClick();
        LoginScreens.waitFor(() -> LoginScreens.pictureShown(screen));
        LoginScreens.type(screen, R.id.dm_edt_user, AuthServer.DEMO_EMAIL);
        LoginScreens.type(screen, R.id.dm_edt_pwd, "mailreset2");
        LoginScreens.type(screen, R.id.dm_edt_pwd_confirm, "mailreset2");
        LoginScreens.type(screen, R.id.dm_edt_verification, AuthServer.lastPictureCode());
        screen.findViewById(R.id.dm_email_reset_pwd).performClick();
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        wait.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        LoginScreens.waitFor(() -> !wait.isShowing());
        assertFalse(wait.isShowing());
        screen.findViewById(R.id.dm_email_reset_pwd).performClick();
        LoginScreens.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /** An account not yet upgraded is offered the upgrade screen, which upgrades it with an SMS code. */
    @Test
    public void notUpgradedAccountGoesToTheUpgradeScreen() throws Exception {
        resetByPhone(AuthServer.LEGACY_PHONE, "upgrade12");
        CustomDialog offer = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dm_msg_of_migu_upgrade_dialog),
                ((android.widget.TextView) offer.findViewById(R.id.dm_message)).getText().toString());
        offer.findViewById(R.id.dm_btn_positive).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        MiGuUpgradeActivity upgrade = LoginScreens.open(MiGuUpgradeActivity.class, next);
        assertEquals(screen.getString(R.string.dm_account_upgrade),
                ((android.widget.TextView) upgrade.findViewById(R.id.dm_title_text)).getText().toString());

        upgrade.findViewById(R.id.dm_btn_get_verify).performClick();
        LoginScreens.waitFor(() -> ((android.widget.TextView) upgrade.findViewById(R.id.dm_tips_get_verify))
                .getText().toString().contains(AuthServer.LEGACY_PHONE));
        LoginScreens.type(upgrade, R.id.dm_edt_verify, AuthServer.lastSmsCode(AuthServer.LEGACY_PHONE));
        LoginScreens.type(upgrade, R.id.dm_edtPwd, "upgrade12");
        LoginScreens.type(upgrade, R.id.dm_edtPwdConfirm, "upgrade12");
        upgrade.findViewById(R.id.dm_btnQuickUpgrade).performClick();
        LoginScreens.waitFor(upgrade::isFinishing);
        assertTrue(upgrade.isFinishing());
        assertEquals("upgrade12", AuthServer.passwordOf(AuthServer.LEGACY_PHONE));
    }
}
