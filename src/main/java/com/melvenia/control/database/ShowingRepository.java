package com.melvenia.control.database;

import java.util.ArrayList;

public class ShowingRepository<T> {

    public ShowingDao dao;

    public ShowingRepository(ShowingDao<T> dao) {
        this.dao = dao;
    }

    public ArrayList<T> query(String where, String[] whereArgs, String order) {
        return dao.queryAllSorted(where, whereArgs, order);
    }

    public int delete(String where, String[] whereArgs) {
        return dao.delete(where, whereArgs);
    }

    /**
     * insert is protected in ShowingDao and is reachable only within this package.
     */
    public boolean insert(T object){
        return dao.insert(object);
    }
}
