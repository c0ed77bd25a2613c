/*
 * Queries the system call log through the content resolver and turns each row into a call record,
 * keeping one record per phone number. Rows arrive in the provider's default sort order, and the
 * first row met for a number wins, so later rows with that number are dropped. Fields are copied
 * onto the record only when they hold a usable value.
 */
package com.melvenia.polychrome.calllog;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;

import com.melvenia.polychrome.contact.model.CallRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LegacyCallLogReader implements CallLogReader{

	private ContentResolver resolver=null;
	public LegacyCallLogReader(ContentResolver resolver){
		this.resolver =resolver;
	}
	
	@Override
	public List<CallRecord> getCallLogs() {
		
		// Maps the raw number string to the first record stored for it, which is how later
		// duplicates are detected.
		HashMap<String,CallRecord> numberList=new HashMap<String,CallRecord>();
		
		List<CallRecord> callRecordList=null;
		CallRecord callRecord =null;
		
		//CallLog.Calls.TYPE type,  CallLog.Calls.DATE date ,   CallLog.Calls.NUMBER number ,   CallLog.Calls.CACHED_NAME name, CallLog.Calls.CACHED_NUMBER_TYPE numbertype, CallLog.Calls.CACHED_NUMBER_LABEL numberlabel, CallLog.Calls.DURATION duration
		final String[] projection=new String[]{CallLog.Calls._ID,CallLog.Calls.CACHED_NAME ,CallLog.Calls.CACHED_NUMBER_LABEL,CallLog.Calls.CACHED_NUMBER_TYPE,CallLog.Calls.DATE ,   CallLog.Calls.DURATION,CallLog.Calls.NEW,   CallLog.Calls.NUMBER , CallLog.Calls.TYPE};

		Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
		
		// The result list is created only when the cursor has rows, so an empty call log makes the
		// method return null rather than an empty list.
		if(cursor.getCount()>0){
			callRecordList=new ArrayList<CallRecord>();
			while (cursor.moveToNext()) {
				callRecord=new CallRecord();
				
				int _id =cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
				String cachedName=cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
				String cachedNumberType=cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
				String cachedNumberLabel=cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
				long date=cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
				long duration=cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
				int _new=cursor.getInt(cursor.getColumnIndex(CallLog.Calls.NEW));
				String number =cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
				int type =cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
				
				// Zero ids, null or empty strings, and non-positive dates or durations are
				// skipped, leaving those fields at the record's defaults.
				if(_id!=0){
					callRecord.set_id(_id);
				}
				if(cachedName!=null && cachedName.length()>0){
					callRecord.setCachedName(cachedName);
				}
				if(cachedNumberType!=null && cachedNumberType.length()>0){
					callRecord.setCachedNumberType(cachedNumberType);
				}
				if(cachedNumberLabel != null && cachedNumberLabel.length()>0){
					callRecord.setCachedNumberLabel(cachedNumberLabel);
				}
				if(date>0){
					callRecord.setDate(date);
				}
				if(duration>0){
					callRecord.setDuration(duration);
				}
				// Only 0 and 1 set the new flag, to false and true; any other value leaves it
				// unset.
				if(_new!=-1){
					if(_new ==0){
						callRecord.setNew(false);
					}else if(_new ==1){
						callRecord.setNew(true);
					}
				}
				if (number != null && number.length() > 0) {
					// A number beginning with "-" drops the whole row before it can be added to
					// the list or used as a key.
					if(number.startsWith("-")){
						System.out.println("----continue---");
						continue;
					}
					callRecord.setNumber(number);
				}
			    if(type!=0){
			    	callRecord.setType(type);
			    }

			    // A null number is never added. An empty number is kept once under the empty key,
			    // with no number set on the record. Example: rows for 555, 777 and 555 in that
			    // order give two records, the first 555 and the 777.
			    if(number!=null){
			    	CallRecord record=numberList.get(number);
			    	if(record==null){
			    		numberList.put(number, callRecord);
				    	callRecordList.add(callRecord);
			    	}
			    }
			    
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return callRecordList;
	}
	

}
