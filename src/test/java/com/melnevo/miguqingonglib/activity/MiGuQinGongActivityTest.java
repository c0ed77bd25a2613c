package com.melnevo.miguqingonglib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melnevo.miguqingonglib.R;
import com.melvenia.control.api2.ServerSetting;
import com.melvenia.standin.AuthServer;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The phone check screen, opened the way the splash screen opens it. */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class MiGuQinGongActivityTest {

    private Activity host;
    private MiGuQinGongActivity screen;

    @Before
    public void open() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        AuthServer.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(MiGuQinGongActivity.start(host, "a", "b", "700001959", "1.0"));
        Intent next = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(MiGuQinGongActivity.class, next).setup().get();
    }

    @Test
    public void emptyOrWrongNumberIsRefused() {
        Button check = (Button) screen.findViewById(R.id.qg_check);
        View error = screen.findViewById(R.id.qg_txt_qingong_err);
        check.performClick();
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.qg_edt_check)).setText("10000000000");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(check.isEnabled());
    }

    /** A number of the right form goes to the activation check; the stand-in refuses it with a message, which the screen shows and stays. */
    @Test
    public void rightNumberGoesToTheCheckWhichRefuses() throws Exception {
        ((EditText) screen.findViewById(R.id.qg_edt_check)).setText("13900001111");
        Button check = (Button) screen.findViewById(R.id.qg_check);
        assertTrue(check.isEnabled());
        check.performClick();
        for (int i = 0; i < 100 && !"激活码无效，激活未通过".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("激活码无效，激活未通过", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(MiGuQinGongActivity.getSavedCheckNum(screen));
    }
}
