/*
 * Reads contact_info rows as CxContact values built from the decrypted contact number alone,
 * through the BaseDao2 callbacks fromCursor and insert(Object); writing through this class stores
 * nothing.
 */
package com.melvenia.control.database2;

import android.content.Context;
import android.database.Cursor;

import com.melvenia.polychrome.bean.CxContact;
import com.melvenia.control.database.BaseDao2;
import com.melvenia.control.util.encry.SecretUtils;

public class CxContactDao extends BaseDao2 {
	
	private final String tableName = "contact_info";
	private final String[] columns = new String[] { "autoid",
			"contactnum", "contactname", "defaultcontactnum", "contactid",
			"statu", "type", "namepinyin", "photouri", "set_time" };
	
	public CxContactDao(Context context) {
		super(context);
		super.tableName = tableName;
		super.columns = columns;
	}

	/**
	 * Returns null for a null or empty cursor and when a read throws. Otherwise it returns a
	 * CxContact made from contactnum after SecretUtils.decryptMode, matching how ContactInfoDao
	 * encrypts that column.
	 */
	protected CxContact readCxContact(Cursor cursor) {
		CxContact cxContact = null;
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {

					String contactnum = cursor.getString(cursor
							.getColumnIndexOrThrow("contactnum"));
					contactnum = SecretUtils.decryptMode(contactnum);
					cxContact = new CxContact(contactnum);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			cxContact = null;
		}
		return cxContact;
	}

	@Override
	protected Object fromCursor(Cursor cursor) {
		return readCxContact(cursor);
	}

	@Override
	protected boolean insert(Object obj) {
		return insert((CxContact) obj);
	}

	/**
	 * Always returns false without touching the table, so insert(Object) reports failure for every
	 * object.
	 */
	protected boolean insert(CxContact obj) {
		return false;
	}
}
