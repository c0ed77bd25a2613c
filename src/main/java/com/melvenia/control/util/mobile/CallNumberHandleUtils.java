/*
 * Turns raw phone numbers into display data: it strips dialing symbols and fixed prefixes, labels
 * a number's area and operator, and looks up the matching contact's name and photo. Area lookup
 * copies a bundled data file from the app assets into DATABASE_PATH the first time, then searches
 * it by number, falling back to an operator label. Contact lookup queries the phone-number table
 * with separators stripped in SQL, using a suffix match for numbers of seven or more digits. The
 * last two methods copy a bundled image the same way and return its local path.
 */
package com.melvenia.control.util.mobile;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.file.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CallNumberHandleUtils {
	/**
	 * Set once when the class loads. Every caller appends a file name straight onto it, so it is
	 * expected to end with a path separator.
	 */
	public static final String DATABASE_PATH = FileManager.getDownLoadImagePath();
	public static final String AREADATA = "tel.bin";
	/**
	 * 默认地区头像文件名字
	 */
	public static final String DEFAULTSHOW = "default_show_small.jpg";
	/**
	 * Comma-separated three-digit prefixes. getAreaLabel tests them with String.contains on the
	 * whole string.
	 */
	public static String dianxin = "133,153,180,181,189";
	public static String yidong = "134,135,136,137,138,139,147,150,151,152,157,158,159,187,188,182,183";
	public static String liantong = "130,131,132,145,154,155,156,185,186";
	/**
	 * 处理电话号码
	 * 
	 * @param phonenumber
	 * @return
	 */
	public static String numberHandle(String phonenumber)	{
		// Removes separators, pause and wait letters in both cases, and spaces. Digits after a
		// pause letter are kept and joined on, e.g. "138-1234 5678,p9" becomes "138123456789".
		// phonenumber must be non-null.
		String rephonenumber = phonenumber.replace("-", "").replace(",", "")
				.replace(";", "").replace("*", "").replace("#", "");
		rephonenumber = rephonenumber.replace("P", "").replace("W", "");
		rephonenumber = rephonenumber.replace("p", "").replace("w", "");
		rephonenumber = rephonenumber.replace(" ", "");
		rephonenumber = rephonenumber.trim();
		return rephonenumber;
	}
	/**
	 * 去掉86开头12开头17开头
	 * 
	 * @param number
	 * @return
	 */
	public static String numberJudge(String number) {
		// Only numbers longer than 11 characters are touched, and at most one prefix is removed,
		// tested in the order shown. For example "8613812345678" (13 chars) becomes "13812345678",
		// and "1259313812345678" loses its first five digits. Shorter, null or empty input comes
		// back unchanged.
		String retunumber = number;
		if (number != null && !number.equals("") && number.length() > 11 && number.substring(0, 2).equals("86"))
			retunumber = number.substring(2);
		else if (number != null && !number.equals("") && number.length() > 11&& number.substring(0, 3).equals("+86"))
			retunumber = number.substring(3);
		else	if (number != null && !number.equals("") && number.length() > 11 && number.substring(0, 5).equals("12593"))
			retunumber = number.substring(5);
		else if (number != null && !number.equals("") && number.length() > 11 && number.substring(0, 5).equals("17951"))
			retunumber = number.substring(5);
		return retunumber;
	}

	/**
	 * 电话号码是否为客服
	 * @param context
	 * @param number
	 * @return
	 */
	public static String getKeFu(Context context, String number) {
		String name = "";
		// Three fixed short numbers each map to their own customer-service label. Anything else
		// gets the unknown-location label. number must be non-null.
		if (number.equals("10086")) {
			name = "中国移动客服";
		} else if (number.equals("10010")) {
			name = "中国联通客服";
		} else if (number.equals("10000")) {
			name = "中国电信客服";
		} else {
			name = "未知归属地";
		}
		return name;

	}
	public static String getAreaLabel(Context context, String phoneNum) {
		String pre3Num = "";
		String operator = "";
		String addr = "";
		// Numbers under seven characters go only to the short-number labels. Null input gives an
		// empty string.
		if (phoneNum != null && phoneNum.length() < 7) {
			addr = getKeFu(context, phoneNum);
		}
		else if (phoneNum != null) {
			// Safe to take three characters here, since this branch needs at least seven. For
			// example "13312345678" gives "133", which is found in the first list.
			pre3Num = phoneNum.substring(0, 3);
			if (dianxin.contains(pre3Num)) {
				operator = "电信";
			} else if (liantong.contains(pre3Num)) {
				operator = "联通";
			} else if (yidong.contains(pre3Num)) {
				operator = "移动";
			}

			// A null result means the data file search found nothing or threw. The label then
			// becomes the fixed country text plus the operator, which stays empty when no list
			// matched.
			addr = getArea(context, phoneNum, DATABASE_PATH, AREADATA);
			if (addr == null) {
				addr = "中国" + operator;
			}
		}

		else {
			addr = "";
		}
		return addr;
	}

	public static String getArea(Context context, String phoneNum, String filePathDir, String fileName) {
		String area = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// The directory and file name are joined with no separator, matching the DATABASE_PATH
			// rule.
			String filePath = filePathDir+fileName; 
			File dir = new File(filePathDir);
			if(!dir.exists()){
				// mkdir creates only the last directory level.
				dir.mkdir();
			}
			File file = new File(filePath); 
			// The asset is copied only when the file is missing, so an existing copy is reused and
			// never refreshed.
			if (!file.exists()) {
				is = context.getAssets().open(fileName);
				fos = new FileOutputStream(filePath);
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			// The search gets the directory, not the file path. Any exception leaves area null.
			area = TelAreaUtil.getInstance().searchTel(filePathDir, phoneNum);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			
			// Closes the streams again if the copy failed partway. On success they are already
			// closed here.
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return area;
	}
	public static ContactInfo getContactsName(String number, Context context)
	{
		String selfnumber = "";
		ContactInfo cinfo = new ContactInfo();
		try
		{
			// Null, empty or the unknown-number text all give a placeholder with that text as both
			// name and number.
			if(number != null && !number.equals("") && !number.equals("未知号码")){
				if (number.equals("10086") || number.equals("10000")|| number.equals("10010"))
				{
					// The three short numbers skip the contact query and use the number itself as
					// the name.
					cinfo.contactname = number;
					cinfo.contactnum = number;
					cinfo.photoBit = null;
				} else
				{
					
					selfnumber = numberJudge(number);
					cinfo = getSelectContractInfo(context, selfnumber);
					// Overwrites the number with the prefix-stripped form used for the query. Any
					// exception returns whatever cinfo held by then.
					cinfo.contactnum = selfnumber;
				}
			}else{
				cinfo.contactname = "未知号码";
				cinfo.contactnum = "未知号码";
				cinfo.photoBit = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return cinfo;
	}

	public static String getContactName(String number, Context context)
	{
		// Falls back to the input number when no contact has a non-empty name.
		ContactInfo selfcoutactinfo = getSelectList(context, number);

		if (selfcoutactinfo != null && selfcoutactinfo.contactname != null
				&& !selfcoutactinfo.contactname.equals(""))
			return selfcoutactinfo.contactname;
		else
			return number;
	}

	public static ContactInfo getSelectContractInfo(Context context, String number)
	{

		ContactInfo cinfo = new ContactInfo();

		String where;
		String[] whereArgs;
		String[] projection;
		// In SQL, spaces, hyphens and the hex literals for "(" and ")" are stripped from data1.
		// Seven or more digits match as a suffix, so a stored "+86 138-1234-5678" matches
		// "13812345678". Shorter numbers need exact equality, because a suffix match on a few
		// digits would also hit longer numbers.
		if (number != null && number.length() >= 7)
		{
			where = " replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','') like ? ";
			whereArgs = new String[] { "%" + number };
			projection = new String[] { ContactsContract.Profile.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.Contacts.PHOTO_ID };
		} else
		{
			where = " replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','')= ? ";
			// String.valueOf turns a null number into the text "null".
			whereArgs = new String[] { String.valueOf(number) };
			projection = new String[] { ContactsContract.Profile.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.Contacts.PHOTO_ID };
		}

		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection, where, whereArgs, null);

		if (cursor != null && cursor.getCount() > 0)
		{
			// 获取到号码上对应的联系人名字
			if (cursor.moveToNext())
			{
				// 获取到联系人显示名
				cinfo.contactname = cursor.getString(0);
				// 获取到联系人头像
				// 头像ID
				Long photoid = cursor.getLong(2);
				// A photo id of 0 means no photo, and photoBit is then left unset.
				if (photoid > 0)
				{

					// 根据联系人和所选择的列，找到相对的联系人
					Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(1));
					// 打开这个联系人的头像输入流
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
							context.getContentResolver(), uri);
					cinfo.photoBit = BitmapFactory.decodeStream(input);// 解码为图片
				}
			}
			cursor.close();
		}

		// Unlike getSelectList, an empty or missing name is replaced with the stranger placeholder
		// text.
		if (cinfo.contactname == null || (cinfo.contactname != null && cinfo.contactname.equals("")))
			cinfo.contactname = "陌生号码";
		return cinfo;
	}

	/**
	 * Runs the same query as getSelectContractInfo but leaves contactname as it is when nothing
	 * matches. getContactName depends on that to fall back to the number.
	 */
	public static ContactInfo getSelectList(Context context, String number)
	{
		ContactInfo cinfo = new ContactInfo();

		String where;
		String[] whereArgs;
		String[] projection;
		if (number != null && number.length() >= 7)
		{
			where = " replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','') like ? ";
			whereArgs = new String[] { "%" + number };
			projection = new String[] { ContactsContract.Profile.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.Contacts.PHOTO_ID };
		} else
		{
			where = " replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','')= ? ";
			whereArgs = new String[] { String.valueOf(number) };
			projection = new String[] { ContactsContract.Profile.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.Contacts.PHOTO_ID };
		}

		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection, where, whereArgs, null);

		if (cursor != null && cursor.getCount() > 0)
		{
			// 获取到号码上对应的联系人名字
			if (cursor.moveToNext())
			{
				// 获取到联系人显示名
				cinfo.contactname = cursor.getString(0);
				// 获取到联系人头像
				// 头像ID
				Long photoid = cursor.getLong(2);
				if (photoid > 0)
				{

					// 根据联系人和所选择的列，找到相对的联系人
					Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(1));
					// 打开这个联系人的头像输入流
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
							context.getContentResolver(), uri);
					cinfo.photoBit = BitmapFactory.decodeStream(input);// 解码为图片
				}
			}
			cursor.close();
		}
		return cinfo;
	}
	
	
	
	public static String getDefaultShowUrl(Context context){
		String filePath = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// The local file name comes from Setting.getNameFromUrl, while the asset is opened by
			// its plain name.
			filePath = DATABASE_PATH+Setting.getNameFromUrl(DEFAULTSHOW);
			File dir = new File(DATABASE_PATH);
			if(!dir.exists()){
				dir.mkdir();
			}
			File file = new File(filePath); 
			if (!file.exists()) {
				is = context.getAssets().open(DEFAULTSHOW);
				fos = new FileOutputStream(filePath);
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Failure returns null instead of a path that may be missing or partly written.
			filePath = null;
		} finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}
	
	public static String getResPicPath(Context context,String url, int sourceId){
		String filePath = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// url is used only to derive the local file name. The content comes from the raw
			// resource sourceId, copied once as in getArea.
			filePath = DATABASE_PATH+Setting.getNameFromUrl(url);
			File dir = new File(DATABASE_PATH);
			if(!dir.exists()){
				dir.mkdir();
			}
			File file = new File(filePath); 
			if (!file.exists()) {
				is = context.getResources().openRawResource(sourceId);
				fos = new FileOutputStream(filePath);
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Null tells the caller that the copy failed.
			filePath = null;
		} finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}
}
