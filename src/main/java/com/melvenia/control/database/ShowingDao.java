/*
 * Generic base for data access objects over the showing database, tied to the ShowingDbHelper
 * singleton. Subclasses set tableName and columns and implement insert and readRow. queryAllSorted
 * turns each row into a T, and delete forwards to the helper.
 */
package com.melvenia.control.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public abstract class ShowingDao<T> {
    public  ShowingDbHelper dbHelper = null;
    public  Context context;
    protected  String tableName = null;
    protected  String[] columns = null;

    public ShowingDao(Context context) {
        this.context = context;
        dbHelper = ShowingDbHelper.getInstance(this.context);
    }

    protected abstract boolean insert(T object);
    protected abstract T readRow(Cursor cursor);

    /** 对读取出来的数据排序 */
    public ArrayList<T> queryAllSorted(String where, String[] whereArgs, String order) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            // A null cursor from a failed helper query yields an empty list; an exception from
            // readRow propagates after the cursor is closed.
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
            dbHelper.close();
        }
        return list;
    }


    public int delete(String where, String[] whereArgs) {
        // Returns the helper's row count, which is 0 when nothing matched or the delete failed.
        return dbHelper.delete(tableName, where, whereArgs);
    }


}
