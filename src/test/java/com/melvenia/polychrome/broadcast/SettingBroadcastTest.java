package com.melvenia.polychrome.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.PrizeDialog;
import com.melvenia.standin.ContentServer;
import com.norretia.common.base.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** 设置成功广播：我的彩印收到新的赞后，设置成功时弹出留言弹窗 */
@RunWith(HessianSandboxRunner.class)
public class SettingBroadcastTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void login(String phone) {
        new SettingManager(app).saveClientLogin(1, phone, "pw", "1", "cid", "ckey");
    }

    @After
    public void signOut() {
        new SettingManager(app).setSavelogin("0");
    }

    @Test
    public void settingSuccessAfterNewPraiseOpensThePrizeDialog() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        login("13900000301");
        ArrayList<String> to = new ArrayList<String>(Collections.singletonList("13900000302"));
        assertTrue(new CaiYinSettingBiz(app).postSetupContent("10005", to, "新年快乐", "", "1").isSuccessed());
        login("13900000302");
        CaiYinCommonBiz common = new CaiYinCommonBiz(app);
        CaiyinSettingResource setting = common.getFriendSettingSelect("0", "12", "", "", true)
                .getAttachObj().getmCaiyinSettingResourceList().getCaiyinSettingResourceList().get(0);
        assertTrue(common.postGoodReview(setting.friendUid, setting.settingId).isSuccessed());
        login("13900000301");

        app.sendBroadcast(new Intent(BaseActivity.SETTING_SUC_TIP_ACTION));
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(PrizeDialog.class.getName(), opened.getComponent().getClassName());
    }
}
