package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The result screen after a setting, as the detail screens open it: sharing the set text to WeChat. */
@RunWith(HessianSandboxRunner.class)
public class SettingSuccessActivityTest {

    @Before
    public void setUp() throws Exception {
        ContentScreens.pointAtStandIn();
        WXAPIFactory.sentRequests.clear();
    }

    private SettingSuccessActivity open() {
        IntentLauncher.openSettingSuccess(RuntimeEnvironment.getApplication(), "我在用彩印，来电更精彩", 4099);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SettingSuccessActivity.class, result).setup().get();
    }

    @Test
    public void withoutWeChatNothingIsShared() {
        SettingSuccessActivity screen = open();
        screen.findViewById(R.id.weixinfriendzoom_imgbtn).performClick();
        assertEquals(screen.getString(R.string.java_weixin_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sentRequests.isEmpty());
    }

    @Test
    public void theSetTextGoesToWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        SettingSuccessActivity screen = open();
        screen.findViewById(R.id.weixinfriendzoom_imgbtn).performClick();
        assertEquals(1, WXAPIFactory.sentRequests.size());
        assertEquals("我在用彩印，来电更精彩", ((SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0)).text);
    }
}
