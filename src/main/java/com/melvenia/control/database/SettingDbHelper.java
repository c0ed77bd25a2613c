/*
 * SQLiteOpenHelper singleton for the settings database at version 9, whose single caixiang_setting
 * table holds one column per setting. Upgrading from any version from 1 to 8 drops the table and
 * runs onCreate again, so stored settings are discarded rather than migrated. One SQLiteDatabase
 * is opened lazily and kept open, because close is empty. insert and update run in a transaction
 * under the static lock, and query returns a cursor on its first row. Failures are logged or
 * swallowed, so callers get -1, 0 or null.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenia.control.util.PrintLog;

public class SettingDbHelper extends SQLiteOpenHelper {

    private static SettingDbHelper instance = null;

    /**
     * The constructor is public, so calling it directly rather than through getInstance gives a
     * separate helper with its own database field.
     */
    public SettingDbHelper(Context context) {
        super(context, "caixiang_setting.db", null, 9);
    }

    /**
     * @param context Context 单例函数
     * @return DBHelper
     */
    public static SettingDbHelper getInstance(Context context) {
        // Creates the instance only on the first call; contexts passed later are ignored.
        synchronized (SettingDbHelper.class) {
            if (instance == null) {
                instance = new SettingDbHelper(context);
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
        // isfirst is the only column an insert must supply, since it is not null and has no
        // default. Most other columns are text with a default, and last_time takes SQLite's local
        // current time at insert.
        String share = "CREATE TABLE IF NOT EXISTS " + "caixiang_setting" + " (autoid integer primary key autoincrement " +
                ",isfirst text not null " + ",afterCalling text default 0 " + ",contactui text default 1 "
                + ",savelogin text default 0 " + ",galleryguide text default 1 "
                + ",isUpdateContact text default 0 " + ",showRing text default 1 "
                + ",mode text default 7 " + ",phone_num text default null " + ",password text default null "
                + ",isMatch text default 1 " + ",updatemode text default 0 " + ",loginmode text default 1 "
                + ",guidemask text default 1 " + ",showstyle text default 0 " + ",username text default null "
                + ",signname text default null " + ",member text default 0 " + ",trimMember text default 0 "
                + ",diypath text default null " + ",truck text default 1 " + ",defaultSystemUrl text default null "
                + ",defaultSystemContentID text default null " + ",defaultUrl text default null "
                + ",isOpenTextTrim text default 0 " + ",last_time datetime default (datetime('now', 'localtime')) "
                + ",shortbind text default 1 " + ",woyaoxiu text default 1 "
                + ",sendcaiman text default 1 " + ",serverAddress text default 1 "
                + ",clientid text default null " + ",clientKey text default null )" + ";";
        db.execSQL(share);
    }

    /**
     * Always returns true. Dropping first matters because onCreate uses IF NOT EXISTS and would
     * otherwise keep the old table with its old columns.
     */
    public boolean recreateTables(SQLiteDatabase db) {
        dropTable(db, "caixiang_setting");
        onCreate(db);
        return true;
    }

    public void dropTable(SQLiteDatabase db, String tableName) {
        executeDropTable(db, tableName);
    }

    public void executeDropTable(SQLiteDatabase db, String tableName) {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ");
        // The table name is concatenated into the SQL without quoting, so it must be a plain
        // identifier.
        builder.append(tableName);
        db.execSQL(builder.toString());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        PrintLog.i("SettingDBHelper", "个人设置中数据库升级了");
        // 旧版本的表直接删除重建
        if (oldVersion < 9) {
            switch (oldVersion) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    recreateTables(db);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * OPEN DATABASE WITH WRITABLE PERMISION 操作完数据库后跟着一个操作close方法
     */
    public synchronized void openWritable() {
        // Reuses the kept database while it is open; getWritableDatabase is where onCreate or
        // onUpgrade run when the file is new or older than version 9.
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
     * A static zero-length array used as the monitor that makes insert, query and update run one
     * at a time.
     */
    public static final byte[] lock = new byte[0];

    public long insert(ContentValues values, String tableName) {
        long result = -1;
        try {
            synchronized (lock) {
                try {
                    openWritable();
                    beginTransaction();
                    // Returns the new row ID or -1; for caixiang_setting, leaving isfirst out of
                    // values makes the insert fail and yields -1.
                    result = database.insert(tableName, null, values);
                    markTransactionSuccessful();
                } catch (SQLException sqlException) {
                    PrintLog.i("SettingDBHelper", "数据库异常被锁了" + sqlException.toString());
                } finally {
                    // Runs even after a failure; without the successful mark the transaction is
                    // rolled back.
                    endTransaction();
                    close();
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs,
                        String orderBy) {
        Cursor cursor = null;
        try {
            synchronized (lock) {
                openReadable();
                try {
                    cursor = database.query(tableName, columns, selection, selectionArgs, null, null, orderBy);
                    // The cursor is handed back already on its first row; a failed query leaves it
                    // null.
                    cursor.moveToFirst();
                } catch (Exception e) {
                    PrintLog.i("SettingDBHelper", "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }

        return cursor;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int result = 0;
        try {
            synchronized (lock) {
                try {
                    openWritable();
                    beginTransaction();
                    // Returns the number of rows changed, which is 0 both when nothing matched and
                    // when an SQLException was logged.
                    result = database.update(table, values, whereClause, whereArgs);
                    markTransactionSuccessful();
                } catch (SQLException sqlException) {
                    PrintLog.i("SettingDBHelper", "数据库异常被锁了" + sqlException.toString());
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
