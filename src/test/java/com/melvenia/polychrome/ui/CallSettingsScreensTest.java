package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 来电设置：选用接听方式；给联系人绑短号，空号和位数不对时提示 */
@RunWith(HessianSandboxRunner.class)
public class CallSettingsScreensTest {

    @Before
    public void setUp() {
        PeopleScreens.freshDatabase();
    }


    @Test
    public void chosenAnswerStyleIsStored() throws Exception {
        Activity a = Robolectric.setupActivity(AnswerModeActivity.class);
        PeopleScreens.idle();
        GridView slides = (GridView) a.findViewById(R.id.hdgridview);
        View row = slides.getAdapter().getView(2, null, slides);
        row.findViewById(R.id.use_btm).performClick();
        assertEquals("1", AppSettings.getMode());
        View again = slides.getAdapter().getView(2, null, slides);
        assertEquals("使用中", ((Button) again.findViewById(R.id.use_btm)).getText().toString());
    }

    @Test
    public void shortNumberMustBeThreeToSixDigits() throws Exception {
        ContactInfo info = new ContactInfo();
        info.contactid = "1";
        info.contactname = "张三";
        info.contactnum = "13800138000";
        info.statu = "1";
        info.setNamePinyin("张三");
        new ContactsBiz(RuntimeEnvironment.getApplication()).insertContactInfo(info, "0");

        Activity a = Robolectric.setupActivity(ShortNumBindingActivity.class);
        PeopleScreens.idle();
        ListView list = (ListView) a.findViewById(R.id.binding_polychrome_friends_listview);
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.binding_sure_button).performClick();
        assertEquals("请输入短号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_text_edittext)).setText("12");
        dialog.findViewById(R.id.binding_sure_button).performClick();
        assertEquals("短号只支持3到6位数字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortNumberTheServerRefusesIsNotShownAsBound() throws Exception {
        ContentScreens.pointAtStandIn();
        ContactInfo info = new ContactInfo();
        info.contactid = "1";
        info.contactname = "张三";
        info.contactnum = "13800138000";
        info.statu = "1";
        info.setNamePinyin("张三");
        new ContactsBiz(RuntimeEnvironment.getApplication()).insertContactInfo(info, "0");

        Activity a = Robolectric.setupActivity(ShortNumBindingActivity.class);
        PeopleScreens.idle();
        ListView list = (ListView) a.findViewById(R.id.binding_polychrome_friends_listview);
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_text_edittext)).setText("123");
        dialog.findViewById(R.id.binding_sure_button).performClick();
        final String failure = a.getString(R.string.short_num_binding_activity_binding_failure);
        PeopleScreens.waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        assertFalse("123".equals(((ContactInfo) list.getAdapter().getItem(0)).getBindingShortNum()));
    }
}
