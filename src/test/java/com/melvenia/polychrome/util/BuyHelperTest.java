package com.melvenia.polychrome.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.widget.PayDialog;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** 购买并设置：未付费内容打开支付页，DIY 内容直接设置，查不到购买状态时告诉界面 */
@RunWith(HessianSandboxRunner.class)
public class BuyHelperTest {

    private Activity activity;
    private final StringBuilder heard = new StringBuilder();

    private final ICaiYinBuyListener listener = new ICaiYinBuyListener() {
        public void buyStatusErro() { heard.append("erro"); }
        public void buyStatusFailure() { heard.append("failure"); }
        public void lookTaocanbao() { heard.append("taocan"); }
        public void buyFailure(String tip) { heard.append("buyFailure:").append(tip); }
        public void setCaiYin(String contentId, String type, String txtId, String mode, String description,
                String greeting, ArrayList<String> msisdnList) {
            heard.append("set:").append(contentId).append(',').append(type).append(',').append(msisdnList);
        }
        public void cancelBuy() { heard.append("cancel"); }
    };

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingManager(activity).saveClientLogin(1, "13900000005", "pwd", "1", "client", "key");
    }

    private CRSProfile profile(String contentId) {
        CRSProfile profile = new CRSProfile();
        profile.contentId = contentId;
        profile.crsName = "开心一刻";
        return profile;
    }

    private ArrayList<String> numbers() {
        ArrayList<String> numbers = new ArrayList<String>();
        numbers.add("13900000006");
        return numbers;
    }

    @Test
    public void unpaidContentOpensThePayScreen() {
        BuyHelper.getInstance(activity).buy(profile("10001"), "", "1", "", "", numbers(), listener, false);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayDialog.class.getName(), started.getComponent().getClassName());
        assertEquals("10001", ((CRSProfile) started.getSerializableExtra("crsprofile")).contentId);
        assertEquals(numbers(), started.getStringArrayListExtra("msisdnlist"));
        assertTrue(BuyHelper.getHelper(activity).buyListener == listener);
    }

    @Test
    public void diyContentIsSetWithoutBuying() {
        BuyHelper.getInstance(activity).buy(profile("97001"), "", "1", "", "", numbers(), listener, true);

        assertEquals("set:97001,3,[13900000006]", heard.toString());
    }

    @Test
    public void unknownBuyStatusIsReported() {
        BuyHelper.getInstance(activity).buy(profile("99999"), "", "1", "", "", numbers(), listener, false);

        assertEquals("failure", heard.toString());
    }
}
