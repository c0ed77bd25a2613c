package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A box's texts (opened as the box grid opens it), set to show for every caller with the title's use button; the first setting gets the server's notice. */
@RunWith(HessianSandboxRunner.class)
public class TextBoxListActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000043", "pwd", "1", "client", "key");
        // what the package check records for a user of a text province with a package open
        SharedPreferencesSDKUtil.saveTryText(RuntimeEnvironment.getApplication(), "1");
        SharedPreferencesSDKUtil.saveTextTrim(RuntimeEnvironment.getApplication(), "1");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void useSetsTheBoxToShow() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TextBoxListActivity.class)
                .putExtra("caiYinId", "202").putExtra("boxdes", "2条内容");
        TextBoxListActivity screen = Robolectric.buildActivity(TextBoxListActivity.class, open).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.box_topic_listview);
        waitFor(() -> list.getAdapter() != null);

        screen.findViewById(R.id.titleRightBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.text_setting_suc)));
        // the user's first setting: the server's notice for it follows
        waitFor(() -> ShadowToast.showedToast("恭喜您完成首次彩印设置，快去看看好友的动态吧！"));
        assertTrue(ShadowToast.showedToast("恭喜您完成首次彩印设置，快去看看好友的动态吧！"));
    }
}
