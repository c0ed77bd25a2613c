package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangUserDataBiz;
import com.melvenia.standin.AuthServer;
import com.melvenia.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The older screens' login on the stand-in's accounts: logs in, opens the service for the number and returns OK. */
@RunWith(HessianSandboxRunner.class)
public class LoginAndOpenActivityTest {

    @Before
    public void serve() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @After
    public void logOut() {
        AppConfig.setLogin(false);
        AppConfig.setPhone(null);
        AppConfig.setPassword(null);
        new File(new CaiXiangUserDataBiz().path).delete();
    }

    private static LoginAndOpenActivity loginWith(String phone, String password) throws Exception {
        LoginAndOpenActivity screen = Robolectric.buildActivity(LoginAndOpenActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_and_open_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.login_and_open_password)).setText(password);
        screen.findViewById(R.id.login_and_open_button).performClick();
        for (int i = 0; i < 200 && !screen.findViewById(R.id.login_and_open_button).isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.login_and_open_tip)).getText().toString();
    }

    @Test
    public void loginOpensTheServiceAndReturnsOk() throws Exception {
        LoginAndOpenActivity screen = loginWith(AuthServer.DEMO_PHONE, AuthServer.DEMO_PASSWORD);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AppConfig.isLoggedIn());
        assertEquals(AuthServer.DEMO_PHONE, AppConfig.getAccountId());
    }

    @Test
    public void emptyFieldOrRefusedLoginStaysWithItsMessage() throws Exception {
        LoginAndOpenActivity empty = loginWith(AuthServer.DEMO_PHONE, "");
        assertEquals("请输入手机号码和密码", tip(empty));

        LoginAndOpenActivity refused = loginWith(AuthServer.DEMO_PHONE, "bad");
        assertFalse(refused.isFinishing());
        assertEquals("密码错误", tip(refused));
    }

    /** Once logged in, a free item is ordered and its setting panel opens; a priced one is refused unpaid. */
    @Test
    public void aFreeItemIsOrderedAndAPricedOneRefusedUnpaid() throws Exception {
        loginWith(AuthServer.DEMO_PHONE, AuthServer.DEMO_PASSWORD);
        PolyChromeDetailActivity free = detail("10004", "海边日落", "0");
        free.findViewById(R.id.polychrome_detail_buy_imageview).performClick();
        ContentScreens.waitFor(() -> free.settingLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, free.settingLayout.getVisibility());

        PolyChromeDetailActivity priced = detail("10003", "山水之间", "100");
        priced.findViewById(R.id.polychrome_detail_buy_imageview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        ContentScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("错误代码"));
        assertEquals("服务处理失败,错误代码2", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, priced.settingLayout.getVisibility());
    }

    private static PolyChromeDetailActivity detail(String id, String name, String price) {
        CRSProfile item = new CRSProfile();
        item.setContentId(id);
        item.setCrsName(name);
        item.setFlag("0");
        item.setPrice(price);
        Intent intent = new Intent().putExtra("id", id).putExtra("PolyChromeDetailActivity", item);
        return Robolectric.buildActivity(PolyChromeDetailActivity.class, intent).setup().get();
    }
}
