package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.bean.CRSSetting;
import com.melvenia.polychrome.bean.base.CaiXiangShowingObject;
import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMarketBiz;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangUserDataBiz;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.polychrome.db.TableDao;
import com.melvenia.polychrome.db.helper.DatabaseHelper;
import com.melvenia.polychrome.service.MyService;
import com.melvenia.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older version's settings of shown content: set, listed, read back, deleted, and what a caller shows. */
@RunWith(HessianSandboxRunner.class)
public class OlderSettingScreensTest {

    @Before
    public void standIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new File(new CaiXiangUserDataBiz().path).delete();
    }

    @After
    public void signOut() {
        AppConfig.setLogin(false);
        AppConfig.setPhone(null);
    }

    private static void login(String phone) {
        AppConfig.setPhone(phone);
        AppConfig.setPassword("pw");
        AppConfig.setLogin(true);
    }

    /** The free picture 10004 and video 10002 set, through the layer the screens use. */
    private static void setTwo(String... buddies) {
        for (String id : new String[] { "10004", "10002" }) {
            new CaiXiangMarketBiz().setMySetting(id, CRSSetting.getCRSSetting(buddies.length == 0 ? "0" : "1", id, "你好",
                    "", "", new ArrayList<>(Arrays.asList(buddies))));
        }
    }

    private static PolyChromeDetailActivity detail(Intent intent) throws Exception {
        PolyChromeDetailActivity screen = Robolectric.buildActivity(PolyChromeDetailActivity.class, intent).setup().get();
        waitFor(() -> screen.profile != null && screen.profile.getCrsName() != null);
        return screen;
    }

    private static void setOnDetail(String id, String greeting) throws Exception {
        ShadowToast.reset();
        PolyChromeDetailActivity screen = detail(new Intent().putExtra("id", id).putExtra("isDetail", false));
        screen.greetingEditText.setText(greeting);
        screen.findViewById(R.id.polychrome_setting_sure_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void detailSetsAnItemReadsItsGreetingBackAndRefusesOneNotBought() throws Exception {
        login("13900003001");
        setOnDetail("10004", "新年快乐");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        setOnDetail("10003", "x");
        assertEquals("请先订购该内容", ShadowToast.getTextOfLatestToast());

        PolyChromeDetailActivity set = detail(new Intent().putExtra("id", "10004").putExtra("isSet", true));
        waitFor(() -> set.greetingEditText.getText().length() > 0);
        assertEquals("新年快乐", set.greetingEditText.getText().toString());
    }

    @Test
    public void galleryDetailSetsItsItemForEveryCaller() throws Exception {
        login("13900003002");
        CRSProfile item = new CRSProfile();
        item.setContentId("10002");
        item.setCrsName("萌宠来电");
        GalleryDetailActivity screen = Robolectric.buildActivity(GalleryDetailActivity.class, new Intent()
                .putExtra("list", new ArrayList<>(Arrays.asList(item))).putExtra("current_position", 0)).setup().get();
        ((EditText) screen.findViewById(R.id.gallery_detail_greeting_edittext)).setText("晚安");
        ShadowToast.reset();
        screen.findViewById(R.id.gallery_detail_since_show_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("晚安", new CaiXiangMarketBiz().mySettingDetail("10002").getData().getGreeting());
    }

    @Test
    public void settingListShowsTheSetItemsAndDeletesTheChosenOne() throws Exception {
        login("13900003003");
        setTwo("13900003099");
        PolyChromeSettingActivity screen = Robolectric.buildActivity(PolyChromeSettingActivity.class).setup().get();
        waitFor(() -> screen.libraryAdapter != null);
        assertEquals(Arrays.asList("萌宠来电", "海边日落"), names(screen.mySettings));
        assertEquals("13900003099", screen.mySettings.get(0).getBuddiesBrief());

        screen.deleteButton.performClick();
        screen.libraryDeleteList.performItemClick(null, 0, 0);
        ShadowToast.reset();
        screen.findViewById(R.id.polychrome_del_sure_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && screen.mySettings.size() == 1);
        assertEquals(screen.getString(R.string.polychrome_del_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("海边日落"), names(screen.mySettings));
    }

    @Test
    public void personCallOtherListsTheSetItemsAndDeletesTheChosenOne() throws Exception {
        login("13900003004");
        setTwo();
        PersonCallOtherActivity screen = Robolectric.buildActivity(PersonCallOtherActivity.class).setup().get();
        screen.refreshData();
        waitFor(() -> screen.adapter != null);
        TextView count = (TextView) screen.findViewById(R.id.other_account_textview);
        assertEquals(String.format(screen.getString(R.string.person_call_other_count), 2), count.getText().toString());

        screen.findViewById(R.id.other_edit_btn).performClick();
        screen.deleteListView.performItemClick(null, 1, 1);
        screen.findViewById(R.id.delete_other_delete).performClick();
        waitFor(() -> screen.allSettings.size() == 1);
        assertEquals(Arrays.asList("萌宠来电"), names(screen.allSettings));
    }

    @Test
    public void detailSetsAnItemForTheContactsChosenInThePicker() throws Exception {
        login("13900003011");
        String[][] book = { { "8", "张三", "13900003012" }, { "7", "李四", "13900003013" }, { "9", "王五", "13900003014" } };
        for (String[] c : book) {
            ContactInfo contact = new ContactInfo();
            contact.contactid = c[0];
            contact.contactname = c[1];
            contact.contactnum = c[2];
            contact.setNamePinyin(c[1]);
            new ContactsBiz(RuntimeEnvironment.getApplication()).insertContactInfo(contact, "0");
        }
        PolyChromeDetailActivity screen = detail(new Intent().putExtra("id", "10004").putExtra("isDetail", false));
        screen.findViewById(R.id.polychrome_setting_top_layout).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        PolychromeShowObjectActivity picker = Robolectric.buildActivity(PolychromeShowObjectActivity.class, choose).setup().get();
        waitFor(() -> picker.contactList.getAdapter() != null);
        for (int row = 0; row < picker.contacts.size(); row++) {
            if (!"王五".equals(picker.contacts.get(row).contactname)) picker.contactList.performItemClick(null, row, row);
        }
        waitFor(() -> picker.selectedIds.size() == 2);
        picker.findViewById(R.id.polychrome_show_object_sure_btn).performClick();
        shadowOf(screen).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.greetingEditText.setText("你好");
        ShadowToast.reset();
        screen.findViewById(R.id.polychrome_setting_sure_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        for (String chosen : new String[] { "13900003012", "13900003013" }) {
            login(chosen);
            SinceShowDialogActivity dialog = sinceShow("10004", "13900003011", R.id.since_show_current_btn);
            waitFor(dialog::isFinishing);
            assertTrue(chosen, dialog.isFinishing());
        }
        login("13900003014");
        SinceShowDialogActivity none = sinceShow("10004", "13900003011", R.id.since_show_current_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("对方没有为您设置彩像", ShadowToast.getTextOfLatestToast());
    }

    private static TableDao<CaiXiangShowingObject> showing() {
        return new TableDao<CaiXiangShowingObject>(new DatabaseHelper(RuntimeEnvironment.getApplication()));
    }

    private static SinceShowDialogActivity sinceShow(String cid, String missdn, int button) {
        ShadowToast.reset();
        SinceShowDialogActivity dialog = Robolectric.buildActivity(SinceShowDialogActivity.class, new Intent()
                .putExtra("priority", "3").putExtra("cid", cid).putExtra("missdn", missdn).putExtra("iscurrent", "0")).setup().get();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void sinceShowMakesCurrentWhatTheCallerSetForTheUserOrSaysWhyNot() throws Exception {
        login("13900003005");
        setTwo("13900003006");
        login("13900003006");
        SinceShowDialogActivity dialog = sinceShow("10002", "13900003005", R.id.since_show_current_btn);
        waitFor(dialog::isFinishing);
        List<CaiXiangShowingObject> kept = showing().query("missdn=?", new String[] { "13900003005" }, null);
        assertEquals("10002", kept.get(0).getCid());
        assertEquals("你好", kept.get(0).getGreeting());

        SinceShowDialogActivity none = sinceShow("10002", "13900003007", R.id.since_show_current_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("对方没有为您设置彩像", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
    }

    @Test
    public void sinceShowDeletesTheSettingOnceAndThenSaysItIsGone() throws Exception {
        login("13900003008");
        setTwo();
        SinceShowDialogActivity dialog = sinceShow("10004", "13900003008", R.id.since_show_del_btn);
        waitFor(dialog::isFinishing);
        assertTrue(dialog.isFinishing());
        SinceShowDialogActivity again = sinceShow("10004", "13900003008", R.id.since_show_del_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设置不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    /** The phone's call log: the last call came from 13900003009. */
    public static class LastCall extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { "13900003009" });
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void serviceKeepsWhatTheLastCallerShows() throws Exception {
        login("13900003009");
        setTwo();
        login("13900003010");
        Robolectric.setupContentProvider(LastCall.class, CallLog.AUTHORITY);
        Robolectric.buildService(MyService.class).create();
        waitFor(() -> !showing().query("missdn=?", new String[] { "13900003009" }, null).isEmpty());
        assertEquals("10002", showing().query("missdn=?", new String[] { "13900003009" }, null).get(0).getCid());
    }

    private static List<String> names(List<com.melvenia.control.bean.MySettingsCRS> settings) {
        List<String> names = new ArrayList<>();
        for (com.melvenia.control.bean.MySettingsCRS setting : settings) names.add(setting.getCrsProfile().getCrsName());
        return names;
    }
}
