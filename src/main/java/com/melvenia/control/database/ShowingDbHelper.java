/*
 * SQLiteOpenHelper singleton for the showing database at schema version 1. onCreate builds four
 * tables, each with an autoincrement autoid and a last_time stamp. A single SQLiteDatabase is
 * opened lazily into a field and kept open, because close is empty. insert and delete run one
 * statement inside a transaction under the static lock, and query returns a cursor moved to its
 * first row. After logging or swallowing an exception they report failure as -1, 0 or a null
 * cursor.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenia.control.util.PrintLog;

public class ShowingDbHelper extends SQLiteOpenHelper {

    private static ShowingDbHelper instance = null;

    public ShowingDbHelper(Context context) {
        super(context, "caiyin_showing.db", null, 1);
        // Logs each time a helper object is built; getInstance builds one only on its first call.
        PrintLog.i("ShowingDBHelper", "新建数据库");
    }

    /**
     * @param context Context 单例函数
     * @return DBHelper
     */
    public static ShowingDbHelper getInstance(Context context) {
        synchronized (ShowingDbHelper.class) {
            // Created only on the first call; contexts passed later are ignored.
            if (instance == null) {
                instance = new ShowingDbHelper(context);
            }
        }
        return instance;
    }

    /**
     * 当创建数据库之后会被调用
     *
     * @param db SQLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // uid, missdn, cid, url and posterUrl are not null and have no default, so an insert must
        // supply them; the other columns take the defaults shown.
        String color_ring = "CREATE TABLE IF NOT EXISTS caiyin_showing (autoid integer primary key autoincrement" +
                " ,uid text not null " + ",missdn text not null " +
                ",cid text not null "
                + ",priority text default 1 " + ",settingId text default null "
                + ",dateType text default 1 " + ",settingWeek text default null "
                + ",settingStartDate text default 19700101 " + ",settingEndDate text default 29700101 "
                + ",settingStartTime text default 000000 " + ",settingEndTime text default 240000 "
                + ",timing text default 0 " + ",greeting text default null "
                + ",url text not null "+ ",posterUrl text not null "
                + ",last_time datetime default (datetime('now', 'localtime')) "  + ")" + ";";
        db.execSQL(color_ring);

        // An insert here must supply gid, cid, url, thum_url, show_method, uid and description;
        // missdn may be null, unlike in caiyin_showing.
        String cult_groupshow = "CREATE TABLE IF NOT EXISTS caixiang_groupshow (autoid integer primary key autoincrement " +
                ",missdn text default null "  + ",gid text not null " + ",cid text not null "
                + ",url text not null " +  ",thum_url text not null "
                + ",set_date text default null "
                + ",guo_qi_date text default null " + ",greeting text default null "
                + ",start_time text default null " + ",end_time text default null "
                + ",show_method text not null " + ",uid text not null "
                + ",description text not null " + ",iscurrent text default null "
                + ",isgif text default null "
                + ",last_time datetime default (datetime('now', 'localtime')) "+  ")" + ";";
        db.execSQL(cult_groupshow);

        // Same columns as caixiang_groupshow, except that gid is absent.
        String cult_mydiy = "CREATE TABLE IF NOT EXISTS caixiang_sinceshow (autoid integer primary key autoincrement " +
                ",missdn text default null " + ",cid text not null " + ",url text not null "
                + ",thum_url text not null " + ",set_date text default null "
                + ",guo_qi_date text default null " + ",greeting text default null "
                + ",start_time text default null " + ",end_time text default null "
                + ",show_method text not null " + ",uid text not null "
                + ",description text not null " + ",iscurrent text default null "
                + ",isgif text default null "
                + ",last_time datetime default (datetime('now', 'localtime')) )" + ";";
        db.execSQL(cult_mydiy);

        // Here missdn is required and description, iscurrent and isgif are absent; the required
        // columns are missdn, cid, url, show_method, uid and thum_url.
        String shoucurrent="CREATE TABLE IF NOT EXISTS caixiang_showing (autoid integer primary key autoincrement "+
                ",missdn text not null " +",cid text not null "
                +",set_date text default null "
                +",guo_qi_date text default null " +",greeting text default null "
                +",url text not null "+",start_time text default null "
                +",end_time text default null " +",show_method text not null "
                +",uid text not null " +",thum_url text not null "
                +",last_time datetime default (datetime('now', 'localtime')) );" ;
        // Each statement uses IF NOT EXISTS, so running onCreate on a database that already has
        // some of these tables only adds the missing ones.
        db.execSQL(shoucurrent);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the versions; existing tables are left as they are.
        PrintLog.i("ShowingDBHelper", "升级数据库了newVersion=" + newVersion + "  oldVersion=" + oldVersion);
    }

    /**
     * OPEN DATABASE WITH WRITABLE PERMISION 操作完数据库后跟着一个操作close方法
     */
    public synchronized void openWritable() {
        // getWritableDatabase runs onCreate the first time the file is created and may throw,
        // which the outer catch in each caller absorbs.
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
     * A static monitor shared by insert, query and delete, so the three run one at a time.
     */
    public static final byte[] lock = new byte[0];

    public long insert(ContentValues values, String tableName) {
        long result = -1;
        try {
            synchronized (lock) {
                try {
                    openWritable();
                    beginTransaction();
                    // -1 comes back both when SQLiteDatabase.insert reports a failure itself, such
                    // as a missing not-null column, and when an SQLException is caught here.
                    result = database.insert(tableName, null, values);
                    markTransactionSuccessful();
                } catch (SQLException sqlException) {
                    PrintLog.i("ShowingDBHelper", "数据库异常被锁了" + sqlException.toString());
                } finally {
                    // Runs even after a failure; without markTransactionSuccessful the insert is
                    // rolled back.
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
                    // If the query throws, cursor stays null and the caller sees null rather than
                    // an exception.
                    cursor.moveToFirst();
                } catch (Exception e) {
                    PrintLog.i("ShowingDBHelper", "数据库异常被锁了" + e.toString());
                } finally {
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
                    // Returns the number of rows deleted; a null whereClause deletes every row in
                    // the table.
                    result = database.delete(tableName, whereClause, whereArgs);
                    markTransactionSuccessful();
                } catch (Exception e) {
                    PrintLog.i("ShowingDBHelper", "数据库异常被锁了" + e.toString());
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
