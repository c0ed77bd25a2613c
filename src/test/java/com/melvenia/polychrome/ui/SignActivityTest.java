package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.threadsRunning;
import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.view.FoundView;
import com.melvenia.standin.ContentServer;
import com.melvenia.standin.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The daily sign-in (签到), as the found tab's sign-in campaign and the catalogue pages open it: it shows the day of the sign-in activity; signing once a day earns the sign-in points shown in the wallet. */
@RunWith(HessianSandboxRunner.class)
public class SignActivityTest {

    private static final String PHONE = "13900000021";

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        AccountServer.reset();
        // the client settings the app's first request at its start sets up
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, PHONE, "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void signsInOnceADayForPoints() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        TextView button = (TextView) sign.findViewById(R.id.sign_btn);
        waitFor(() -> "今日签到".equals(button.getText().toString()));
        assertTrue(button.isEnabled());
        TextView date = (TextView) sign.findViewById(R.id.sign_date);
        waitFor(() -> date.getText().length() > 0);
        assertEquals(new SimpleDateFormat("EEEE\nM.d", Locale.CHINA).format(new Date()), date.getText().toString());

        button.performClick();
        waitFor(() -> "今日已签到".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        assertEquals("本月累计签到：1 天", ((TextView) sign.findViewById(R.id.sign_content)).getText().toString().trim());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.jifen_view).performClick();
        JiFenActivity points = Robolectric.buildActivity(JiFenActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        TextView balance = (TextView) points.findViewById(R.id.jifen_textview);
        waitFor(() -> "10".equals(balance.getText().toString()));
        assertEquals("10", balance.getText().toString());
    }

    /** The found tab's banner leads with the running campaigns; the sign-in campaign opens the sign-in. */
    @Test
    public void theFoundTabsSignInCampaignOpensTheSignIn() throws Exception {
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        final AdapterView<?> banner = (AdapterView<?>) found.findViewById(R.id.gallery_recommend_fillgallery);
        waitFor(() -> banner.getAdapter() != null);
        banner.performItemClick(null, 1, 1);
        assertEquals(SignActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
    }

    /** The banner turns every 3 s while the found tab lives; closing the tab stops it. */
    @Test
    public void theFoundTabsBannerStopsTurningWhenTheTabCloses() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<FoundActivity> found = Robolectric.buildActivity(FoundActivity.class).setup();
        final AdapterView<?> banner = (AdapterView<?>) found.get().findViewById(R.id.gallery_recommend_fillgallery);
        waitFor(() -> banner.getAdapter() != null);
        List<Thread> turning = threadsRunning(FoundView.class, before);
        assertFalse(turning.isEmpty());
        found.destroy();
        for (Thread t : turning) {
            t.join(5000);
            assertFalse(t.isAlive());
        }
    }

    /** Signed out, with the server out of reach, the sign-in screen still ends its loading. */
    @Test
    public void signInWhoseActivityCannotBeHadEndsItsLoading() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:1");
        ServerSetting.apply();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        View loading = sign.findViewById(R.id.common_loading_view);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
    }
}
