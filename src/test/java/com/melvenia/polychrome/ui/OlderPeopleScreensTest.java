package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.bean.base.CaiXiangShowingObject;
import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangUserDataBiz;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.polychrome.db.TableDao;
import com.melvenia.polychrome.db.helper.DatabaseHelper;
import com.melvenia.util.AppConfig;
import com.melvenia.util.PathUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The older version's people, call and settings screens. */
@RunWith(HessianSandboxRunner.class)
public class OlderPeopleScreensTest {

    private String server;

    /** No server answers and no account is stored: the screens' own parts are what is tried. */
    @Before
    public void noServer() {
        server = System.getProperty(ServerSetting.PROPERTY);
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:9");
        ServerSetting.apply();
        new File(new CaiXiangUserDataBiz().path).delete();
    }

    @After
    public void forget() {
        if (server == null) {
            System.clearProperty(ServerSetting.PROPERTY);
        } else {
            System.setProperty(ServerSetting.PROPERTY, server);
        }
        ServerSetting.apply();
        AppConfig.setPhone(null);
        AppConfig.setShowEnabled(true);
    }

    @Test
    public void eachScreenOpensByNameWithItsLayout() {
        Object[][] screens = {
                { PersonCallActivity.class, R.id.person_call_radiogroup },
                { PersonCallOtherActivity.class, R.id.person_other_listview },
                { PersonCallSinceShowActivity.class, R.id.person_call_people_listview },
                { PolychromeShowObjectActivity.class, R.id.polychrome_show_object_listview },
                { PersonInformationSetActivity.class, R.id.mange_update_id },
                { PolyChromeFriendsActivity.class, R.id.polychrome_friends_listview },
                { PolyChromeFriendsMoreInfoActivity.class, R.id.friends_more_info_call },
                { PolyChromeInviteFriendsActivity.class, R.id.polychrome_friends_invite_listview },
                { InviteFriendsActivity.class, R.id.polychrome_friends_already_open_listview },
                { PolyChromeSettingActivity.class, R.id.market_viewpage },
                { ManageAccountActivity.class, R.id.taocbao_list_id },
                { ManagePersonSettingActivity.class, R.id.gridview },
                { ManageSettingActivity.class, R.id.gridview },
                { SDPullOutActivity.class, R.id.pull_id } };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("statu", "1")
                    .putStringArrayListExtra("showcontact_id", new ArrayList<String>());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            assertNotNull(type.getSimpleName(), activity.findViewById((Integer) screen[1]));
        }
    }

    @Test
    public void inviteListsTheContactsNotOpenedSearchesAndChooses() throws Exception {
        addContacts();
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        ListView list = screen.inviteListView;
        ExchangeBillActivityTest.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        screen.findViewById(R.id.polychrome_friends_invite_sure_btn).performClick();
        ExchangeBillActivityTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.polychrome_friends_all_check_layout).performClick();
        ExchangeBillActivityTest.waitFor(() -> screen.selectedIndexes.size() == 2);
        assertEquals("已选择2人（2人）",
                ((TextView) screen.findViewById(R.id.polychrome_friends_invite_choice_textview)).getText().toString());

        screen.searchEditText.setText("bob");
        ExchangeBillActivityTest.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Bob", ((ContactInfo) list.getAdapter().getItem(0)).contactname);
    }

    @Test
    public void showObjectReturnsTheChosenContacts() throws Exception {
        addContacts();
        Intent intent = new Intent().putStringArrayListExtra("showcontact_id", new ArrayList<String>(Arrays.asList("2")));
        PolychromeShowObjectActivity screen = Robolectric.buildActivity(PolychromeShowObjectActivity.class, intent).setup().get();
        ExchangeBillActivityTest.waitFor(() -> screen.contactList.getAdapter() != null);
        assertEquals("已选择1人（3人）",
                ((TextView) screen.findViewById(R.id.polychrome_show_object_choice_textview)).getText().toString());

        screen.contactList.performItemClick(null, 0, 0);
        ExchangeBillActivityTest.waitFor(() -> screen.selectedIds.size() == 2);
        screen.findViewById(R.id.polychrome_show_object_sure_btn).performClick();
        assertEquals(1, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Arrays.asList("1", "2"), result.getStringArrayListExtra("phone_list"));
        assertEquals(Arrays.asList("Alice", "Bob"), result.getStringArrayListExtra("phone_name_list"));
    }

    @Test
    public void profileShowsTheStoredOneAndKeepsTheSignatureShort() throws Exception {
        AppConfig.setNickname("老王");
        AppConfig.setGender("1");
        ManagePersonSettingActivity screen = Robolectric.buildActivity(ManagePersonSettingActivity.class).setup().get();
        ExchangeBillActivityTest.waitFor(() -> screen.nicknameEdit.getText().length() > 0);
        assertEquals("老王", screen.nicknameEdit.getText().toString());
        assertEquals("1", screen.gender);

        screen.findViewById(R.id.setting_male).performClick();
        assertEquals("0", screen.gender);
        char[] ascii = new char[70];
        Arrays.fill(ascii, 'a');
        screen.signatureEdit.setText(new String(ascii));
        assertEquals(60, screen.signatureEdit.getText().length());
        AppConfig.setNickname(null);
        AppConfig.setGender(null);
    }

    /** On the stand-in: the profile one screen saves (nickname, gender) the other reads back; an empty nickname is refused. */
    @Test
    public void profileSavedIsReadBackAndAnEmptyNicknameRefused() throws Exception {
        ContentScreens.pointAtStandIn();
        AppConfig.setPhone("13900000045");
        ManagePersonSettingActivity person = Robolectric.buildActivity(ManagePersonSettingActivity.class).setup().get();
        ExchangeBillActivityTest.waitFor(() -> person.progressLayout.getVisibility() == View.GONE);
        person.nicknameEdit.setText("小明");
        person.findViewById(R.id.setting_female).performClick();
        person.findViewById(R.id.manage_setting_confirm_id).performClick();
        ExchangeBillActivityTest.waitFor(person::isFinishing);
        assertEquals("个人资料已保存", ShadowToast.getTextOfLatestToast());

        ManageSettingActivity manage = Robolectric.buildActivity(ManageSettingActivity.class).setup().get();
        ExchangeBillActivityTest.waitFor(() -> manage.progressLayout.getVisibility() == View.GONE);
        assertEquals("小明", manage.nicknameEdit.getText().toString());
        assertEquals("1", manage.gender);
        manage.nicknameEdit.setText("");
        manage.findViewById(R.id.manage_setting_confirm_id).performClick();
        ExchangeBillActivityTest.waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        AppConfig.setNickname(null);
        AppConfig.setGender(null);
    }

    /** On the stand-in: the contacts chosen are added as friends, then deleted again. */
    @Test
    public void friendsAreAddedAndDeleted() throws Exception {
        ContentScreens.pointAtStandIn();
        AppConfig.setPhone("13900000046");
        ContactsBiz biz = new ContactsBiz(RuntimeEnvironment.getApplication());
        ContactInfo dora = new ContactInfo();
        dora.contactid = "4";
        dora.contactname = "Dora";
        dora.contactnum = "13800000004";
        dora.statu = "2";
        dora.setNamePinyin("Dora");
        biz.insertContactInfo(dora, "0");
        for (String[] step : new String[][] { { "2", "添加好友成功", "3" }, { "3", "删除好友成功", "2" } }) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyChromeInviteFriendsActivity.class).putExtra("statu", step[0]);
            PolyChromeInviteFriendsActivity screen = Robolectric.buildActivity(PolyChromeInviteFriendsActivity.class, intent).setup().get();
            ExchangeBillActivityTest.waitFor(() -> screen.listView.getAdapter() != null && screen.listView.getAdapter().getCount() > 0);
            screen.listView.performItemClick(null, 0, 0);
            ExchangeBillActivityTest.waitFor(() -> screen.selectedIndexes.size() == 1);
            screen.findViewById(R.id.polychrome_friends_invite_sure_btn).performClick();
            ExchangeBillActivityTest.waitFor(screen::isFinishing);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
            assertEquals(step[2], biz.getContactInfo(dora).statu);
        }
    }

    @Test
    public void settingsSwitchesAndClearsTheCache() throws Exception {
        PersonInformationSetActivity screen = Robolectric.buildActivity(PersonInformationSetActivity.class).setup().get();
        screen.findViewById(R.id.show_on_off).performClick();
        assertFalse(AppConfig.isShowEnabled());

        File cached = new File(PathUtil.cacheDir(), "old.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        screen.findViewById(R.id.manage_clear_id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        ExchangeBillActivityTest.waitFor(() -> !cached.exists() && ShadowToast.getLatestToast() != null);
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheAnswerModeWithBackKeepsTheSettingsScreen() {
        PersonInformationSetActivity screen = Robolectric.buildActivity(PersonInformationSetActivity.class).setup().get();
        String mode = ((TextView) screen.findViewById(R.id.manage_mode_name)).getText().toString();
        screen.findViewById(R.id.mange_answer__mode_id).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        AnswerModeActivity answer = Robolectric.buildActivity(AnswerModeActivity.class, open.intent).setup().get();
        answer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.isFinishing());
        shadowOf(screen).receiveResult(open.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        assertEquals(mode, ((TextView) screen.findViewById(R.id.manage_mode_name)).getText().toString());
    }

    @Test
    public void sinceShowListsTheKeptContentByCaller() throws Exception {
        AppConfig.setPhone("13900000044");
        TableDao<CaiXiangShowingObject> table = new TableDao<CaiXiangShowingObject>(new DatabaseHelper(RuntimeEnvironment.getApplication()));
        table.insert(showing("0", "13900000044", "早安"));
        table.insert(showing("1", "13800000001", "你好"));
        table.insert(showing("1", "13800000002", "再见"));
        table.insert(showing("1", "13800000003", "他人的"));
        PersonCallSinceShowActivity screen = Robolectric.buildActivity(PersonCallSinceShowActivity.class).setup().get();
        screen.loadData();
        ExchangeBillActivityTest.waitFor(() -> screen.peopleAdapter != null && screen.allPeopleAdapter != null);
        assertEquals(1, screen.allPeopleAdapter.getCount());
        assertEquals(2, screen.peopleAdapter.getCount());
        assertEquals("13800000002", ((CaiXiangShowingObject) screen.peopleAdapter.getItem(0)).getMissdn());
    }

    private static CaiXiangShowingObject showing(String method, String number, String greeting) {
        CaiXiangShowingObject showing = new CaiXiangShowingObject();
        showing.setShow_method(method);
        showing.setMissdn(number);
        showing.setGreeting(greeting);
        showing.setUid(greeting.equals("他人的") ? "13900000099" : "13900000044");
        return showing;
    }

    /** Alice and Bob have not opened the service, Carol has. */
    private static void addContacts() {
        ContactsBiz biz = new ContactsBiz(RuntimeEnvironment.getApplication());
        String[][] contacts = { { "1", "Alice", "13800000001", "1" }, { "2", "Bob", "13800000002", "1" },
                { "3", "Carol", "13800000003", "0" } };
        for (String[] c : contacts) {
            ContactInfo info = new ContactInfo();
            info.contactid = c[0];
            info.contactname = c[1];
            info.contactnum = c[2];
            info.statu = c[3];
            info.setNamePinyin(c[1]);
            biz.insertContactInfo(info, "0");
        }
    }
}
