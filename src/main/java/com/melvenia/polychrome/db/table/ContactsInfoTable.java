package com.melvenia.polychrome.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.db.TableDao;
import com.melvenia.polychrome.db.helper.DatabaseHelper;

/**
 * contact_info表：通讯录联系人。type为0是通讯录中的联系人，同步时先全部置为-1，
 * 通讯录里仍有的再置回0，余下-1的由ContactsBiz删除。
 */
public class ContactsInfoTable extends DatabaseHelper {

	private Context context;

	public ContactsInfoTable(Context context) {
		super(context);
		this.context = context;
		tableName = "contact_info";
	}

	@Override
	public ContentValues toValues(Object object) {
		ContactInfo info = (ContactInfo) object;
		ContentValues values = new ContentValues();
		values.put("contactid", info.contactid);
		values.put("contactname", info.contactname);
		values.put("contactnum", info.contactnum);
		values.put("defaultcontactnum", info.defaultcontactnum);
		values.put("statu", info.statu);
		values.put("type", info.type);
		values.put("photouri", info.getPhotoUri());
		values.put("namepinyin", info.getNamePinyin());
		return values;
	}

	@Override
	public Object fromCursor(Cursor c) {
		ContactInfo info = new ContactInfo();
		info.contactid = c.getString(c.getColumnIndexOrThrow("contactid"));
		info.contactname = c.getString(c.getColumnIndexOrThrow("contactname"));
		info.contactnum = c.getString(c.getColumnIndexOrThrow("contactnum"));
		info.defaultcontactnum = c.getString(c.getColumnIndexOrThrow("defaultcontactnum"));
		info.statu = c.getString(c.getColumnIndexOrThrow("statu"));
		info.type = c.getString(c.getColumnIndexOrThrow("type"));
		info.set_time = c.getString(c.getColumnIndexOrThrow("set_time"));
		info.setPhotoUri(c.getString(c.getColumnIndexOrThrow("photouri")));
		info.setNamePinyin(c.getString(c.getColumnIndexOrThrow("namepinyin")));
		return info;
	}

	/**
	 * 从手机通讯录同步联系人
	 */
	public void updateContactList() {
		ContentValues reset = new ContentValues();
		reset.put("type", "-1");
		new TableDao<ContactInfo>(this).update(reset, "type=?", new String[] { "0" });
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String number = cursor.getString(2);
				if (number == null) {
					continue;
				}
				ContactInfo info = new ContactInfo();
				info.contactid = cursor.getString(0);
				info.contactname = cursor.getString(1);
				info.contactnum = number.replace(" ", "").replace("-", "");
				info.type = "0";
				info.setNamePinyin(info.contactname);
				updateContactList(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ContentValues restore = new ContentValues();
			restore.put("type", "0");
			new TableDao<ContactInfo>(this).update(restore, "type=?", new String[] { "-1" });
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 按号码更新联系人，表中没有时新增。状态为空时保留原状态。
	 */
	public void updateContactList(ContactInfo info) {
		TableDao<ContactInfo> dao = new TableDao<ContactInfo>(this);
		String[] args = new String[] { info.contactnum };
		if (dao.queryOne("contactnum=?", args) == null) {
			dao.insert(info);
		} else {
			ContentValues values = toValues(info);
			if (info.statu == null) {
				values.remove("statu");
			}
			dao.update(values, "contactnum=?", args);
		}
	}
}
