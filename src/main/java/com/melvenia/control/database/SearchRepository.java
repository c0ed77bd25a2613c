package com.melvenia.control.database;

import java.util.ArrayList;

public class SearchRepository<T> {

    /**
     * Raw-typed field, so results from dao are unchecked, while the constructor only accepts a
     * SearchDao<T>.
     */
    public SearchDao dao;

    public SearchRepository(SearchDao<T> dao) {
        this.dao = dao;
    }

    public ArrayList<T> queryAllSorted(String where, String[] whereArgs, String order) {
        return dao.queryAllSorted(where, whereArgs, order);
    }

    public int delete(String where, String[] whereArgs) {
        return dao.delete(where, whereArgs);
    }

    /**
     * insert is protected in SearchDao and is reachable only because both classes share a
     * package.
     */
    public boolean insert(T object){
        return dao.insert(object);
    }
}
