package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.util.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** 立即更新: the pictures friends set to show to this user are fetched (the buddy settings list), each friend's as its call shows it. */
@RunWith(HessianSandboxRunner.class)
public class RingSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        ContentScreens.pointAtStandIn();
        // the card as the app's start finds it (the pictures friends set are downloaded to it); an earlier test may have removed it
        FileManager.checkSdcard();
        FileManager.createAppFolder();
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
        AppSettings.setSaveLogin(false);
    }

    private void login(String phone) {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, phone, "pw", "1", "cid", "ckey");
    }

    @Test
    public void updateNowFetchesAFriendsPicture() throws Exception {
        login("13900000095");
        assertTrue(new CaiYinSettingBiz(RuntimeEnvironment.getApplication()).setCaiYinShow("10004", "1", "", "0", "", "",
                new ArrayList<String>(Collections.singletonList("13900000096"))).isSuccessed());
        login("13900000096");
        AppSettings.setSaveLogin(true);

        RingSettingActivity screen = Robolectric.buildActivity(RingSettingActivity.class).setup().get();
        screen.findViewById(R.id.update_call_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(screen.getString(R.string.toast_click_update_suc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateNowKeepsWhatAFriendsCallShowsThisUser() throws Exception {
        login("13900000097");
        CaiYinSettingBiz settings = new CaiYinSettingBiz(RuntimeEnvironment.getApplication());
        assertTrue(settings.setCaiYinShow("10002", "0", "", "0", "", "", new ArrayList<String>()).isSuccessed());
        assertTrue(settings.setCaiYinShow("10004", "1", "", "0", "", "",
                new ArrayList<String>(Collections.singletonList("13900000098"))).isSuccessed());
        login("13900000098");
        AppSettings.setSaveLogin(true);

        RingSettingActivity screen = Robolectric.buildActivity(RingSettingActivity.class).setup().get();
        screen.findViewById(R.id.update_call_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // what a call from the friend shows: the picture set for this user after the video set for every caller
        assertEquals("10004", new CaiYinPhoneBiz(RuntimeEnvironment.getApplication()).select("13900000097").getCid());
    }
}
