package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing points into coins (积分兑换漫币), as the points page's button opens it: 100 points a coin. */
@RunWith(HessianSandboxRunner.class)
public class ConvertToManbiActivityTest {

    private static int users = 0;
    private String phone;

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        // the client settings the app's first request at its start sets up
        Setting.initSetting(RuntimeEnvironment.getApplication());
        phone = "139000001" + (10 + users++) ;
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, phone, "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    /** Points tasks of n kinds done today, 10 points each. */
    private void earn(int tasks) {
        for (int i = 1; i <= tasks; i++) {
            assertTrue(new CaiYinJiFenManBiBiz(RuntimeEnvironment.getApplication()).gainPoint(String.valueOf(i)).isSuccessed());
        }
    }

    private ConvertToManbiActivity open() {
        JiFenActivity points = Robolectric.buildActivity(JiFenActivity.class).setup().get();
        points.findViewById(R.id.jifen_convert_manbi).performClick();
        Intent next = shadowOf(points).getNextStartedActivity();
        return Robolectric.buildActivity(ConvertToManbiActivity.class, next).setup().get();
    }

    @Test
    public void changesPointsIntoCoinsUpToTheBalance() throws Exception {
        earn(10);
        ConvertToManbiActivity convert = open();
        TextView count = (TextView) convert.findViewById(R.id.input_convert_manbi_edit);
        waitFor(() -> "可兑换1～1个漫币".contentEquals(count.getHint() == null ? "" : count.getHint()));

        count.setText("2");
        convert.findViewById(R.id.convert_btn).performClick();
        assertEquals("积分不足，最多可兑换1个漫币", ShadowToast.getTextOfLatestToast());

        count.setText("1");
        convert.findViewById(R.id.convert_btn).performClick();
        waitFor(convert::isFinishing);
        assertEquals(ConvertToManbiSuccessActivity.class.getName(),
                shadowOf(convert).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", new CaiYinJiFenManBiBiz(RuntimeEnvironment.getApplication()).getPointsBalance().getAttachObj().pointsBalance);
    }

    @Test
    public void tooFewPointsShowTheLimit() throws Exception {
        earn(1);
        ConvertToManbiActivity convert = open();
        waitFor(() -> convert.findViewById(R.id.convert_manbi_limit_text) != null);
        assertEquals("您当前有10积分，满100积分才能兑换漫币",
                ((TextView) convert.findViewById(R.id.convert_manbi_limit_text)).getText().toString());
    }
}
