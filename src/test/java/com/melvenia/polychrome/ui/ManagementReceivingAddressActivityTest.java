package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.biz.CaiYinFZBiz;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The receiving addresses (管理收件地址): a new address is checked field by field, saved and listed. */
@RunWith(HessianSandboxRunner.class)
public class ManagementReceivingAddressActivityTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        // the client settings the app's first request at its start sets up
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000031", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void addsAnAddressOnceEveryFieldIsRight() throws Exception {
        ManagementReceivingAddressActivity manager = Robolectric.buildActivity(ManagementReceivingAddressActivity.class).setup().get();
        View empty = manager.findViewById(R.id.rlayout_default);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        manager.findViewById(R.id.btn_add_new_address).performClick();
        ShadowActivity.IntentForResult add = shadowOf(manager).getNextStartedActivityForResult();
        AddNewReceivingAddresActivity form = Robolectric.buildActivity(AddNewReceivingAddresActivity.class, add.intent).setup().get();
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("地址不能为空", text(form, R.id.add_address_textview_hint_address));
        assertEquals("邮编不能为空", text(form, R.id.add_address_textview_hint_zipcode));
        assertEquals("姓名不能为空", text(form, R.id.add_address_textview_hint_name));
        assertEquals("请输入11位手机号", text(form, R.id.add_address_textview_hint_phone));

        type(form, R.id.edittext_receiving_address, "北京市海淀区中关村大街1号");
        type(form, R.id.edittext_zip_code, "10008");
        type(form, R.id.edittext_recipient_name, "张三");
        type(form, R.id.edittext_recipient_phonenumber, "13900000031");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("邮编长度必须为6位", text(form, R.id.add_address_textview_hint_zipcode));
        assertEquals("", text(form, R.id.add_address_textview_hint_address));
        assertFalse(form.isFinishing());

        type(form, R.id.edittext_zip_code, "100080");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);
        shadowOf(manager).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ListView list = (ListView) manager.findViewById(R.id.listview_management_address);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", text(row, R.id.management_address_list_item_tv_name));
        assertEquals("【默认】北京市海淀区中关村大街1号", text(row, R.id.management_address_list_item_tv_address));
    }

    @Test
    public void editsThenDeletesAnAddress() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000610", "pwd", "1", "client", "key");
        assertTrue(new CaiYinFZBiz(RuntimeEnvironment.getApplication()).putSendAddr("张三", "北京市海淀区中关村大街1号", "13900000610", "100080", "", true).isSuccessed());
        ManagementReceivingAddressActivity manager = Robolectric.buildActivity(ManagementReceivingAddressActivity.class).setup().get();
        ListView list = (ListView) manager.findViewById(R.id.listview_management_address);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult edit = shadowOf(manager).getNextStartedActivityForResult();
        EditReceivingAddressActivity form = Robolectric.buildActivity(EditReceivingAddressActivity.class, edit.intent).setup().get();
        type(form, R.id.editaddress_edittext_recipient_name, "李四");
        form.findViewById(R.id.editaddress_btn_save).performClick();
        waitFor(form::isFinishing);
        shadowOf(manager).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.management_address_list_item_tv_name).equals("李四"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四", text(list.getAdapter().getView(0, null, list), R.id.management_address_list_item_tv_name));

        list.performItemClick(null, 0, 0);
        edit = shadowOf(manager).getNextStartedActivityForResult();
        form = Robolectric.buildActivity(EditReceivingAddressActivity.class, edit.intent).setup().get();
        form.findViewById(R.id.editaddress_layout_delete).performClick();
        waitFor(form::isFinishing);
        shadowOf(manager).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        View empty = manager.findViewById(R.id.rlayout_default);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aFailedSaveKeepsTheFormAsTyped() throws Exception {
        AddNewReceivingAddresActivity form = Robolectric.buildActivity(AddNewReceivingAddresActivity.class).setup().get();
        type(form, R.id.edittext_receiving_address, "北京市海淀区中关村大街1号");
        type(form, R.id.edittext_zip_code, "100080");
        type(form, R.id.edittext_recipient_name, "张三");
        type(form, R.id.edittext_recipient_phonenumber, "13900000031");
        // the server can't be reached
        String server = ServerSetting.getServer();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:1");
        ServerSetting.apply();
        try {
            form.findViewById(R.id.btn_save).performClick();
            waitFor(() -> "添加失败!请稍候重试!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(ServerSetting.PROPERTY, server);
            ServerSetting.apply();
        }
        assertEquals("添加失败!请稍候重试!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("张三", text(form, R.id.edittext_recipient_name));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
