/*
 * Maps rows of the activation_list table to Software objects and back, keeping only the softname
 * and softpackage columns. The BaseDao2 hooks fromCursor and insert are overridden to hand rows to
 * readSoftware and saveSoftware. The constructor points the inherited tableName at this table, so
 * inherited queries and this class's inserts use the same table.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.Software;
import com.melvenia.control.database.BaseDao2;

public class ActivationListDao extends BaseDao2 {
    /**
     * saveSoftware inserts into this table by name, and the constructor copies it into the
     * inherited tableName.
     */
    private final String tableName2 = "activation_list";//打开应用信息表

    @Override
    protected Object fromCursor(Cursor cursor) {
        return readSoftware(cursor);
    }

    @Override
    protected boolean insert(Object row) {
        return saveSoftware((Software) row);
    }

    public ActivationListDao(Context context) {
        super(context);
        tableName = tableName2;
    }

    protected Software readSoftware(Cursor c) {
        Software software = new Software();
        try {
            // A null or empty cursor gives back a Software with no fields set, not null. Null
            // comes back only when a column lookup or read throws.
            if (c != null && c.getCount() > 0) {
                software.setSoftwareName(c.getString(c.getColumnIndexOrThrow("softname")));
                software.setSoftwarePackage(c.getString(c.getColumnIndexOrThrow("softpackage")));
            }
        } catch (Exception e) {
            software = null;
            e.printStackTrace();
        }
        return software;
    }

    /**
     * 存储应用信息
     */
    protected boolean saveSoftware(Software software) {
        if (software != null) {
            ContentValues values = new ContentValues();
            values.put("softname", software.getSoftwareName());
            values.put("softpackage", software.getSoftwarePackage());
            // Each call adds a new row, so saving the same package twice stores it twice.
            long rowId = helper.insert(values, tableName2);
            // Only a positive row id counts as success, so 0 or a negative id makes the save
            // report false.
            if (rowId > 0) {
                return true;
            }
        }
        return false;
    }
}
