package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.widget.PayDialog;
import com.melvenia.standin.ExchangeHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Billing against the stand-ins: nothing gets paid, and each screen shows what its code shows for that. */
@RunWith(HessianSandboxRunner.class)
public class PayFlowTest {

    @Before
    public void setUp() throws Exception {
        ContentScreens.pointAtStandIn();
        Setting.initSetting(RuntimeEnvironment.getApplication());
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    private static void logIn(String phone) {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, phone, "pwd", "1", "client", "key");
    }

    private static Dialog shownDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buyingAPictureEndsUnpaid() throws Exception {
        logIn("13900000211");
        CRSProfile picture = new CRSProfile();
        picture.contentId = "10003";
        picture.crsName = "山水之间";
        ArrayList<CRSProfile> list = new ArrayList<CRSProfile>();
        list.add(picture);
        IntentLauncher.openImageDetail(RuntimeEnvironment.getApplication(), list, 0, false);
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        detail.findViewById(R.id.gallery_detail_setting_to_other_btn).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayDialog.class.getName(), pay.getComponent().getClassName());
        PayDialog dialog = Robolectric.buildActivity(PayDialog.class, pay).setup().get();
        dialog.findViewById(R.id.open_sure_id).performClick();

        Dialog sms = shownDialog();
        // the code goes to the user's phone
        sms.findViewById(R.id.buy_sms_id).performClick();
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.buy_sms_text_id)).setText("123456");
        sms.findViewById(R.id.open_sure_id).performClick();
        waitFor(dialog::isFinishing);
        assertTrue(dialog.isFinishing());
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderingAPackageEndsUnpaid() throws Exception {
        logIn("13900000212");
        MyPackageActivity screen = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.taocbao_list_id);
        waitFor(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.dmbao_button).performClick();

        shownDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "订购未完成：未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订购未完成：未支付", ShadowToast.getTextOfLatestToast());
    }

    /** 广州 (the area of the number) is a trial province where business packages can't be ordered. */
    @Test
    public void aProvinceThatMayNotOrderIsToldSo() throws Exception {
        logIn("13302001234");
        MyPackageActivity screen = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.taocbao_list_id);
        waitFor(() -> list.getAdapter() != null && SharedPreferencesSDKUtil.loadTryText(screen));
        list.getAdapter().getView(0, null, list).findViewById(R.id.dmbao_button).performClick();
        waitFor(() -> "您所在的省份暂未开通此业务".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您所在的省份暂未开通此业务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rebateShowsWhatIsLeft() throws Exception {
        logIn("13900000213");
        ExchangeHandlers.setRebate("13900000213", 25);
        FenzhongActivity screen = Robolectric.buildActivity(FenzhongActivity.class).setup().get();
        TextView left = (TextView) screen.findViewById(R.id.shouyi_tv);
        waitFor(() -> "25".equals(left.getText().toString()));
        assertEquals("25", left.getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.yesterday_shouyi_tv)).getText().toString());
    }
}
