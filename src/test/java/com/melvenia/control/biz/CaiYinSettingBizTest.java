package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.SettingCommentResult;
import com.melvenia.control.bean.SettingPraiseResult;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** 来电显示设置：设为显示的文字读回到“我的设置”、可删除；未订购的付费内容被拒；好友的设置可点赞、评论 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiYinSettingBizTest {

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

    private ArrayList<String> list(String value) {
        return new ArrayList<String>(Collections.singletonList(value));
    }

    private ResultUtil<CaiyinSettingResult> mySettings() {
        return new CaiYinCommonBiz(context).getSettingMomentSelect("0", "100", "", "");
    }

    @Test
    public void textSetForANumberIsListedAndCanBeDeleted() {
        login("13900000012");
        ResultEntity set = new CaiYinSettingBiz(context).postSetupContent("10007", list("13900000013"), "接电话也要有态度！", "签名", "1");
        assertTrue(set.getResMsg(), set.isSuccessed());

        ResultUtil<CaiyinSettingResult> mine = mySettings();
        assertTrue(mine.getResMsg(), mine.isSuccessed());
        CaiyinSettingResource setting = mine.getAttachObj().getmCaiyinSettingResourceList().getCaiyinSettingResourceList().get(0);
        assertEquals("10007", setting.textId);
        assertEquals("13900000013", setting.displayObject);

        assertTrue(new CaiYinCommonBiz(context).putContentSettingMomentDelete(list(setting.settingId)).isSuccessed());
        assertNull(mySettings().getAttachObj().getmCaiyinSettingResourceList().getCaiyinSettingResourceList());
    }

    @Test
    public void paidPictureNotBoughtIsRefused() {
        login("13900000012");
        ResultEntity set = new CaiYinSettingBiz(context).setCaiYinShow("10003", "1", "", "0", "", "", list("13900000013"));
        assertFalse(set.isSuccessed());
        assertEquals("请先订购该内容", set.getResMsg());
    }

    @Test
    public void friendPraisesAndCommentsASetting() {
        login("13900000014");
        assertTrue(new CaiYinSettingBiz(context).postSetupContent("10005", list("13900000015"), "祝你生日快乐，天天开心！", "", "1").isSuccessed());
        login("13900000015");
        CaiYinCommonBiz common = new CaiYinCommonBiz(context);
        ResultUtil<CaiyinSettingResult> friends = common.getFriendSettingSelect("0", "12", "", "", true);
        assertTrue(friends.getResMsg(), friends.isSuccessed());
        CaiyinSettingResource setting = friends.getAttachObj().getmCaiyinSettingResourceList().getCaiyinSettingResourceList().get(0);
        assertEquals("13900000014", setting.friendUid);

        assertTrue(common.postGoodReview(setting.friendUid, setting.settingId).isSuccessed());
        assertTrue(new CaiYinSettingBiz(context).postCommentForSetting("真好看", setting.settingId).isSuccessed());

        ResultUtil<SettingPraiseResult> praise = new CaiYinSettingBiz(context).getSettingPraise(setting.settingId, 0, 20);
        assertEquals("1", praise.getAttachObj().count);
        assertEquals("13900000015", praise.getAttachObj().praiseList.praiseList.get(0).mobile);
        ResultUtil<SettingCommentResult> comments = new CaiYinSettingBiz(context).getSettingComments(setting.settingId, 0, 12);
        assertEquals("真好看", comments.getAttachObj().commentList.commentList.get(0).commentContent);
    }
}
