/*
 * Writes one caixiang_showing row per CaiXiangShowingObject and reads rows back into that type.
 * missdn, greeting and uid are stored through SecretUtils.encryptMode and decoded with
 * decryptMode, and the remaining fields are stored as given. saveObject and readObject are reached
 * through the ShowingDao hooks insert and readRow. The constructor sets the inherited table name
 * and column list.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.database.ShowingDao;
import com.melvenia.control.util.encry.SecretUtils;

/**
 * Rows of caixiang_showing mapped to CaiXiangShowingObject through the ShowingDao hooks readRow
 * and insert.
 */
public class CaiXiangShowingDao extends ShowingDao {
    private final String tableName = "caixiang_showing";
    /**
     * autoid is listed among the columns, but saveObject never writes it and readObject never maps
     * it into the bean.
     */
    private final String[] columnNames = {"autoid", "missdn", "cid", "set_date", "guo_qi_date",
            "greeting", "url", "start_time", "end_time", "show_method",
            "uid", "thum_url"
    };

    @Override
    protected Object readRow(Cursor c) {
        return readObject(c);
    }

    @Override
    protected boolean insert(Object row) {
        return saveObject((CaiXiangShowingObject) row);
    }

    public CaiXiangShowingDao(Context context) {
        super(context);
        // The private tableName field hides the inherited one, so super is needed to set the value
        // ShowingDao uses.
        super.tableName = tableName;
        this.columns = columnNames;
    }

    protected boolean saveObject(CaiXiangShowingObject object) {
        if (object != null) {
            ContentValues values = new ContentValues();
            // missdn, greeting and uid are encrypted here and must be decrypted by readObject in
            // the same way.
            values.put("missdn", SecretUtils.encryptMode(object.getMissdn()));
            values.put("cid", object.getCid());
            values.put("set_date", object.getSetDate());
            values.put("guo_qi_date", object.getGuoQiDate());
            values.put("greeting", SecretUtils.encryptMode(object.getGreeting()));
            values.put("url", object.getUrl());
            values.put("start_time", object.getStart_time());
            values.put("end_time", object.getEnd_time());
            values.put("show_method", object.getShow_method());
            values.put("uid", SecretUtils.encryptMode(object.getUid()));
            values.put("thum_url", object.getThum_url());
            // Each call adds a row without checking for duplicates, and only a positive row id
            // reports success.
            long rowId = dbHelper.insert(values, tableName);
            if (rowId > 0) {
                return true;
            }
        }
        return false;
    }

    protected CaiXiangShowingObject readObject(Cursor c) {
        CaiXiangShowingObject object = new CaiXiangShowingObject();
        try {
            // A null or empty cursor returns a blank object, while an exception from a column
            // lookup or decryption returns null.
            if (c != null && c.getCount() > 0) {
                // This reverses the encryptMode used for missdn in saveObject, and greeting and
                // uid are handled the same way below.
                object.setMissdn(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("missdn"))));
                object.setCid(c.getString(c.getColumnIndexOrThrow("cid")));
                object.setSetDate(c.getString(c.getColumnIndexOrThrow("set_date")));
                object.setGuoQiDate(c.getString(c.getColumnIndexOrThrow("guo_qi_date")));
                object.setGreeting(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("greeting"))));
                object.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                object.setStart_time(c.getString(c.getColumnIndexOrThrow("start_time")));
                object.setEnd_time(c.getString(c.getColumnIndexOrThrow("end_time")));
                object.setShow_method(c.getString(c.getColumnIndexOrThrow("show_method")));
                object.setUid(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("uid"))));
                object.setThum_url(c.getString(c.getColumnIndexOrThrow("thum_url")));
            }
        } catch (Exception e) {
            object = null;
            e.printStackTrace();
        }
        return object;
    }
}
