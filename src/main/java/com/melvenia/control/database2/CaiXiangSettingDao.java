/*
 * Maps one CaiXiangSetting to a 31-column caixiang_setting row and back, extending SettingDao and
 * overriding its readRow and insert hooks. buildValues is the single place that turns a setting
 * into ContentValues. saveSetting uses it for inserts, and because it is public it can feed other
 * writes as well. Phone number, password, username and sign name are stored through
 * SecretUtils.encryptMode and restored with decryptMode, and every other field is stored as given
 * and read back as a string. Unlike the other readers here, readSetting returns null for an empty
 * cursor.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.database.SettingDao;
import com.melvenia.control.util.encry.SecretUtils;

/**
 * 存储彩象设置信息
 */

public class CaiXiangSettingDao extends SettingDao {
    private final String tableName = "caixiang_setting";
    /**
     * Every name here must match the keys used in buildValues and readSetting. If a column is
     * missing from the table, getColumnIndexOrThrow throws and readSetting returns null.
     */
    private final String[] columnNames = {"isfirst", "afterCalling", "contactui", "savelogin", "galleryguide",
            "isUpdateContact", "showRing",
            "mode", "phone_num", "password", "isMatch", "updatemode",
            "loginmode", "guidemask", "showstyle", "username", "signname", "member", "trimMember", "diypath", "truck", "shortbind", "woyaoxiu", "sendcaiman",
            "defaultSystemUrl", "defaultSystemContentID", "defaultUrl", "isOpenTextTrim", "serverAddress",
            "clientid", "clientKey"};

    @Override
    protected Object readRow(Cursor c) {
        return readSetting(c);
    }

    @Override
    protected boolean insert(Object row) {
        return saveSetting((CaiXiangSetting) row);
    }

    public CaiXiangSettingDao(Context context) {
        super(context);
        // The private tableName field hides the inherited one, so super is needed to set the value
        // SettingDao uses.
        super.tableName = tableName;
        this.columns = columnNames;
    }

    /**
     * 存储彩象设置信息
     */
    protected boolean saveSetting(CaiXiangSetting setting) {
        if (setting != null) {
            // The ContentValues carries all 31 columns, with the four personal fields encrypted.
            ContentValues values = buildValues(setting);
            // Each call inserts a fresh row, so saving a second setting adds a row rather than
            // replacing the first. Only a positive row id counts as success.
            long rowId = dbHelper.insert(values, tableName);
            if (rowId > 0) {
                return true;
            }
        }
        return false;
    }

    public ContentValues buildValues(CaiXiangSetting setting) {
        ContentValues values = new ContentValues();
        // Some column keys differ from the bean names: isfirst is filled from getIsFirstTimeEnter.
        values.put("isfirst", setting.getIsFirstTimeEnter());
        values.put("afterCalling", setting.getAfterCalling());
        values.put("contactui", setting.getContactui());
        values.put("savelogin", setting.getSavelogin());
        values.put("galleryguide", setting.getGalleryguide());
        values.put("isUpdateContact", setting.getIsUpdateContact());

        values.put("showRing", setting.getShowRing());
        values.put("mode", setting.getMode());
        // phone_num, password, username and signname are the four values encrypted here and
        // decrypted in readSetting.
        values.put("phone_num", SecretUtils.encryptMode(setting.getPhone_num()));
        values.put("password", SecretUtils.encryptMode(setting.getPassword()));
        values.put("isMatch", setting.getIsMatch());
        values.put("updatemode", setting.getUpdatemode());
        values.put("loginmode", setting.getLoginmode());
        values.put("guidemask", setting.getGuidemask());
        values.put("showstyle", setting.getShowstyle());
        values.put("username", SecretUtils.encryptMode(setting.getUsername()));
        values.put("signname", SecretUtils.encryptMode(setting.getSignname()));
        values.put("member", setting.getMember());
        values.put("trimMember", setting.getTrimMember());
        values.put("diypath", setting.getDiyPath());
        // The truck column holds getTryLuck, and readSetting sends it back through setTryLuck.
        values.put("truck", setting.getTryLuck());
        values.put("shortbind", setting.getShortbind());
        values.put("woyaoxiu", setting.getWoyaoxiu());
        values.put("sendcaiman", setting.getSendcaiman());
        values.put("defaultSystemUrl", setting.getDefaultSystemUrl());
        values.put("defaultSystemContentID", setting.getDefaultSystemContentID());
        values.put("defaultUrl", setting.getDefaultUrl());
        // The isOpenTextTrim column holds getTextTrim and is read back with setTextTrim.
        values.put("isOpenTextTrim", setting.getTextTrim());
        values.put("serverAddress", setting.getServerAddress());
        values.put("clientid", setting.getClientid());
        values.put("clientKey", setting.getClientKey());
        return values;
    }

