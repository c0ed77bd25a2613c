/*
 * Saves and reads black_list rows made of a type, a name and a number. The name and number go
 * through SecretUtils.encryptMode on write and decryptMode on read, so the two methods must stay
 * paired for each of those columns. The type is stored as given. BaseDao2's fromCursor and insert
 * hooks route to readInfo and saveInfo.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.BlacklistInfo;
import com.melvenia.control.database.BaseDao2;
import com.melvenia.control.util.encry.SecretUtils;

/**
 * 保存用户黑名单信息
 */
public class BlacklistInfoDao extends BaseDao2 {
    private final String tableName = "black_list";
    private final String[] columnNames = {"type", "blacklistname", "blacklistnum"};

    @Override
    protected Object fromCursor(Cursor cursor) {
        return readInfo(cursor);
    }

    @Override
    protected boolean insert(Object row) {
        return saveInfo((BlacklistInfo) row);
    }

    public BlacklistInfoDao(Context context) {
        super(context);
        // The local tableName field hides the inherited one, so super is needed to set the value
        // BaseDao2 uses.
        super.tableName = tableName;
        this.columns = columnNames;
    }

    /**
     * 存储黑名单信息，名称和号码加密保存
     */
    protected boolean saveInfo(BlacklistInfo info) {
        if (info != null) {
            ContentValues values = new ContentValues();
            values.put("type", info.getType());
            values.put("blacklistname", SecretUtils.encryptMode(info.getBlacklistname()));
            values.put("blacklistnum", SecretUtils.encryptMode(info.getBlacklistnum()));
            // Nothing checks for an existing entry, so saving the same number again adds another
            // row. Only a positive row id is treated as success.
            long rowId = helper.insert(values, tableName);
            if (rowId > 0) {
                return true;
            }
        }
        return false;
    }

    protected BlacklistInfo readInfo(Cursor c) {
        BlacklistInfo info = new BlacklistInfo();
        try {
            // A null or empty cursor returns a BlacklistInfo with nothing set. Any exception in
            // this block, whether from getColumnIndexOrThrow or decryptMode, makes the result
            // null.
            if (c != null && c.getCount() > 0) {
                info.setType(c.getString(c.getColumnIndexOrThrow("type")));
                info.setBlacklistname(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("blacklistname"))));
                info.setBlacklistnum(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("blacklistnum"))));

            }
        } catch (Exception e) {
            info = null;
            e.printStackTrace();
        }
        return info;
    }
}
