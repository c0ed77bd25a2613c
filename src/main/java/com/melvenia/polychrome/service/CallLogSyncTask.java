package com.melvenia.polychrome.service;

import android.database.Cursor;
import android.provider.CallLog;

import com.melvenia.polychrome.bean.base.CRSInfo;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.util.ApiResult;

/**
 * After a call: asks the server what the last call's number shows and keeps it in the showing
 * table, so that the next call from that number shows it at once.
 */
class CallLogSyncTask implements Runnable {

	private final MyService service;

	CallLogSyncTask(MyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String number = null;
		Cursor cursor = null;
		try {
			cursor = service.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls.NUMBER }, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			if (cursor != null && cursor.moveToFirst()) {
				number = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (number == null || number.equals("")) {
			return;
		}
		CaiXiangMySettingBiz biz = new CaiXiangMySettingBiz();
		ApiResult<CRSInfo> result = biz.display(number);
		if (result != null && result.isSuccess() && result.getData() != null
				&& result.getData().getContent() != null) {
			biz.update_showing(result.getData(), number);
		}
	}
}
