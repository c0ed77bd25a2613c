package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A text set for a chosen contact: "common contacts" in the mode dialog, the contact picked, then set for that number. */
@RunWith(HessianSandboxRunner.class)
public class SettingForContactsTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000033", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void textIsSetForTheChosenContact() throws Exception {
        ContactInfo friend = new ContactInfo();
        friend.contactid = "7";
        friend.contactname = "赵六";
        friend.contactnum = "13600136000";
        friend.statu = "1";
        friend.setNamePinyin(friend.contactname);
        new ContactsBiz(RuntimeEnvironment.getApplication()).insertContactInfo(friend, "0");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TextDetailActivity.class).putExtra("caiYinId", "10006");
        TextDetailActivity screen = Robolectric.buildActivity(TextDetailActivity.class, open).setup().get();
        final EditText text = (EditText) screen.findViewById(R.id.text_edit_id);
        waitFor(() -> text.getText().length() > 0);

        screen.findViewById(R.id.select_contacts).performClick();
        Dialog modes = ShadowDialog.getLatestDialog();
        ((RadioButton) modes.findViewById(R.id.contact_common)).setChecked(true);
        modes.findViewById(R.id.sure_btn).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        Activity contacts = Robolectric.buildActivity(CreateFriendsActivity.class, choose).setup().get();
        final ListView list = (ListView) contacts.findViewById(R.id.polychrome_friends_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int row = 0;
        while (!"赵六".equals(((ContactInfo) list.getAdapter().getItem(row)).contactname)) row++;
        list.performItemClick(null, row, 0);
        shadowOf(screen).receiveResult(choose, shadowOf(contacts).getResultCode(), null);
        assertEquals("赵六", ((TextView) screen.findViewById(R.id.text_c_name_id)).getText().toString());

        screen.findViewById(R.id.text_set_button_id).performClick();
        waitFor(screen::isFinishing);
        assertEquals("13600136000", new CaiYinCommonBiz(RuntimeEnvironment.getApplication())
                .getSettingMomentSelect("0", "100", "", "").getAttachObj().getmCaiyinSettingResourceList()
                .getCaiyinSettingResourceList().get(0).displayObject);
    }
}
