package com.melvenia.polychrome.contact.api;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.contact.model.EmailAddress;
import com.melvenia.polychrome.contact.model.PhoneNumber;
import com.melvenia.polychrome.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 通讯录读写 (ContactsContract, API 5 and later): a contact is one raw contact with its name,
 * company, phone, email and photo rows.
 */
public class ContactAPISdk5 extends ContactApi {

	/** Gives the new contact's id, or -1 when the address book refused it. */
	@Override
	public long insertContact(Contact2 contact) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		addDataRows(ops, contact, -1);
		try {
			ContentProviderResult[] results = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
			long rawId = ContentUris.parseId(results[0].uri);
			Cursor c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts.CONTACT_ID },
					RawContacts._ID + "=?", new String[] { String.valueOf(rawId) }, null);
			long id = rawId;
			if (c != null) {
				if (c.moveToFirst() && !c.isNull(0)) {
					id = c.getLong(0);
				}
				c.close();
			}
			return id;
		} catch (Exception e) {
			LogUtil.log("添加联系人失败:" + e);
			return -1;
		}
	}

	@Override
	public Contact2 findContact(String id) {
		if (id == null || id.length() == 0) {
			return null;
		}
		Cursor c = contentResolver.query(Data.CONTENT_URI, new String[] { Data.MIMETYPE, Data.DATA1, Data.DATA2,
				Data.DATA4, Data.DISPLAY_NAME }, Data.CONTACT_ID + "=?", new String[] { id }, null);
		if (c == null) {
			return null;
		}
		Contact2 contact = null;
		while (c.moveToNext()) {
			if (contact == null) {
				contact = new Contact2();
				contact.setId(id);
				contact.setDisplayName(c.getString(4));
			}
			String mime = c.getString(0);
			if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
				contact.addPhone(new PhoneNumber(c.getString(1), c.isNull(2) ? PhoneNumber.TYPE_MOBILE : c.getInt(2)));
			} else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
				contact.addEmail(new EmailAddress(c.getString(1), c.getString(2)));
			} else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
				contact.setOrganization(new com.melvenia.polychrome.contact.model.Organization(c.getString(1), c.getString(3)));
			} else if (StructuredName.CONTENT_ITEM_TYPE.equals(mime) && c.getString(1) != null) {
				contact.setDisplayName(c.getString(1));
			}
		}
		c.close();
		if (contact != null) {
			InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver,
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)));
			if (in != null) {
				contact.setPhotoBitmap(BitmapFactory.decodeStream(in));
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return contact;
	}

	/** Writes the contact's name, company, phones, emails and photo over the stored ones. */
	@Override
	public boolean updateContact(Contact2 contact) {
		long rawId = -1;
		Cursor c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts.CONTACT_ID + "=?", new String[] { contact.getId() }, null);
		if (c != null) {
			if (c.moveToFirst()) {
				rawId = c.getLong(0);
			}
			c.close();
		}
		if (rawId < 0) {
			return false;
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
				.withSelection(Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " in (?,?,?,?,?)",
						new String[] { String.valueOf(rawId), StructuredName.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE,
								Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE }).build());
		addDataRows(ops, contact, rawId);
		try {
			contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			LogUtil.log("修改联系人失败:" + e);
			return false;
		}
	}

	/** rawId -1: the rows belong to the raw contact inserted first in ops. */
	private void addDataRows(ArrayList<ContentProviderOperation> ops, Contact2 contact, long rawId) {
		ops.add(dataRow(rawId).withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, contact.getDisplayName()).build());
		if (contact.getOrganization() != null) {
			ops.add(dataRow(rawId).withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.COMPANY, contact.getOrganization().getOrganization())
					.withValue(Organization.TITLE, contact.getOrganization().getTitle()).build());
		}
		if (contact.getPhone() != null) {
			for (PhoneNumber phone : contact.getPhone()) {
				ops.add(dataRow(rawId).withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, phone.getNumber()).withValue(Phone.TYPE, phone.getType()).build());
			}
		}
		if (contact.getEmail() != null) {
			for (EmailAddress email : contact.getEmail()) {
				ops.add(dataRow(rawId).withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
						.withValue(Email.ADDRESS, email.getAddress()).withValue(Email.TYPE, email.getType()).build());
			}
		}
		if (contact.getPhotoBitmap() != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			contact.getPhotoBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			ops.add(dataRow(rawId).withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
					.withValue(Photo.PHOTO, out.toByteArray()).build());
		}
	}

	private ContentProviderOperation.Builder dataRow(long rawId) {
		ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		return rawId < 0 ? b.withValueBackReference(Data.RAW_CONTACT_ID, 0) : b.withValue(Data.RAW_CONTACT_ID, rawId);
	}
}
