/*
 * Saves and lists intercept records, stored as HarassMobile rows in the table behind InterceptDao,
 * building a fresh DaoProxy from the saved Context on every call. The list query passes the
 * caller's condition, arguments and order straight through.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.database.DaoProxy;
import com.melvenia.control.database2.InterceptDao;

import java.util.ArrayList;

public class InterceptRecordBiz {

	private Context mContext = null;

	/**
	 * 获取InterceptRecordBiz对象
	 * 
	 * @param context
	 */
	public InterceptRecordBiz(Context context) {
		mContext = context;
	}

	/**
	 * 插入拦截记录
	 * 
	 * @param harassInfo
	 *            需要插入的拦截记录
	 * @return boolean
	 */
	public boolean insertDistinAntiHarass(HarassMobile harassInfo) {
		InterceptDao interceptDao = new InterceptDao(mContext);
		DaoProxy<HarassMobile> proxy = new DaoProxy<HarassMobile>(interceptDao);
		// No null check: the argument goes straight to save, and its result is returned.
		return proxy.save(harassInfo);
	}

	/**
	 * 根据条件筛选
	 * 
	 * @param filed
	 * @param argus
	 * @param order
	 * @return ArrayList<HarassMobile>
	 */
	public ArrayList<HarassMobile> getListByFilter(String filed,
			String[] argus, String order) {
		InterceptDao interceptDao = new InterceptDao(mContext);
		DaoProxy<HarassMobile> proxy = new DaoProxy<HarassMobile>(interceptDao);
		ArrayList<HarassMobile> array = null;
		try {
			// An exception during the query leaves array null, so callers get null instead of an
			// exception.
			array = proxy.queryOrdered(filed, argus, order);
		} catch (Exception e) {
			
		}
		return array;
	}
}
