package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.bean.HarassType;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.HarassMarkBiz;
import com.melvenia.control.biz.HarassTypeBiz;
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

import java.util.ArrayList;

/** 号码标记：通话记录里的陌生号码标成某类（上报服务器）、自定义标记、新增自定义类型 */
@RunWith(HessianSandboxRunner.class)
public class MarkScreensTest {

    /** The phone's call log: one call from a number not in the address book. */
    public static class StrangeCall extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String col = projection[i];
                row[i] = col.equals(CallLog.Calls.DATE) ? 1000L : col.equals(CallLog.Calls.NUMBER) ? "02512345678"
                        : col.equals(CallLog.Calls.TYPE) ? CallLog.Calls.INCOMING_TYPE : col.equals(CallLog.Calls._ID) ? 1 : null;
            }
            c.addRow(row);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        PeopleScreens.freshDatabase();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        HarassType fraud = new HarassType();
        fraud.typeId = "2";
        fraud.typeName = "诈骗电话";
        fraud.sysOrder = "1";
        fraud.setCustom("0");
        new HarassTypeBiz(RuntimeEnvironment.getApplication()).insertHarassType(fraud);
    }


    @Test
    public void strangeNumberIsMarkedAndReported() throws Exception {
        Robolectric.setupContentProvider(StrangeCall.class, CallLog.AUTHORITY);
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000011", "pwd", "1", "client", "key");
        Activity a = Robolectric.setupActivity(MarkStrangePhoneActivity.class);
        PeopleScreens.idle();
        ListView list = (ListView) a.findViewById(R.id.mark_phone_list_lv);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择标记类型", ShadowToast.getTextOfLatestToast());
        ((GridView) dialog.findViewById(R.id.dialog_phone_mark_gv)).performItemClick(null, 0, 0);
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("号码标记成功", ShadowToast.getTextOfLatestToast());
        HarassMobile mark = new HarassMarkBiz(a).isMarklist("mobile=?", new String[] { "02512345678" });
        assertEquals("诈骗电话", mark.typeName);
        boolean reported = false;
        for (int i = 0; i < 50 && !reported; i++) {
            Thread.sleep(100);
            reported = new CaiYinAdminBiz(a).getIsHarassMobile("02512345678").getAttachObj().hasHarass();
        }
        assertTrue(reported);
    }

    @Test
    public void customMarkIsKeptOnThePhone() throws Exception {
        HarassMobile number = new HarassMobile();
        number.mobile = "02587654321";
        number.setDate("1000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomMarkStrangePhoneActivity.class)
                .putExtra("markphone", number);
        Activity a = Robolectric.buildActivity(CustomMarkStrangePhoneActivity.class, intent).setup().get();
        a.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("请选择或输入标记类型", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.dialog_edit)).setText("诈骗电话");
        a.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("标记类型已存在", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.dialog_edit)).setText("快递");
        a.findViewById(R.id.titleRightBtn).performClick();
        PeopleScreens.idle();
        HarassMobile mark = new HarassMarkBiz(a).isMarklist("mobile=?", new String[] { "02587654321" });
        assertEquals("快递", mark.typeName);
    }

    @Test
    public void newCategoryIsAddedFromTheManager() throws Exception {
        Activity a = Robolectric.setupActivity(MarkPhoneManagerActivity.class);
        PeopleScreens.idle();
        ListView list = (ListView) a.findViewById(R.id.mark_phone_manager_lv);
        int before = list.getAdapter().getCount();
        a.findViewById(R.id.add_new_cate_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入类型名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("外卖");
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("外卖", new HarassTypeBiz(a).getHarassType("harassname=?", new String[] { "外卖" }).typeName);
    }

    @Test
    public void harassTypeSyncReplacesTheTypesOfTheLastSync() {
        HarassTypeBiz biz = new HarassTypeBiz(RuntimeEnvironment.getApplication());
        // a type an earlier sync stored, unset custom as the server's types come
        HarassType old = new HarassType();
        old.typeId = "9";
        old.typeName = "响一声";
        ArrayList<HarassType> earlier = new ArrayList<HarassType>();
        earlier.add(old);
        biz.insertHarassTypeList(earlier);
        ArrayList<HarassType> types = new CaiYinAdminBiz(RuntimeEnvironment.getApplication())
                .getHarassMobileType().getAttachObj().harassTypeList.harassTypeList;
        assertTrue(biz.insertHarassTypeList(types));
        assertNull(biz.getHarassType("harassid=?", new String[] { "9" }));
    }
}
