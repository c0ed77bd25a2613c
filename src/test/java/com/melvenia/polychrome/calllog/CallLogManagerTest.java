package com.melvenia.polychrome.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;

import com.melvenia.polychrome.contact.model.CallRecord;

import org.junit.Before;
import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

/** 通话记录：按SDK选读取器，每个号码只留最新一条，"-"开头的号码跳过 */
@RunWith(HessianSandboxRunner.class)
public class CallLogManagerTest {

    /** The phone's call log, newest call first as the default sort order gives it. */
    public static class CallLogProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            add(c, projection, 3, "张三", 3000L, 60L, 1, "13800138000", CallLog.Calls.MISSED_TYPE);
            add(c, projection, 2, null, 2000L, 0L, 0, "-2", CallLog.Calls.INCOMING_TYPE);
            add(c, projection, 1, "张三", 1000L, 30L, 0, "13800138000", CallLog.Calls.OUTGOING_TYPE);
            return c;
        }
        private static void add(MatrixCursor c, String[] projection, int id, String name, long date, long duration,
                                int isNew, String number, int type) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String col = projection[i];
                row[i] = col.equals(CallLog.Calls._ID) ? id : col.equals(CallLog.Calls.CACHED_NAME) ? name
                        : col.equals(CallLog.Calls.DATE) ? date : col.equals(CallLog.Calls.DURATION) ? duration
                        : col.equals(CallLog.Calls.NEW) ? isNew : col.equals(CallLog.Calls.NUMBER) ? number
                        : col.equals(CallLog.Calls.TYPE) ? type : null;
            }
            c.addRow(row);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
    }

    private static CallLogReader readerOf(CallLogManager manager) throws Exception {
        Field f = CallLogManager.class.getDeclaredField("reader");
        f.setAccessible(true);
        return (CallLogReader) f.get(manager);
    }

    @Test
    public void modernReaderKeepsTheNewestCallOfEachNumber() throws Exception {
        CallLogManager manager = CallLogManager.getInstance(RuntimeEnvironment.getApplication());
        List<CallRecord> records = manager.getCallLogs();
        assertTrue(readerOf(manager) instanceof ModernCallLogReader);
        assertEquals(1, records.size());
        CallRecord newest = records.get(0);
        assertEquals("13800138000", newest.getNumber());
        assertEquals(CallLog.Calls.MISSED_TYPE, newest.getType());
        assertEquals(3000L, newest.getDate());
        assertTrue(newest.isNew());
    }

    @Test
    public void legacyReaderIsChosenOnSdk3And4() throws Exception {
        String sdk = Build.VERSION.SDK;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "4");
        try {
            CallLogManager manager = CallLogManager.getInstance(RuntimeEnvironment.getApplication());
            List<CallRecord> records = manager.getCallLogs();
            assertTrue(readerOf(manager) instanceof LegacyCallLogReader);
            assertEquals(1, records.size());
            assertEquals("张三", records.get(0).getCachedName());
            assertFalse(records.get(0).getNumber().startsWith("-"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
        }
    }
}
