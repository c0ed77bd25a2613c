package com.melvenia.polychrome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 通讯录变化：联系人服务重新读取手机通讯录(连同联系人id)存入本地联系人表，并记下联系人个数 */
@RunWith(HessianSandboxRunner.class)
public class PolychromeContactServiceTest {

    @Test
    public void aChangedAddressBookIsReadIntoTheLocalContacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        Robolectric.buildService(PolychromeContactService.class).create().startCommand(0, 1);

        // what the contacts provider does when a contact is added
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // the update holds a transaction across its inserts: a query before it ends would wait
        // for the connection while holding the helper's lock, which the next insert needs
        for (int i = 0; i < 100 && !updateStarted(); i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 100 && updateRunning(); i++) {
            Thread.sleep(50);
        }
        ContactInfo local = new ContactsBiz(app).getLocalContactInfo("13812345678");
        assertNotNull(local);
        assertEquals("张三", local.contactname);
        // the address book's contact id, which opens the contact's page from the list
        assertEquals("1", local.contactid);
        assertEquals(2, Setting.loadContactAccount());
    }

    private static boolean updateStarted() {
        return updateFrame("run") || updateRunning();
    }

    private static boolean updateRunning() {
        return updateFrame("startLocalContactUpdate");
    }

    private static boolean updateFrame(String method) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(PolychromeContactService.class.getName())
                        && frame.getMethodName().equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The phone's address book (the system contacts provider): two numbers. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {"138 1234 5678", "张三", 0L, 1});
            rows.addRow(new Object[] {"13987654321", "李四", 0L, 2});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
