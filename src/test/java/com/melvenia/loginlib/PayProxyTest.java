package com.melvenia.loginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.iface.IMobilePayDialogCallBack;
import com.melvenia.loginsdk.iface.IPaymentCallBack;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.standin.AuthServer;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying an item with the SDK's phone-bill pay: its pay dialog, then the billing answer. */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class PayProxyTest {

    private Activity host;
    private Integer payCode;
    private Integer dialogStatus;

    @Before
    public void start() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        AuthServer.reset();
        LoginService.init(RuntimeEnvironment.getApplication(), "700001959", "appkey", "channel", "1.0");
        UserInfoDP.clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void buy() {
        PayProxy.getInstance().mobilePayContentOrder(host, new IMobilePayDialogCallBack() {
            public void ConfirmBtnClickStatus(int status) { dialogStatus = status; }
        }, new IPaymentCallBack() {
            public void payResult(int resultCode, String resultMessage) { payCode = resultCode; }
        }, 1001, "00028230", "300000403001", "彩印 夏日", "2.00元");
    }

    @Test
    public void itemRunsToTheUnpaidAnswer() throws Exception {
        LoginBean user = new LoginBean();
        user.setUserName(AuthServer.DEMO_PHONE);
        UserInfoDP.setUserInfo(user);
        buy();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("彩印 夏日", ((TextView) dialog.findViewById(R.id.migu_dm_tvProduct)).getText().toString());
        dialog.findViewById(R.id.migu_dm_btnSure).performClick();
        for (int i = 0; i < 200 && payCode == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(0), dialogStatus);
        assertEquals(Integer.valueOf(2), payCode);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutALoginNothingIsOrdered() {
        buy();
        assertEquals("支付账号不能为空，请先进行登录...", ShadowToast.getTextOfLatestToast());
        assertNull(dialogStatus);
    }
}
