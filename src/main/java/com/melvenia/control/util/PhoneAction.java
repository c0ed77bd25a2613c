/*
 * Reads every phone-number row from the Contacts provider, sorted by display name in the locale's
 * order, and builds a ContactInfo from each row whose number passes ValidationPhone. Each
 * ContactInfo gets a pinyin name, a normalized number, the contact id and a photo URI or the
 * marker "no". getContactsMap and getNumContactsMap run the same query and the same filtering and
 * differ only in how they key their maps. Both keep only the first row seen for each normalized
 * number. ServiceIsStart is separate and looks up a class name in the running-service list.
 */
package com.melvenia.control.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.mobile.ValidationPhone;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhoneAction {

	/**
	 * Returns contacts keyed by name + normalized number + photo URI + contact id, so one person
	 * with several distinct numbers yields several entries.
	 */
	public static HashMap<String, ContactInfo> getContactsMap(Context context){
		HashMap<String, ContactInfo> map = new HashMap<String, ContactInfo>();
		ContentResolver resolver = context.getContentResolver();
    	Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
                new String[] {
                        Phone.NUMBER, Phone.DISPLAY_NAME, 
                        Phone.PHOTO_ID, Phone.CONTACT_ID
                        },
                null,
                null,
                Phone.DISPLAY_NAME+" COLLATE LOCALIZED ASC"); //返回名字首字母按中文排序
    	
    	// Holds the normalized numbers already stored. Because rows arrive sorted by name, a
    	// number shared by two contacts stays with the name that sorts first.
    	Set<String> numSet = new HashSet<String>();
        if (phoneCursor != null && phoneCursor.moveToFirst()) {
            do {
                String phoneNumber = phoneCursor.getString(0);
                String contactName = phoneCursor.getString(1);
                Long photoId = phoneCursor.getLong(2);
                int contactId = phoneCursor.getInt(3);
                ContactInfo con = new ContactInfo();
                con.contactname = contactName;
                con.setNamePinyin(con.contactname);
                con.statu = "1";
                String num = phoneNumber;
                // Only a non-empty raw number is stripped of spaces and stored as
                // defaultcontactnum; otherwise the field keeps whatever ContactInfo starts with,
                // and that value goes to the validator.
                if(num!=null&&!num.equals("")){
        		 	   num = num.replaceAll(" ", "");
        		 	 con.defaultcontactnum = num;
               }
        		List<String> meslist = new ValidationPhone().validation(con.defaultcontactnum);//对电话进行验证处理
        		// A row is kept only when the validator returns exactly two entries and the first
        		// is "true"; the second entry becomes the normalized contactnum.
        		if(meslist.size()==2&&meslist.get(0).toString().equals("true")){
                	con.contactnum = phoneNumber = meslist.get(1).toString();
                	con.contactid = ""+contactId;
                	// A positive PHOTO_ID means the contact has a photo, so the contact's own URI
                	// is stored; "no" marks the absence for later readers.
                	if (photoId > 0 ) {
                		con.setPhotoUri(ContentUris.withAppendedId(Contacts.CONTENT_URI,contactId).toString());
                    }else{
                    	con.setPhotoUri("no");
                    }
                    
                	// Inside a do-while, continue jumps to the moveToNext() condition, so a
                	// duplicate row is skipped without ending the loop.
                	if(numSet.contains(phoneNumber)){
                        continue;
                    }else{
                    	numSet.add(con.contactnum);
                    	map.put(con.contactname+con.contactnum+con.getPhotoUri()+con.contactid, con);
                    }
        		}
            } while (phoneCursor.moveToNext());
        } 
        
        // Closed only after the loop, and also when the cursor was empty.
        if (phoneCursor != null) {
                phoneCursor.close();
        }
        return map;
	}
	
	/**
	 * Returns true when any running service's class name equals serviceaction exactly; the match
	 * is on the class name, not on an intent action.
	 */
	public static boolean ServiceIsStart(Context context,String serviceaction){ //判断服务是否在运行
		boolean IsStart = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		// Only the first 30 running services are returned and checked, so a service beyond that
		// count reads as not running.
		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) { 
			String className = serviceList.get(i).service.getClassName(); 
			if (serviceaction.equals(className)) { 
				IsStart = true; 
				break; 
	        } 
	    }
		return IsStart;
	}
	
	/**
	 * Same query as getContactsMap, but the map is keyed by normalized number only.
	 */
	public static HashMap<String, ContactInfo> getNumContactsMap(Context context){
		// Keyed by normalized number alone, so a lookup by number returns the first contact by
		// name order that owns it.
		HashMap<String, ContactInfo> NumContactsMap = new HashMap<String, ContactInfo>();
		ContentResolver resolver = context.getContentResolver();
    	Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
                new String[] {
                		Phone.NUMBER, Phone.DISPLAY_NAME, 
                        Phone.PHOTO_ID, Phone.CONTACT_ID
                        },
                null,
                null,
                Phone.DISPLAY_NAME+" COLLATE LOCALIZED ASC"); //返回名字首字母按中文排序
    	
    	Set<String> numSet = new HashSet<String>();
        if (phoneCursor != null && phoneCursor.moveToFirst()) {
            do {
                String phoneNumber = phoneCursor.getString(0);
                String contactName = phoneCursor.getString(1);
                Long photoId = phoneCursor.getLong(2);
                int contactId = phoneCursor.getInt(3);
                ContactInfo con = new ContactInfo();
                con.contactname = contactName;
                con.setNamePinyin(con.contactname);
                con.statu = "1";
                String num = phoneNumber;
                if(num!=null&&!num.equals("")){
        		 	   num = num.replace(" ", "");
        		 	 con.defaultcontactnum = num;
               }
        		List<String> meslist = new ValidationPhone().validation(con.defaultcontactnum);//对电话进行验证处理
        		if(meslist.size()==2&&meslist.get(0).toString().equals("true")){
                	con.contactnum = phoneNumber = meslist.get(1).toString();
                	con.contactid = ""+contactId;
					if(numSet.contains(phoneNumber)){
        				continue;
        			}else{
        				numSet.add(phoneNumber);
        				NumContactsMap.put(phoneNumber, con);
        			}        			
        		}
        		// The photo URI is set after the put; the map holds this same object, so the
        		// stored entry still receives it.
        		if (photoId > 0 ) {
            		con.setPhotoUri(ContentUris.withAppendedId(Contacts.CONTENT_URI,contactId).toString());
               } else{
            	   con.setPhotoUri("no");
               }
            } while (phoneCursor.moveToNext());
        } 
        
        if (phoneCursor != null) {
                phoneCursor.close();
        }
        return NumContactsMap;
	}
	
}
