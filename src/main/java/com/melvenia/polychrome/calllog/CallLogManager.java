/*
 * Chooses a call-log reader from the platform API level and returns that reader's call records.
 * The constructor keeps only the content resolver, and getCallLogs builds the reader on its first
 * call, then reuses it on later calls to the same manager.
 */
package com.melvenia.polychrome.calllog;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.melvenia.polychrome.contact.model.CallRecord;

import java.util.List;

public class CallLogManager{

	private static CallLogManager instance;

	private Context context=null;
	private ContentResolver resolver = null;
	
	private CallLogReader reader = null;
	
	private CallLogManager(Context ctx){
		resolver=ctx.getContentResolver();
	}
	
	// the instance field is never assigned, so a new manager is created on every call
	public static CallLogManager getInstance(Context context){
		return instance==null ? new CallLogManager(context) : instance;
	}
	
	private void initReader()throws Exception{
		if(resolver!=null){
			// Build.VERSION.SDK is the API level as a string, so "3" and "4" get the legacy reader
			// and any other value gets the modern one.
			String sdk=Build.VERSION.SDK;
			if(sdk.equals("3")||sdk.equals("4")){
				reader=new LegacyCallLogReader(resolver);
			}else{
				reader=new ModernCallLogReader(resolver);
			}
		}
	}
	
	public List<CallRecord> getCallLogs() throws Exception {
		
		if(reader==null){
			initReader();
		}
		
		return reader.getCallLogs();
	}

}
