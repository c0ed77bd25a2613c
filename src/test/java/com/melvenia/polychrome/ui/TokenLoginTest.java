package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cmcc.migusso.sdk.activity.SsoLoginActivity;
import com.cmcc.migusso.sdk.common.MiguUI;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.login.LoginManager2;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.prize.ui.MyAwardsTabActivity;
import com.melvenia.standin.AuthServer;
import com.melvenia.standin.PrizeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's sign-in from "my" screen: the SSO page's token is changed into the phone by the content server; my
 * prizes, opened from there, are then the signed-in user's.
 */
@RunWith(HessianSandboxRunner.class)
public class TokenLoginTest {

    MyPersonActivity screen;

    @Before
    public void openLoggedOut() throws Exception {
        ContentScreens.pointAtStandIn();
        AuthServer.reset();
        // the SSO helper keeps the screen it was first made with: one for this test's screen
        ReflectionHelpers.setStaticField(LoginManager2.class, "instance", null);
        screen = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
        LoginHelper.logout(screen);
        screen.findViewById(R.id.myperson_mypackage_id).performClick();
    }

    @After
    public void logOut() {
        LoginHelper.logout(screen);
        LoginManager2.getInstance().cleanSso();
    }

    /** The demo user signs in on the SSO page that the screen opened. */
    private static void signInOnTheSsoPage() {
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SsoLoginActivity.class.getName(), page.getComponent().getClassName());
        SsoLoginActivity sso = Robolectric.buildActivity(SsoLoginActivity.class, page).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) sso.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(AuthServer.DEMO_PHONE);
        ((EditText) form.getChildAt(2)).setText(AuthServer.DEMO_PASSWORD);
        form.getChildAt(3).performClick();
    }

    @Test
    public void ssoTokenLogsIn() throws Exception {
        signInOnTheSsoPage();

        waitFor(() -> AppSettings.isSaveLogin());
        assertTrue(AppSettings.isSaveLogin());
        assertEquals(AuthServer.DEMO_PHONE, AppSettings.getPhoneNum());
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPrizesAfterTheAppsLoginAreTheUsers() throws Exception {
        PrizeServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen.findViewById(R.id.myperson_mycoupon_id).performClick();
        signInOnTheSsoPage();

        final Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MyAwardsTabActivity.class.getName(), opened[0].getComponent().getClassName());
        MyAwardsTabActivity prizes = Robolectric.buildActivity(MyAwardsTabActivity.class, opened[0]).setup().get();
        final ListView list = (ListView) prizes.findViewById(com.melvenia.loginlib.R.id.award_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void unknownTokenIsRefused() throws Exception {
        assertFalse(MiguUI.getInstance().getTokenProcess().parseToken("not-issued").optBoolean("result"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("关键时刻掉链子了,程序猿正在努力修补中!", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isSaveLogin());
        assertTrue(TextUtils.isEmpty(AppSettings.getPhoneNum()));
    }
}
