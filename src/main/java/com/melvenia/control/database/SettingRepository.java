/*
 * Thin wrapper that forwards queries, inserts and updates to a SettingDao without adding logic;
 * insert and update are protected there and reachable because both classes share a package.
 */
package com.melvenia.control.database;

import android.content.ContentValues;

import java.util.ArrayList;

public class SettingRepository<T> {

    public SettingDao dao;

    public SettingRepository(SettingDao<T> dao) {
        this.dao = dao;
    }

    public ArrayList<T> queryAll(String where, String[] whereArgs) {
        return dao.queryAll(where,whereArgs);
    }

    public boolean insert(T object) {
        return dao.insert(object);
    }

    public int update(ContentValues values, String where, String[] whereArgs) {
        return dao.update(values, where, whereArgs);
    }
}
