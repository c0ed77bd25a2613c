package com.melvenia.polychrome.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.BuyHelper;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The pay screen of an unpaid item, as BuyHelper opens it: the item and its price; back cancels the purchase. */
@RunWith(HessianSandboxRunner.class)
public class PayDialogTest {

    private Activity host;
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void signIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingManager(host).saveClientLogin(1, "13900000007", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(host).setSavelogin("0");
    }

    @Test
    public void showsTheItemAndBackCancelsThePurchase() {
        CRSProfile profile = new CRSProfile();
        profile.contentId = "10001";
        profile.crsName = "开心一刻";
        BuyHelper.getInstance(host).buy(profile, "", "1", "", "", new ArrayList<String>(), new ICaiYinBuyListener() {
            public void buyStatusErro() { heard.append("erro"); }
            public void buyStatusFailure() { heard.append("failure"); }
            public void lookTaocanbao() { heard.append("taocan"); }
            public void buyFailure(String tip) { heard.append("buyFailure"); }
            public void setCaiYin(String contentId, String type, String txtId, String mode, String description,
                    String greeting, ArrayList<String> msisdnList) { heard.append("set"); }
            public void cancelBuy() { heard.append("cancel"); }
        }, false);
        Intent open = shadowOf(host).getNextStartedActivity();

        PayDialog pay = Robolectric.buildActivity(PayDialog.class, open).setup().get();
        assertEquals("购买《开心一刻》", ((TextView) pay.findViewById(R.id.title_tv)).getText().toString());
        String price = ((TextView) pay.findViewById(R.id.buy_price_id)).getText().toString();
        assertEquals(pay.getString(R.string.dialog_pay_content_str, "开心一刻", price),
                ((TextView) pay.findViewById(R.id.buy_source_id)).getText().toString());

        pay.findViewById(R.id.back_layout).performClick();
        assertEquals("cancel", heard.toString());
        assertTrue(pay.isFinishing());
    }
}
