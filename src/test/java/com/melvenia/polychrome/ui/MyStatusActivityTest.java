package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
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

/** 我的状态：选一个状态按默认时段保存，再打开时可取消，取消后不再有。 */
@RunWith(HessianSandboxRunner.class)
public class MyStatusActivityTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000072", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void setsThenCancelsTheStatus() throws Exception {
        MyStatusActivity screen = Robolectric.buildActivity(MyStatusActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.my_status_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals(View.GONE, screen.findViewById(R.id.cancelStatusBtn).getVisibility());

        list.performItemClick(null, 2, 2);
        screen.findViewById(R.id.titleRightBtn).performClick();
        waitFor(screen::isFinishing);
        assertEquals("状态设置成功", ShadowToast.getTextOfLatestToast());

        MyStatusActivity again = Robolectric.buildActivity(MyStatusActivity.class).setup().get();
        TextView tip = (TextView) again.findViewById(R.id.my_status_tip);
        waitFor(() -> tip.getText().toString().equals(screen.getString(R.string.current_status_tip)));
        assertEquals(screen.getString(R.string.current_status_tip), tip.getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.cancelStatusBtn).getVisibility());
        again.findViewById(R.id.cancelStatusBtn).performClick();
        waitFor(again::isFinishing);
        assertEquals("已取消状态", ShadowToast.getTextOfLatestToast());

        MyStatusActivity third = Robolectric.buildActivity(MyStatusActivity.class).setup().get();
        ListView list3 = (ListView) third.findViewById(R.id.my_status_listview);
        waitFor(() -> list3.getAdapter() != null && ((TextView) third.findViewById(R.id.my_status_tip)).getText().toString().equals(screen.getString(R.string.my_status_tip)));
        assertEquals(View.GONE, third.findViewById(R.id.cancelStatusBtn).getVisibility());
        assertTrue(list3.getAdapter().getCount() == 5);
    }
}
