package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.SetOverPraiseResult;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** 点赞提示：好友赞了我的设置后，提示弹出一次留言框；未登录走登录提示 */
@RunWith(HessianSandboxRunner.class)
public class OverPraiseTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    private void login(String phone) {
        new SettingManager(context).saveClientLogin(1, phone, "pw", "1", "cid", "ckey");
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void newPraiseOpensTheMessageDialogOnce() {
        login("13900000061");
        ArrayList<String> to = new ArrayList<String>(Collections.singletonList("13900000062"));
        assertTrue(new CaiYinSettingBiz(context).postSetupContent("10005", to, "祝你生日快乐，天天开心！", "", "1").isSuccessed());
        login("13900000062");
        CaiYinCommonBiz common = new CaiYinCommonBiz(context);
        CaiyinSettingResource setting = common.getFriendSettingSelect("0", "12", "", "", true)
                .getAttachObj().getmCaiyinSettingResourceList().getCaiyinSettingResourceList().get(0);
        assertTrue(common.postGoodReview(setting.friendUid, setting.settingId).isSuccessed());

        login("13900000061");
        ResultUtil<SetOverPraiseResult> notice = new CaiYinCommonBiz(context).getOverPraiseUri();
        assertTrue(notice.getResMsg(), notice.isSuccessed());
        assertTrue(notice.getAttachObj().isDialogOpenMes());
        assertFalse(notice.getAttachObj().isDialogOpenRed());
        assertFalse(new CaiYinCommonBiz(context).getOverPraiseUri().getAttachObj().isDialogOpenMes());
    }

    @Test
    public void loggedOutUserGetsTheSignInMessage() {
        new SettingManager(context).setSavelogin("0");
        assertEquals(9, new CaiYinCommonBiz(context).getOverPraiseUri().getResCode());
    }
}
