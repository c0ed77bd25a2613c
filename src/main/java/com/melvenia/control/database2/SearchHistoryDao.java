/*
 * Keeps a search keyword history in search_history on top of SearchDao, where each row pairs a
 * keyword with the millisecond time it was last searched. insert works as an upsert: it asks
 * querySingle, which reads rows through readRow, whether the keyword already exists. It then
 * either adds a row or refreshes that row's searchtime, so repeating a search adds no second row.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.melvenia.control.bean.SearchHistory;
import com.melvenia.control.database.SearchDao;

import java.util.Date;

public class SearchHistoryDao extends SearchDao {

	private final String tableName = "search_history";
	private final String[] columns = new String[] { "keyword",
			"searchtime"};

	public SearchHistoryDao(Context context) {
		super(context);
		super.tableName = tableName;
		super.columns = columns;
	}

	@Override
	protected Object readRow(Cursor cursor) {
		return readKeyword(cursor);
	}

	@Override
	protected boolean insert(Object obj) {
		return insert((String) obj);
	}

	/**
	 * Builds a SearchHistory but returns only its keyword. A thrown read returns null, and a null
	 * or empty cursor also yields a null keyword, which insert treats as not found.
	 */
	protected String readKeyword(Cursor cursor) {
		SearchHistory historyKey = new SearchHistory();
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					String word = cursor.getString(cursor
							.getColumnIndexOrThrow("keyword"));
					long time_long = cursor.getLong(cursor
							.getColumnIndexOrThrow("searchtime"));
					historyKey.keyword = word;
					historyKey.time = time_long;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return historyKey.keyword;
	}

	/**
	 * A null or empty keyword returns false without querying. Example: searching "tea" twice
	 * inserts one row on the first call, and the second call only updates that row's searchtime to
	 * the new Date().getTime() value.
	 */
	protected boolean insert(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			String first = (String) querySingle("keyword=?",
					new String[] { keyword });
			if (TextUtils.isEmpty(first)) {
				ContentValues values = new ContentValues();
				values.put("keyword", keyword);
				values.put("searchtime", new Date().getTime());
				long rowID = dbHelper.insert(values, tableName);
				if (rowID > 0) {
					return true;
				}
			} else {
				ContentValues values = new ContentValues();
				values.put("searchtime", new Date().getTime());
				int res = update(values, "keyword=?",
						new String[] { keyword });
				if (res > 0) {
					return true;
				}
			}

		}
		return false;
	}
}
