/*
 * Stores download state in two SQLite tables through CaixiangDbHelper. The filedownlog table holds
 * one row per download thread with its byte count, and videotable holds one row per finished
 * video. Every method takes the same static lock, so reads and writes from any thread run one at a
 * time. Rows are written by saveDownloadLog and saveVideo, changed by updateDownloadLength and
 * removed by the two delete methods. Note that deleteDownloadLog is keyed by downpath, while all
 * the other methods are keyed by videoid.
 */
package com.melvenia.polychrome.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenia.control.database.CaixiangDbHelper;
import com.melvenia.polychrome.ui.MyApp;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private CaixiangDbHelper dbHelper;
    /**
     * Created eagerly when the class loads, which builds the database helper from
     * MyApp.getInstance() at that moment.
     */
    private static CacheManager instance = new CacheManager();
    /**
     * This lock is static, so even a second instance made with the public constructor shares it. A
     * zero-length array is enough to serve as the monitor.
     */
    private static byte[] lock = new byte[0];

    public CacheManager() {
        dbHelper = CaixiangDbHelper.getInstance(MyApp.getInstance());
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Returns a map from threadid to downlength; the map is empty when the video has no log rows.
     * Example: rows (0, 1024) and (1, 2048) give {0=1024, 1=2048}.
     */
    public Map<Integer, Integer> getDownloadedLengths(String videoid) {
        // Use a lock to guarantee thread safety
        synchronized(lock) {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor = database
                    .rawQuery(
                            "select threadid, downlength from filedownlog where videoid=?",
                            new String[] { videoid });
            Map<Integer, Integer> data = new HashMap<Integer, Integer>();
            while (cursor.moveToNext()) {
                // If two rows share a threadid, the one read later overwrites the earlier value.
                data.put(cursor.getInt(0), cursor.getInt(1));
            }
            cursor.close();
            return data;
        }
    }

    /**
     * Returns null when no row matches the videoid.
     */
    public String getVideoPath(String videoid) {
        // Use a lock to guarantee thread safety
        synchronized(lock) {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery("select filepath from videotable where videoid=?", new String[] { videoid });
            String filepath = null;
            while (cursor.moveToNext()) {
                // The loop keeps the last row it reads, so if there are duplicate rows, the last
                // one wins.
                filepath = cursor.getString(0);
            }
            cursor.close();
            return filepath;
        }
    }

    /**
     * Inserts one row per map entry inside a single transaction. Either all rows are saved, or
     * none are if an insert throws. An empty map commits a transaction that writes nothing.
     */
    public void saveDownloadLog(String videoid, String downpath, Map<Integer, Integer> map) {
        // Use a lock to guarantee thread safety
        synchronized(lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                for(Map.Entry<Integer, Integer> entry : map.entrySet()) {
                    database.execSQL(
                            "insert into filedownlog(videoid,downpath, threadid, downlength) values(?,?,?,?)",
                            new Object[] { videoid, downpath, entry.getKey(), entry.getValue() });
                }
                // Marks the transaction successful only after every insert has run; endTransaction
                // in finally then either commits or rolls back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Each call runs a plain insert, so whether calling it twice for the same videoid adds a
     * second row depends on the table's constraints.
     */
    public void saveVideo(String videoid, String filepath, String posterurl, String crstype, String crsname, String createtime) {
        // Use a lock to guarantee thread safety
        synchronized(lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                database.execSQL(
                        "insert into videotable(videoid,filepath,posterurl,crstype,crsname,downloadtime) values(?,?,?,?,?,?)",
                        new Object[] { videoid, filepath, posterurl, crstype, crsname, createtime });
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * If no row matches both videoid and threadId, the update changes nothing and raises no error.
     * The row must be created first with saveDownloadLog.
     */
    public void updateDownloadLength(String videoid, int threadId, int length) {
        // Use a lock to guarantee thread safety
        synchronized(lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.execSQL(
                    "update filedownlog set downlength=? where videoid=? and threadid=?",
                    new Object[] { length, videoid, threadId });
        }
    }

    /**
     * Removes every thread row whose download path matches, across all videos.
     */
    public void deleteDownloadLog(String downpath) {
        // Use a lock to guarantee thread safety
        synchronized(lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.execSQL("delete from filedownlog where downpath=?", new Object[] { downpath });
        }
    }

    /**
     * Deletes only the videotable row; filedownlog rows for the video stay until deleteDownloadLog
     * is called.
     */
    public void deleteVideo(String videoid) {
        // Use a lock to guarantee thread safety
        synchronized(lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.execSQL("delete from videotable where videoid=?", new Object[] { videoid });
        }
    }
}
