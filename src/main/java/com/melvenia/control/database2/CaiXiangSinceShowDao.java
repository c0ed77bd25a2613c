/*
 * Stores CaiXiangShowingObject rows in caixiang_sinceshow through BaseDao2's fromCursor and insert
 * hooks. It uses the caixiang_showing fields plus description, iscurrent and isgif. missdn,
 * greeting, uid and description pass through SecretUtils.encryptMode on write and decryptMode on
 * read. Because both tables share the bean, objects read from here carry description, iscurrent
 * and isgif, while objects read by CaiXiangShowingDao leave them unset.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.database.BaseDao2;
import com.melvenia.control.util.encry.SecretUtils;

public class CaiXiangSinceShowDao extends BaseDao2 {
    private final String tableName = "caixiang_sinceshow";//最近彩象表
    /**
     * The list has fourteen columns and no autoid, and these are exactly the columns saveObject
     * writes and readObject reads.
     */
    private final String[] columnNames = {"missdn", "cid", "set_date", "guo_qi_date",
            "greeting", "url", "start_time", "end_time", "show_method",
            "uid", "thum_url", "description", "iscurrent", "isgif"
    };

    @Override
    protected Object fromCursor(Cursor cursor) {
        return readObject(cursor);
    }

    @Override
    protected boolean insert(Object row) {
        return saveObject((CaiXiangShowingObject) row);
    }

    public CaiXiangSinceShowDao(Context context) {
        super(context);
        // The private tableName field hides the inherited one, so super is needed to set the value
        // BaseDao2 uses.
        super.tableName = tableName;
        this.columns = columnNames;
    }

    protected boolean saveObject(CaiXiangShowingObject object) {
        if (object != null) {
            ContentValues values = new ContentValues();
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
            // description is encrypted as well, so readObject must decrypt it along with missdn,
            // greeting and uid.
            values.put("description", SecretUtils.encryptMode(object.getDescription()));
            values.put("iscurrent", object.getIscurrent());
            values.put("isgif", object.getIsgif());
            // Every save inserts a new row, and success means a positive row id.
            long rowId = helper.insert(values, tableName);
            if (rowId > 0) {
                return true;
            }
        }
        return false;
    }

    protected CaiXiangShowingObject readObject(Cursor c) {
        CaiXiangShowingObject object = new CaiXiangShowingObject();
        try {
            // A null or empty cursor returns a blank object, while an exception from any column
            // lookup or decryption returns null.
            if (c != null && c.getCount() > 0) {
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
                // description is decoded with decryptMode to match its encryption in saveObject.
                object.setDescription(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("description"))));
                // iscurrent and isgif are read with getString, so the bean gets them as text
                // whatever type was stored.
                object.setIscurrent(c.getString(c.getColumnIndexOrThrow("iscurrent")));
                object.setIsgif(c.getString(c.getColumnIndexOrThrow("isgif")));
            }
        } catch (Exception e) {
            object = null;
            e.printStackTrace();
        }
        return object;
    }
}
