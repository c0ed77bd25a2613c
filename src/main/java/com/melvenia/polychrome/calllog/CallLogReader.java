/*
 * Contract for classes that read the device call log into a list of call records.
 */
package com.melvenia.polychrome.calllog;

import com.melvenia.polychrome.contact.model.CallRecord;

import java.util.List;

public interface CallLogReader {

	public List<CallRecord> getCallLogs()throws Exception;

}
