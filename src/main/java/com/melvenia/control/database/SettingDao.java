/*
 * Generic base for data access objects over the settings database, tied to the SettingDbHelper
 * singleton. Subclasses set tableName and columns and implement insert and readRow. queryAll and
 * queryAllSorted collect every row as a T, and update forwards values to the helper and returns
 * the number of rows changed.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public abstract class SettingDao<T> {
    public  SettingDbHelper dbHelper = null;
    public  Context context;
    protected  String tableName = null;
    protected  String[] columns = null;

    public SettingDao(Context context) {
        this.context = context;
        dbHelper = SettingDbHelper.getInstance(this.context);
    }

    protected abstract boolean insert(T object);

    protected abstract T readRow(Cursor cursor);

    /** 读取表中所有的数据 */
    public ArrayList<T> queryAll(String where, String[] whereArgs) {
        // A null order leaves the row order to SQLite.
        return queryAllSorted(where, whereArgs, null);
    }

    /** 对读取出来的数据排序 */
    public ArrayList<T> queryAllSorted(String where, String[] whereArgs, String order) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            c = dbHelper.query(tableName, columns, where, whereArgs, order);
            if (c != null) {
                // readRow is called once per row; a null cursor from a failed helper query gives
                // an empty list.
                for (c.moveToFirst(); c != null && !c.isAfterLast(); c.moveToNext()) {
                    T one = readRow(c);
                    list.add(one);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            dbHelper.close();
        }
        return list;
    }

    protected int update(ContentValues values, String where, String[] whereArgs) {
        return dbHelper.update(tableName, values, where, whereArgs);
    }
}
