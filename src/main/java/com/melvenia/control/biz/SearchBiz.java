/*
 * Stores, lists and clears search keywords through a SearchRepository over SearchHistoryDao,
 * building a fresh DAO and repository on each call.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.database2.SearchHistoryDao;
import com.melvenia.control.database.SearchRepository;

import java.util.ArrayList;

public class SearchBiz {

    private Context mContext = null;

    public SearchBiz(Context context) {
        mContext = context;
    }


    public boolean insertSearchHistory(String keyword) {
        SearchHistoryDao dao = new SearchHistoryDao(mContext);
        SearchRepository repository = new SearchRepository<>(dao);
        return repository.insert(keyword);
    }

    public ArrayList<String> getSearchHistorys() {
        SearchHistoryDao dao = new SearchHistoryDao(mContext);
        SearchRepository repository = new SearchRepository<>(dao);
        // The sort clause also limits the rows: newest searchtime first, offset 0, at most six
        // keywords.
        return repository.queryAllSorted(null, null, "searchtime desc limit 0,6");
    }

    public boolean clearSearchHistorys() {
        SearchHistoryDao dao = new SearchHistoryDao(mContext);
        SearchRepository repository = new SearchRepository<>(dao);
        // An empty where clause with no arguments targets every row; true only if a row was
        // removed, so clearing an empty history gives false.
        int num = repository.delete("", null);
        return num > 0;
    }
}
