/*
 * SQLiteOpenHelper singleton for the search database, whose only table is search_history with
 * keywords and search times. One SQLiteDatabase is opened lazily into a field and kept open,
 * because close is an empty override. insert, delete and update each take the static lock, open
 * for writing and run their single statement in a transaction that is committed only when it
 * completes. query takes the same lock and returns a cursor already on its first row. Failures are
 * logged or swallowed, so callers see -1, 0 or a null cursor.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenia.control.util.PrintLog;

public class SearchDbHelper extends SQLiteOpenHelper {

    private static SearchDbHelper instance = null;
    private static Context appContext;

    private SearchDbHelper(Context context) {
        // The database file name and schema version 1; onUpgrade is empty, so a higher version
        // number would alter no table.
        super(context, "caiyin_search.db", null, 1);
        appContext = context;
    }

    /**
     * @param context Context 单例函数
     * @return DBHelper
     */
    public static SearchDbHelper getInstance(Context context) {
        // Locking on the class makes concurrent first calls create only one instance, which keeps
        // the context from the first call.
        synchronized (SearchDbHelper.class) {
            if (instance == null) {
                instance = new SearchDbHelper(context);
            }
        }
        // appContext is overwritten with each caller's context, even though the instance itself
        // was built with the first one.
        appContext = context;
        return instance;
    }

    /**
     * 当创建数据库之后会被调用
     *
     * @param db SQLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // No primary key or unique constraint is declared, so the same keyword can be stored in
        // several rows; searchtime may be null.
        String search_history = "CREATE TABLE IF NOT EXISTS search_history (keyword text not null, searchtime BIGINT" + ");";
        db.execSQL(search_history);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * OPEN DATABASE WITH WRITABLE PERMISION 操作完数据库后跟着一个操作close方法
     */
    public synchronized void openWritable() {
        // Reuses the kept database while it is open; getWritableDatabase runs onCreate when the
        // file is first created and may throw, which the callers' outer catch absorbs.
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
    }

    /**
     * OPEN DATABASE (readable) 有更新数据库操作时一定要用可写权限
     */
    private synchronized void openReadable() {
        if (database == null || !database.isOpen()) {
            database = getReadableDatabase();
        }
    }

    /**
     * 事务的操作 start
     */
    public void beginTransaction() {
        if (database != null) {
            database.beginTransaction();
        }
    }

    public void markTransactionSuccessful() {
        if (database != null) {
            database.setTransactionSuccessful();
        }
    }

    public void endTransaction() {
        if (database != null) {
            database.endTransaction();
        }
    }

    // 数据库保持打开，不在此关闭
    @Override
    public void close() {
    }

    /**
     * 事务的操作 end
     */

    private SQLiteDatabase database;
    /**
     * A static zero-length array that this class uses only as a monitor, so insert, query, delete
     * and update run one at a time.
     */
    public static final byte[] lock = new byte[0];

    public long insert(ContentValues values, String tableName) {
        long result = -1;
        try {
            synchronized (lock) {
                try {
                    openWritable();
                    beginTransaction();
                    // SQLiteDatabase.insert returns the new row ID, or -1 when it fails, so -1
                    // covers both a failure it reports itself and one caught here.
                    result = database.insert(tableName, null, values);
                    markTransactionSuccessful();
                } catch (SQLException sqlException) {
                    PrintLog.i("SearchDBHelper", "数据库异常被锁了" + sqlException.toString());
                } finally {
                    // Runs whether or not the statement succeeded; without
                    // markTransactionSuccessful the insert is rolled back.
                    endTransaction();
                    close();
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public Cursor query(String tableName, String[] columns,
                                        String selection, String[] selectionArgs, String orderBy
    ) {
        Cursor cursor = null;
        try {
            synchronized (lock) {
                openReadable();
                try {
                    cursor = database.query(tableName, columns, selection, selectionArgs, null, null, orderBy);
                    // The cursor is handed back on its first row; if database.query throws, cursor
                    // stays null and the caller receives null.
                    cursor.moveToFirst();
                } catch (Exception e) {
                    PrintLog.i("SearchDBHelper", "数据库异常被锁了" + e.toString());
                } finally {
                    // close is empty, so the returned cursor stays usable after this finally
                    // block.
                    close();
                }
            }
        } catch (Exception e) {
        }

        return cursor;
    }

    public int delete(String tableName, String whereClause, String[] whereArgs) {
        int result = 0;
        try {
            synchronized (lock) {
                try {
                    openWritable();
                    beginTransaction();
                    result = database.delete(tableName, whereClause, whereArgs);
                    markTransactionSuccessful();
                } catch (Exception e) {
                    PrintLog.i("SearchDBHelper", "数据库异常被锁了" + e.toString());
                } finally {
                    endTransaction();
                    close();
                }
            }

        } catch (Exception e) {
        }
        return result;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int result = 0;
        try {
            synchronized (lock) {
                try {
                    openWritable();
                    beginTransaction();
                    result = database.update(table, values, whereClause, whereArgs);
                    markTransactionSuccessful();
                } catch (SQLException sqlException) {
                    PrintLog.i("SearchDBHelper", "数据库异常被锁了" + sqlException.toString());
                } finally {
                    endTransaction();
                    close();
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
