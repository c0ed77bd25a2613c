package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 我的心情：选一个心情保存，再打开时显示为当前心情，取消后不再有。 */
@RunWith(HessianSandboxRunner.class)
public class MyMoodsActivityTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000071", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void setsThenCancelsTheMood() throws Exception {
        MyMoodsActivity screen = Robolectric.buildActivity(MyMoodsActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.moods_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        assertEquals(View.GONE, screen.findViewById(R.id.cancelMoodsBtn).getVisibility());

        grid.performItemClick(null, 2, 2);
        screen.findViewById(R.id.titleRightBtn).performClick();
        waitFor(screen::isFinishing);
        assertEquals("心情设置成功", ShadowToast.getTextOfLatestToast());

        MyMoodsActivity again = Robolectric.buildActivity(MyMoodsActivity.class).setup().get();
        TextView tip = (TextView) again.findViewById(R.id.my_moods_tip);
        waitFor(() -> tip.getText().toString().equals(screen.getString(R.string.current_moods_tip)));
        assertEquals(screen.getString(R.string.current_moods_tip), tip.getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.cancelMoodsBtn).getVisibility());
        again.findViewById(R.id.cancelMoodsBtn).performClick();
        waitFor(again::isFinishing);
        assertEquals("已取消心情", ShadowToast.getTextOfLatestToast());

        MyMoodsActivity third = Robolectric.buildActivity(MyMoodsActivity.class).setup().get();
        GridView grid3 = (GridView) third.findViewById(R.id.moods_gv);
        waitFor(() -> grid3.getAdapter() != null && ((TextView) third.findViewById(R.id.my_moods_tip)).getText().toString().equals(screen.getString(R.string.my_moods_tip)));
        assertEquals(View.GONE, third.findViewById(R.id.cancelMoodsBtn).getVisibility());
        assertTrue(grid3.getAdapter().getCount() == 6);
    }
}
