package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** 个人资料：打开时显示服务端的昵称，改名保存后关闭，服务端读回新昵称；上传的头像显示在“我的”页。 */
@RunWith(HessianSandboxRunner.class)
public class UserInfoActivityTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000073", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void showsAndSavesTheNickname() throws Exception {
        CaiYinAdminBiz biz = new CaiYinAdminBiz(RuntimeEnvironment.getApplication());
        assertTrue(biz.putProfile("nickname", "小明", null).isSuccessed());

        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText name = (EditText) screen.findViewById(R.id.activity_userinfo_name_tv);
        waitFor(() -> "小明".equals(name.getText().toString()));
        assertEquals("小明", name.getText().toString());

        name.setText("小明<2>");
        screen.findViewById(R.id.titleRightBtn).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("小明<2>", biz.getProfile().getAttachObj().getNickname());
    }

    @Test
    public void anUploadedAvatarIsShownOnMyPage() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, (byte) 0xff, 1, 2};
        Files.write(picture.toPath(), bytes);
        assertTrue(new CaiYinAdminBiz(RuntimeEnvironment.getApplication()).putProfile("avatar", null, picture.getPath()).isSuccessed());

        Robolectric.buildActivity(MyPersonActivity.class).setup();
        waitFor(() -> AppSettings.getPhoto() != null && AppSettings.getPhoto().startsWith("http"));
        try (InputStream shown = new URL(AppSettings.getPhoto()).openStream()) {
            assertArrayEquals(bytes, shown.readAllBytes());
        }
    }
}
