/*
 * Manages harass category rows through HarassTypeDao, with a fresh DaoWrapper per call built from
 * the saved Context. insertHarassTypeList replaces every non-custom category with a new list while
 * keeping user-defined ones. The two updateHarassTypeNum overloads write the marknum count for one
 * category or many, keyed by harassid. Batch work runs inside transactions opened on the DAO's
 * dbHelper.
 */
package com.melvenia.control.biz;

import android.content.ContentValues;
import android.content.Context;

import com.melvenia.control.bean.HarassType;
import com.melvenia.control.database.DaoWrapper;
import com.melvenia.control.database2.HarassTypeDao;

import java.util.ArrayList;

public class HarassTypeBiz {

	private Context mContext = null;

	/**
	 * 获取harassType对象
	 */
	public HarassTypeBiz(Context context) {
		mContext = context;

	}

	/**
	 * 插入harass_type
	 * 
	 * @param harassType
	 * @return boolean
	 */
	public boolean insertHarassType(HarassType harassType) {
		HarassTypeDao harassTypeDao = new HarassTypeDao(mContext);
		DaoWrapper<HarassType> proxy = new DaoWrapper<HarassType>(harassTypeDao);
		return proxy.save(harassType);
	}

	/**
	 * 删除非自定义类型后批量插入
	 * 
	 * @param arraylist
	 * @return boolean
	 */
	public boolean insertHarassTypeList(ArrayList<HarassType> arraylist) {
		boolean flag = false;
		// A null or empty list returns false before the delete, so the existing categories stay.
		if (null == arraylist || arraylist.size() <= 0) {
			return false;
		}
		HarassTypeDao harassTypeDao = new HarassTypeDao(mContext);
		DaoWrapper<HarassType> proxy = new DaoWrapper<HarassType>(harassTypeDao);
		// Only rows whose custom is "1" (the user's own types) are kept; the server's types come
		// with a NULL custom, which custom<>? alone never matches. This runs before the
		// transaction begins.
		proxy.delete("custom is null or custom<>?", new String[] { "1" });
		// The saves run inside the transaction. An exception returns false, with finally still
		// ending the transaction. A save that returns false neither stops the loop nor changes the
		// result.
		harassTypeDao.dbHelper.beginTransaction();
		try {
			for (HarassType typeInfo : arraylist) {
				proxy.save(typeInfo);
			}
			harassTypeDao.dbHelper.commitTransaction();
		} catch (Exception ec) {
			
			flag = false;
			return flag;
		} finally {
			harassTypeDao.dbHelper.endTransaction();
		}
		flag = true;
		return flag;
	}

	/**
	 * 数据查询
	 * 
	 * @param filed
	 *            field条件，argus:field绑定的值
	 * @return ArrayList<HarassType>
	 */
	public ArrayList<HarassType> getListByFilter(String filed, String[] argus,
			String orderby, String groupBy, String limit) {
		HarassTypeDao harassTypeDao = new HarassTypeDao(mContext);
		DaoWrapper<HarassType> proxy = new DaoWrapper<HarassType>(harassTypeDao);
		ArrayList<HarassType> array = null;
		try {
			// groupBy and limit are passed through and may be null. An exception leaves array
			// null, so callers get null instead of an exception.
			array = proxy.queryGrouped(filed, argus, orderby, groupBy, limit);
		} catch (Exception e) {
			
		}
		return array;
	}

	/**
	 * 是否存在HarassTypeList
	 * 
	 * @return boolean
	 */
	public boolean getIsHarassTypeList() {
		HarassTypeDao harassTypeDao = new HarassTypeDao(mContext);
		DaoWrapper<HarassType> proxy = new DaoWrapper<HarassType>(harassTypeDao);
		ArrayList<HarassType> array = null;
		array = proxy.queryAll(null, null);
		// Loads every row to check for at least one; an empty or null result returns false.
		if (null != array && array.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 更新MarkList条目数
	 * 
	 * @return boolean
	 */
	public boolean updateHarassTypeNum(HarassType harassType) {
		// Null returns false. Otherwise the result is true only when a row whose harassid equals
		// typeId received the new marknum.
		if (null != harassType) {
			HarassTypeDao harassTypeDao = new HarassTypeDao(mContext);
			DaoWrapper<HarassType> proxy = new DaoWrapper<HarassType>(
					harassTypeDao);
			ContentValues values = new ContentValues();
			values.put("marknum", harassType.getMarknum());
			int count = proxy.update(values, "harassid=?",
					new String[] { harassType.typeId });
			if (count > 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;

	}

	/**
	 * 更新MarkList所有条目数
	 * 
	 * @param arrayList
	 * @return boolean
	 */
	public boolean updateHarassTypeNum(ArrayList<HarassType> arrayList) {
		boolean flag = false;
		// A null or empty list returns false with no transaction opened.
		if (null == arrayList || arrayList.size() <= 0) {
			return false;
		}
		HarassTypeDao harassTypeDao = new HarassTypeDao(mContext);
		DaoWrapper<HarassType> proxy = new DaoWrapper<HarassType>(harassTypeDao);
		harassTypeDao.dbHelper.beginTransaction();
		try {
			for (HarassType markInfo : arrayList) {
				ContentValues values = new ContentValues();
				values.put("marknum", markInfo.getMarknum());
				// The per-row update counts are ignored, so a typeId with no matching row still
				// ends in true; only an exception returns false.
				proxy.update(values, "harassid=?",
						new String[] { markInfo.typeId });
			}
			harassTypeDao.dbHelper.commitTransaction();
		} catch (Exception ec) {
			flag = false;
			return flag;
		} finally {
			harassTypeDao.dbHelper.endTransaction();
		}
		flag = true;
		return flag;
	}

	/**
	 * 按条件查询单条HarassType信息
	 * 
	 * @param field
	 * @param args
	 * @return HarassType
	 */
	public HarassType getHarassType(String field, String[] args) {
		HarassTypeDao harassTypeDao = new HarassTypeDao(mContext);
		DaoWrapper<HarassType> proxy = new DaoWrapper<HarassType>(harassTypeDao);
		// Returns whatever queryOne finds for the caller's condition, with no null handling here.
		return proxy.queryOne(field, args);
	}

	/**
	 * 删除HarassType信息
	 * 
	 * @param id
	 * @return boolean
	 */
	public boolean deleHarassType(String id) {
		HarassTypeDao harassTypeDao = new HarassTypeDao(mContext);
		DaoWrapper<HarassType> proxy = new DaoWrapper<HarassType>(harassTypeDao);
		// Returns true only when delete removes a positive number of rows with this harassid.
		int deleted = proxy.delete("harassid=?",
				new String[] { id });
		if (deleted > 0) {
			return true;
		} else {
			return false;
		}
	}
}
