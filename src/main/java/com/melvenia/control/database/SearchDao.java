/*
 * Generic base for data access objects over the search database, tied to the SearchDbHelper
 * singleton. A subclass supplies tableName, columns, insert and readRow. queryAllSorted and
 * querySingle run the helper's cursor through readRow, while delete and update forward to the
 * helper and return its row counts, which stay 0 when the helper swallowed an error.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public abstract class SearchDao<T> {
    public  SearchDbHelper dbHelper = null;
    public  Context context;
    protected  String tableName = null;
    protected  String[] columns = null;

    public SearchDao(Context context) {
        this.context = context;
        dbHelper = SearchDbHelper.getInstance(this.context);
    }

    protected abstract boolean insert(T object);

    protected abstract T readRow(Cursor cursor);

    /** 对读取出来的数据排序 */
    public ArrayList<T> queryAllSorted(String where, String[] whereArgs, String order) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            // The helper returns null when its query failed, which yields an empty list here; an
            // exception from readRow still escapes after the finally block closes the cursor.
            c = dbHelper.query(tableName, columns, where, whereArgs, order);
            if (c != null) {
                for (c.moveToFirst(); c != null && !c.isAfterLast(); c.moveToNext()) {
                    T one = readRow(c);
                    list.add(one);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            // SearchDbHelper overrides close with an empty body, so this call leaves the shared
            // database open.
            dbHelper.close();
        }
        return list;
    }


    /**
     * Returns the last matching row, because each iteration overwrites single; null when nothing
     * matches or when an exception is caught and printed.
     */
    public T querySingle(String where, String[] whereArgs) {
        T single = null;
        Cursor c = null;
        try {
            c = dbHelper.query(tableName, columns, where, whereArgs, null);
            if (c != null) {
                for (c.moveToFirst(); c != null && !c.isAfterLast(); c.moveToNext()) {
                    T one = readRow(c);
                    single = one;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            dbHelper.close();
        }
        return single;
    }

    public int delete(String where, String[] whereArgs) {
        return dbHelper.delete(tableName, where, whereArgs);
    }

    protected int update(ContentValues values, String where, String[] whereArgs) {
        return dbHelper.update(tableName, values, where, whereArgs);
    }
}
