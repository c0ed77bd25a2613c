package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A DIY text from the DIY menu: it is uploaded and set, the result screen opens, and it is listed under my DIY. */
@RunWith(HessianSandboxRunner.class)
public class DiyTextActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000010", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void diyTextIsSetAndListedUnderMyDiy() throws Exception {
        DiyDialog menu = Robolectric.buildActivity(DiyDialog.class).setup().get();
        menu.findViewById(R.id.diy_text_btn).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(DiyTextActivity.class.getName(), open.getComponent().getClassName());

        final DiyTextActivity screen = Robolectric.buildActivity(DiyTextActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.diy_text_edit_id)).setText("下班啦，回家吃饭");
        screen.findViewById(R.id.diy_text_set_button_id).performClick();
        final Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(SettingSuccessActivity.class.getName(), result[0].getComponent().getClassName());

        DiyCaiyinActivity mine = Robolectric.buildActivity(DiyCaiyinActivity.class).setup().get();
        final ListView texts = (ListView) mine.findViewById(R.id.person_buy_listview);
        waitFor(() -> texts.getAdapter() != null && rows(texts) > 0);
        assertEquals(1, rows(texts));
        // with the day it was made
        TextView made = (TextView) texts.getAdapter().getView(texts.getHeaderViewsCount(), null, texts).findViewById(R.id.text_list_category_textview);
        assertEquals("上传时间:" + new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date()), made.getText().toString());
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
