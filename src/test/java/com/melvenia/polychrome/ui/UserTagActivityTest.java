package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.GridView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.AccountServer;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The interest tags the main screen asks for at the first start: at least one must be chosen, then they are saved. */
@RunWith(HessianSandboxRunner.class)
public class UserTagActivityTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        AccountServer.reset();
        // the client settings the app's first request at its start sets up
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000061", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void savesTheChosenTags() throws Exception {
        UserTagActivity screen = Robolectric.buildActivity(UserTagActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.use_tag_gv_id);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);

        screen.findViewById(R.id.tag_sure_id).performClick();
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        CheckBox funny = (CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.use_tag_id);
        assertEquals("搞笑", funny.getText().toString());
        funny.performClick();
        ((CheckBox) grid.getAdapter().getView(2, null, grid).findViewById(R.id.use_tag_id)).performClick();
        screen.findViewById(R.id.tag_sure_id).performClick();
        waitFor(screen::isFinishing);
        assertEquals("标签已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
