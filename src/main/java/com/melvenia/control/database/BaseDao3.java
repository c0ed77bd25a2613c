/*
 * Generic base for table-specific data access objects over the shared HarassDbHelper. Subclasses
 * set tableName and columns and implement readRow. The query methods run readRow on every cursor
 * row and collect the results. Delete, update and the transaction methods pass straight through to
 * the helper with the subclass's tableName.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public abstract class BaseDao3<T> {
    public  HarassDbHelper dbHelper = null;
    public  Context context;
    /**
     * Null until a subclass assigns it; every query, delete and update uses it as the table name.
     */
    protected  String tableName = null;
    protected  String[] columns = null;

    public BaseDao3(Context context) {
        this.context = context;
        dbHelper = HarassDbHelper.getInstance(this.context);
    }

    protected abstract boolean insert(T object);

    /**
     * Called once per row with the cursor already positioned; it must not move the cursor, since
     * the caller's loop advances it.
     */
    protected abstract T readRow(Cursor cursor);

    /** 读取表中所有的数据 */
    public ArrayList<T> queryAll(String where, String[] whereArgs) {
        return queryAllSorted(where, whereArgs, null);
    }

    /** 对读取出来的数据排序 */
    public ArrayList<T> queryAllSorted(String where, String[] whereArgs, String order) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            c = dbHelper.query(tableName, columns, where, whereArgs, order);
            if (c != null) {
                // An empty result makes isAfterLast true at once, so the list stays empty; a null
                // cursor skips the loop entirely.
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

    public ArrayList<T> queryAllGrouped(String where, String[] whereArgs, String order,
                                        String groupBy, String limit) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            // The argument order differs from the five-argument query: columns come before
            // tableName, and groupBy and limit pass through with a null having clause.
            c = dbHelper.query(columns,tableName, where,whereArgs,groupBy,null,order,limit);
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

    /**
     * Each row overwrites single, so with several matches the last row read wins; no match, or an
     * exception that is printed and swallowed, gives null.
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

    /** 事务的操作 start */
    public void beginTransaction(){
        dbHelper.beginTransaction();
    }

    public void markTransactionSuccessful() {
        // This delegates to the helper's commitTransaction method.
        dbHelper.commitTransaction();
    }

    public void endTransaction() {
        dbHelper.endTransaction();
    }
    /** 事务的操作 end */

}
