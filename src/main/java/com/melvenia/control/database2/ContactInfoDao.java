/*
 * Maps ContactInfo objects to and from rows of the contact_info table for the BaseDao2 base class.
 * The constructor hands the base class the table name and column list, and the base class calls
 * back into fromCursor and insert(Object). On the way in, the contact id, number and default
 * number go through SecretUtils.encryptMode, and on the way out through decryptMode. So those
 * three columns hold encrypted text while the other columns are plain. updateStatus and resetType
 * write through raw SQL with helper.execSql instead of the base update call.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.database.BaseDao2;
import com.melvenia.control.util.encry.SecretUtils;

public class ContactInfoDao extends BaseDao2 {

	private final String tableName = "contact_info";
	/**
	 * Column list handed to the base class. It includes autoid and set_time, although insert
	 * writes neither of them.
	 */
	private final String[] columns = new String[] { "autoid", "contactnum",
			"contactname", "defaultcontactnum", "contactid", "statu", "type",
			"namepinyin", "photouri", "shortnum", "set_time","photoType"};

	public ContactInfoDao(Context context) {
		super(context);
		super.tableName = tableName;
		super.columns = columns;
	}

	@Override
	protected Object fromCursor(Cursor cursor) {
		return readContactInfo(cursor);
	}

	@Override
	protected boolean insert(Object obj) {
		return insert((ContactInfo) obj);
	}

	/**
	 * Returns true only for a positive row id from helper.insert; a null object or a non-positive
	 * id gives false. The id, number and default number are stored encrypted so that
	 * readContactInfo can decrypt them back.
	 */
	protected boolean insert(ContactInfo obj) {
		if (obj != null) {

			ContentValues values = new ContentValues();
			values.put("contactid", SecretUtils.encryptMode(obj.contactid));
			values.put("contactnum", SecretUtils.encryptMode(obj.contactnum));
			values.put("contactname", obj.contactname);
			values.put("statu", obj.statu);
			values.put("defaultcontactnum",
					SecretUtils.encryptMode(obj.defaultcontactnum));
			values.put("type", obj.type);
			values.put("namepinyin", obj.getNamePinyin());
			values.put("photouri", obj.getPhotoUri());
			values.put("shortnum", obj.getBindingShortNum());
            values.put("photoType", obj.photoType);
			long rowID = helper.insert(values, tableName);
			if (rowID > 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public void updateStatus(ContactInfo obj) {
		// The id is encrypted the same way insert stores it and then quoted by
		// DatabaseUtils.sqlEscapeString, so the WHERE clause compares against the stored
		// ciphertext. statu goes into the SQL text as written.
		String updateSql = "update contact_info set statu="+obj.statu+" where contactid="+
				DatabaseUtils.sqlEscapeString(SecretUtils.encryptMode(obj.contactid));
		helper.execSql(updateSql);
	}
	public void resetType() {
		// The always-true condition sets type to -1 on every row in the table.
		String updateSql = "update contact_info set type=-1 where 1=1";
		helper.execSql(updateSql);
	}

	/**
	 * Reads the row the cursor is positioned on. A null or empty cursor yields an empty
	 * ContactInfo rather than null. Null comes back only when a read throws, for example when
	 * getColumnIndexOrThrow finds no such column.
	 */
	protected ContactInfo readContactInfo(Cursor cursor) {
		ContactInfo info = new ContactInfo();
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					String contactid = cursor.getString(cursor
							.getColumnIndexOrThrow("contactid"));
					String contactnum = cursor.getString(cursor
							.getColumnIndexOrThrow("contactnum"));
					String contactName = cursor.getString(cursor
							.getColumnIndexOrThrow("contactname"));
					String statu = cursor.getString(cursor
							.getColumnIndexOrThrow("statu"));
					String shortnum = cursor.getString(cursor
							.getColumnIndexOrThrow("shortnum"));
					String defaultcontactnum = cursor.getString(cursor
							.getColumnIndexOrThrow("defaultcontactnum"));
					String type = cursor.getString(cursor
							.getColumnIndexOrThrow("type"));
					String photoUri = cursor.getString(cursor
							.getColumnIndexOrThrow("photouri"));
					String setTime = cursor.getString(cursor
							.getColumnIndexOrThrow("set_time"));
					String namePinyin = cursor.getString(cursor
							.getColumnIndexOrThrow("namepinyin"));
                    String photoType = cursor.getString(cursor
							.getColumnIndexOrThrow("photoType"));

					// Decrypts the three columns that insert encrypted; the name, pinyin, photo
					// fields and the rest were stored plain and are copied directly.
					info.contactid = SecretUtils.decryptMode(contactid);
					info.contactnum = SecretUtils.decryptMode(contactnum);
					info.contactname = contactName;
					info.statu = statu;
					info.setBindingShortNum(shortnum);
					info.defaultcontactnum = SecretUtils
							.decryptMode(defaultcontactnum);
					info.type = type;
					info.setPhotoUri(photoUri);
					info.set_time = setTime;
					info.setNamePinyin(namePinyin);
                    info.photoType = photoType;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
}