    protected CaiXiangSetting readSetting(Cursor c) {
        CaiXiangSetting setting = new CaiXiangSetting();
        try {
            // Every column is read with getString, so numeric values written by buildValues come
            // back as text.
            if (c != null && c.getCount() > 0) {
                setting.setIsFirstTimeEnter(c.getString(c.getColumnIndexOrThrow("isfirst")));
                setting.setAfterCalling(c.getString(c.getColumnIndexOrThrow("afterCalling")));
                setting.setContactui(c.getString(c.getColumnIndexOrThrow("contactui")));
                setting.setSavelogin(c.getString(c.getColumnIndexOrThrow("savelogin")));
                setting.setGalleryguide(c.getString(c.getColumnIndexOrThrow("galleryguide")));
                setting.setIsUpdateContact(c.getString(c.getColumnIndexOrThrow("isUpdateContact")));
                setting.setShowRing(c.getString(c.getColumnIndexOrThrow("showRing")));
                setting.setMode(c.getString(c.getColumnIndexOrThrow("mode")));
                // decryptMode must undo the encryptMode applied in buildValues, or the phone
                // number comes back unreadable.
                setting.setPhone_num(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("phone_num"))));
                setting.setPassword(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("password"))));
                setting.setIsMatch(c.getString(c.getColumnIndexOrThrow("isMatch")));
                setting.setUpdatemode(c.getString(c.getColumnIndexOrThrow("updatemode")));
                setting.setLoginmode(c.getString(c.getColumnIndexOrThrow("loginmode")));
                setting.setGuidemask(c.getString(c.getColumnIndexOrThrow("guidemask")));
                setting.setShowstyle(c.getString(c.getColumnIndexOrThrow("showstyle")));
                setting.setUsername(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("username"))));
                setting.setSignname(SecretUtils.decryptMode(c.getString(c.getColumnIndexOrThrow("signname"))));
                setting.setMember(c.getString(c.getColumnIndexOrThrow("member")));
                setting.setTrimMember(c.getString(c.getColumnIndexOrThrow("trimMember")));
                setting.setDiyPath(c.getString(c.getColumnIndexOrThrow("diypath")));
                setting.setTryLuck(c.getString(c.getColumnIndexOrThrow("truck")));
                setting.setShortbind(c.getString(c.getColumnIndexOrThrow("shortbind")));
                setting.setWoyaoxiu(c.getString(c.getColumnIndexOrThrow("woyaoxiu")));
                setting.setSendcaiman(c.getString(c.getColumnIndexOrThrow("sendcaiman")));
                setting.setDefaultSystemContentID(c.getString(c.getColumnIndexOrThrow("defaultSystemContentID")));
                setting.setDefaultSystemUrl(c.getString(c.getColumnIndexOrThrow("defaultSystemUrl")));
                setting.setDefaultUrl(c.getString(c.getColumnIndexOrThrow("defaultUrl")));
                // The column isOpenTextTrim maps to setTextTrim, mirroring buildValues.
                setting.setTextTrim(c.getString(c.getColumnIndexOrThrow("isOpenTextTrim")));
                setting.setServerAddress(c.getString(c.getColumnIndexOrThrow("serverAddress")));

                setting.setClientid(c.getString(c.getColumnIndexOrThrow("clientid")));
                setting.setClientKey(c.getString(c.getColumnIndexOrThrow("clientKey")));


                // The return sits inside the check, so a null or empty cursor falls through to the
                // final null. Any exception, such as an unknown column, also ends in null.
                return setting;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
