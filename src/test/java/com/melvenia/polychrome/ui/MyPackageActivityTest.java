package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;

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

/** The business packages offered are listed with the user's (not ordered) state and the quota text. */
@RunWith(HessianSandboxRunner.class)
public class MyPackageActivityTest {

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
    public void listsThePackages() throws Exception {
        MyPackageActivity screen = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.taocbao_list_id);
        ExchangeBillActivityTest.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.dmbao_name);
        assertEquals("彩印基础包", name.getText().toString());
        assertEquals("您当前未订购彩印套餐", ((TextView) screen.findViewById(R.id.top_show_text_id)).getText().toString());
    }
}
