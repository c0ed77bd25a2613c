/*
 * Keeps one row per number in the black table, with its mobile, intercept count, name and add
 * time. saveBlackWhite first looks the number up with the inherited queryOne, which reads rows
 * through the fromCursor hook into readBlackWhite. It then either updates the existing row or
 * inserts a new one through helper.insert. The constructor passes the table name and the three
 * readable columns to the BaseDao2 fields.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.database.BaseDao2;

import java.util.Date;

public class BlackWhiteDao extends BaseDao2 {
    private final String tableName = "black";//黑白名单表
    /**
     * These are the columns readBlackWhite reads; addtime is written on every save but is never
     * read back into the bean.
     */
    private final String[] columnNames = {"mobile", "interceptcount", "name"};

    @Override
    protected Object fromCursor(Cursor cursor) {

        return readBlackWhite(cursor);
    }

    @Override
    protected boolean insert(Object row) {

        return saveBlackWhite((BlackWhite) row);
    }

    public BlackWhiteDao(Context context) {
        super(context);
        // The private tableName field of this class hides the inherited one, so super is needed to
        // set the field that BaseDao2 uses.
        super.tableName = tableName;
        this.columns = columnNames;
    }

    protected BlackWhite readBlackWhite(Cursor c) {
        BlackWhite blackwhite = new BlackWhite();
        try {
            // A null or empty cursor gives an empty BlackWhite, while an exception from a column
            // lookup gives null.
            if (c != null && c.getCount() > 0) {
                blackwhite.setMobile(c.getString(c.getColumnIndexOrThrow("mobile")));
                blackwhite.setInterceptCount(c.getInt(c.getColumnIndexOrThrow("interceptcount")));
                blackwhite.setName(c.getString(c.getColumnIndexOrThrow("name")));
            }
        } catch (Exception e) {
            blackwhite = null;
            e.printStackTrace();
        }
        return blackwhite;
    }

    /**
     * 插入或更新黑白名单号码
     */
    protected boolean saveBlackWhite(BlackWhite blackwhite) {
        if (blackwhite != null) {
            long rowId;
            String selection = "mobile=?";
            String args[] = new String[]{blackwhite.getMobile()};
            // The lookup result only decides the branch: non-null means the number already has a
            // row, and its contents are not used.
            BlackWhite blackWhite = (BlackWhite) queryOne(selection, args);
            if (null != blackWhite) {
                //更新
                ContentValues values = new ContentValues();
                // addtime holds epoch milliseconds taken from new Date().getTime().
                values.put("addtime", new Date().getTime());
                values.put("name", blackwhite.getName());
                rowId = update(values, selection, args);
            } else {
                //插入
                ContentValues values = new ContentValues();
                values.put("mobile", blackwhite.getMobile());
                values.put("interceptcount", blackwhite.getInterceptCount());
                values.put("name", blackwhite.getName());
                values.put("addtime", new Date().getTime());
                rowId = helper.insert(values, tableName);
            }
            // Both branches count as success only when the value is positive, so an update that
            // returns 0 makes the save report false.
            if (rowId > 0) {
                return true;
            }
        }
        return false;
    }
}
