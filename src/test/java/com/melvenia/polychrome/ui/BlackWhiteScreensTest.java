package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.bean.BlacklistInfo;
import com.melvenia.control.biz.BlackWhiteBiz;
import com.melvenia.control.biz.BlacklistBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 黑白名单：手动输入号码加入、列表里移出；从通话记录勾选加入白名单 */
@RunWith(HessianSandboxRunner.class)
public class BlackWhiteScreensTest {

    @Before
    public void setUp() {
        PeopleScreens.freshDatabase();
    }

    /** The phone's call log: one call from 13800138000. */
    public static class OneCall extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String col = projection[i];
                row[i] = col.equals(CallLog.Calls._ID) ? 1 : col.equals(CallLog.Calls.CACHED_NAME) ? "快递"
                        : col.equals(CallLog.Calls.DATE) ? 1000L : col.equals(CallLog.Calls.NUMBER) ? "13800138000"
                        : col.equals(CallLog.Calls.TYPE) ? CallLog.Calls.INCOMING_TYPE : 0;
            }
            c.addRow(row);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }


    @Test
    public void numberTypedByHandIsBlockedAndCanBeRemoved() throws Exception {
        Activity a = Robolectric.setupActivity(BlackActivity.class);
        PeopleScreens.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.black_no_records_tip).getVisibility());

        a.findViewById(R.id.add_black_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_by_hand).performClick();
        Dialog byHand = ShadowDialog.getLatestDialog();
        byHand.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        ((EditText) byHand.findViewById(R.id.numberEt)).setText("13800138000");
        byHand.findViewById(R.id.btn_sure).performClick();
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        BlackWhiteBiz biz = new BlackWhiteBiz(RuntimeEnvironment.getApplication());
        assertEquals("13800138000", biz.getBlacks().get(0).getMobile());

        Activity again = Robolectric.setupActivity(BlackActivity.class);
        PeopleScreens.idle();
        ListView list = (ListView) again.findViewById(R.id.black_listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.wb_del_btn).performClick();
        assertEquals("已移出", ShadowToast.getTextOfLatestToast());
        assertTrue(biz.getBlacks().isEmpty());
    }

    @Test
    public void firstBlockedNumberShowsInTheList() throws Exception {
        Activity a = Robolectric.setupActivity(BlackActivity.class);
        PeopleScreens.idle();
        a.findViewById(R.id.add_black_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_by_hand).performClick();
        Dialog byHand = ShadowDialog.getLatestDialog();
        ((EditText) byHand.findViewById(R.id.numberEt)).setText("13800138000");
        byHand.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) a.findViewById(R.id.black_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.black_no_records_tip).getVisibility());
    }

    @Test
    public void checkedCallGoesOnTheWhiteList() throws Exception {
        Robolectric.setupContentProvider(OneCall.class, CallLog.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallLogActivity.class).putExtra("type", 2);
        Activity a = Robolectric.buildActivity(CallLogActivity.class, intent).setup().get();
        PeopleScreens.idle();
        a.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("请选择要加入白名单的通话记录", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) a.findViewById(R.id.calllog_listview);
        list.performItemClick(null, 0, 0);
        a.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("已加入白名单", ShadowToast.getTextOfLatestToast());
        List<BlackWhite> whites = new BlackWhiteBiz(RuntimeEnvironment.getApplication()).getWhites();
        assertEquals("13800138000", whites.get(0).getMobile());
        assertTrue(a.isFinishing());
    }

    @Test
    public void typedNumberIsPushedToTheServerBlackList() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000031", "pwd", "1", "client", "key");
        Activity a = Robolectric.setupActivity(BlackListActivity.class);
        PeopleScreens.idle();
        a.findViewById(R.id.shoud_add_id).performClick();
        PeopleScreens.idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_text)).setText("02588889999");
        input.findViewById(R.id.btn_sure).performClick();
        boolean local = false;
        for (int i = 0; i < 40 && !local; i++) {
            PeopleScreens.idle();
            for (BlacklistInfo info : new BlacklistBiz(a).getBlacklistInfo("1", null)) {
                local |= "02588889999".equals(info.blacklistnum);
            }
        }
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
        assertEquals("已加入推送黑名单", ShadowToast.getTextOfLatestToast());
        assertTrue(local);
    }
}
