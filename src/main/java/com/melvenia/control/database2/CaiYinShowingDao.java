/*
 * Persists CaiYinShowingObject entries in caiyin_showing. Each row holds uid and missdn, a content
 * id, a priority and setting id, and a window built from date type, week, start and end dates and
 * times. It also holds timing, a greeting and two URLs. uid, missdn and greeting pass through
 * SecretUtils.encryptMode on write and decryptMode on read. The ShowingDao hooks insert and
 * readRow delegate to saveObject and readObject, and the constructor sets the inherited table name
 * and column list.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.database.ShowingDao;
import com.melvenia.control.util.encry.SecretUtils;

/**
 * Rows of caiyin_showing mapped to CaiYinShowingObject through the ShowingDao hooks readRow and
 * insert.
 */
public class CaiYinShowingDao extends ShowingDao {
    private final String tableName = "caiyin_showing";
    /**
     * The list holds seventeen names, but autoid and last_time are neither written by saveObject
     * nor mapped by readObject.
     */
    private final String[] columnNames = {"autoid", "uid", "missdn", "cid",
            "priority", "settingId", "dateType", "settingWeek",
            "settingStartDate", "settingEndDate", "settingStartTime",
            "settingEndTime", "timing", "greeting", "url", "posterUrl",
            "last_time"
    };

    @Override
    protected Object readRow(Cursor c) {
        return readObject(c);
    }

    @Override
    protected boolean insert(Object row) {
        return saveObject((CaiYinShowingObject) row);
    }

    public CaiYinShowingDao(Context context) {
        super(context);
        // The private tableName field hides the inherited one, so super is needed to set the value
        // ShowingDao uses.
        super.tableName = tableName;
        this.columns = columnNames;
    }

    protected boolean saveObject(CaiYinShowingObject object) {
        if (object != null) {
            // Fifteen columns are filled here, with uid, missdn and greeting encrypted and the
            // schedule fields stored as the bean returns them.
            ContentValues values = new ContentValues();
            values.put("uid", SecretUtils.encryptMode(object.getUid()));
            values.put("missdn", SecretUtils.encryptMode(object.getMissdn()));
            values.put("cid", object.getCid());
            values.put("priority", object.getPriority());
            values.put("settingId", object.getSettingId());
            values.put("dateType", object.getDateType());
            values.put("settingWeek", object.getSettingWeek());
            values.put("settingStartDate", object.getSettingStartDate());
            values.put("settingEndDate", object.getSettingEndDate());
            values.put("settingStartTime", object.getSettingStartTime());
            values.put("settingEndTime", object.getSettingEndTime());
            values.put("timing", object.getTiming());
            values.put("greeting", SecretUtils.encryptMode(object.getGreeting()));
            values.put("url", object.getUrl());
            values.put("posterUrl", object.getPosterUrl());
            // Every save adds a row without a duplicate check, and only a positive row id counts
            // as success.
            long rowId = dbHelper.insert(values, tableName);
            if (rowId > 0) {
                return true;
            }
        }
        return false;
    }

    protected CaiYinShowingObject readObject(Cursor c) {
        CaiYinShowingObject object = new CaiYinShowingObject();
        try {
            // A null or empty cursor returns a blank object, while an exception from a column
            // lookup or decryption returns null.
            if (c != null && c.getCount() > 0) {
                object.setUid(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("uid"))));
                object.setMissdn(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("missdn"))));
                object.setCid(c.getString(c.getColumnIndexOrThrow("cid")));
                // priority, settingId and the schedule columns below are read with getString, so
                // the bean receives them as text.
                object.setPriority(c.getString(c.getColumnIndexOrThrow("priority")));
                object.setSettingId(c.getString(c.getColumnIndexOrThrow("settingId")));

                object.setDateType(c.getString(c.getColumnIndexOrThrow("dateType")));
                object.setSettingWeek(c.getString(c.getColumnIndexOrThrow("settingWeek")));
                object.setSettingStartDate(c.getString(c.getColumnIndexOrThrow("settingStartDate")));
                object.setSettingEndDate(c.getString(c.getColumnIndexOrThrow("settingEndDate")));
                object.setSettingStartTime(c.getString(c.getColumnIndexOrThrow("settingStartTime")));
                object.setSettingEndTime(c.getString(c.getColumnIndexOrThrow("settingEndTime")));

                object.setTiming(c.getString(c.getColumnIndexOrThrow("timing")));
                // greeting is decoded here to match its encryption in saveObject, and uid and
                // missdn above are decoded the same way.
                object.setGreeting(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("greeting"))));
                object.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                object.setPosterUrl(c.getString(c.getColumnIndexOrThrow("posterUrl")));
            }
        } catch (Exception e) {
            object = null;
            e.printStackTrace();
        }
        return object;
    }
}
