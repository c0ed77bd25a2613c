package com.melvenia.polychrome.ui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's address book for the tests: raw contacts (a raw contact's id is its contact's id)
 * and their data rows, kept in memory.
 */
public class DeviceContacts extends ContentProvider {

    static final List<Map<String, Object>> data = new ArrayList<>();
    static long nextRaw = 1, nextData = 1;

    public static void install() {
        data.clear();
        nextRaw = 1;
        nextData = 1;
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    /** The value of one column of the contact's row of the given mimetype, or null. */
    public static String value(long contactId, String mimetype, String column) {
        for (Map<String, Object> row : data) {
            if (((Long) row.get(Data.RAW_CONTACT_ID)) == contactId && mimetype.equals(row.get(Data.MIMETYPE))) {
                Object v = row.get(column);
                return v == null ? null : String.valueOf(v);
            }
        }
        return null;
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.toString().startsWith(RawContacts.CONTENT_URI.toString())) {
            return ContentUris.withAppendedId(RawContacts.CONTENT_URI, nextRaw++);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : values.keySet()) row.put(key, values.get(key));
        row.put(Data.RAW_CONTACT_ID, values.getAsLong(Data.RAW_CONTACT_ID));
        row.put(Data._ID, nextData);
        data.add(row);
        return ContentUris.withAppendedId(Data.CONTENT_URI, nextData++);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        long id = args == null ? -1 : Long.parseLong(args[0]);
        boolean raw = uri.toString().startsWith(RawContacts.CONTENT_URI.toString());
        if (!raw && !uri.toString().startsWith(Data.CONTENT_URI.toString())) return null;
        MatrixCursor c = new MatrixCursor(projection);
        if (raw) {
            if (id < nextRaw) c.addRow(new Object[] { id });
            return c;
        }
        String name = value(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, Data.DATA1);
        for (Map<String, Object> row : data) {
            if ((Long) row.get(Data.RAW_CONTACT_ID) != id) continue;
            Object[] out = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                out[i] = projection[i].equals(Data.DISPLAY_NAME) ? name : row.get(projection[i]);
            }
            c.addRow(out);
        }
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        long raw = Long.parseLong(args[0]);
        int n = 0;
        for (int i = data.size() - 1; i >= 0; i--) {
            if ((Long) data.get(i).get(Data.RAW_CONTACT_ID) == raw) { data.remove(i); n++; }
        }
        return n;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
