package com.melvenia.polychrome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.melvenia.control.bean.AuthedContact;
import com.melvenia.control.bean.Contact;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.CaiYinContactBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.PhoneAction;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.ui.MyApp;

import java.util.HashMap;

/**
 * 联系人服务: keeps the local contact table in step with the phone's address book
 * (startLocalContactUpdate) and marks the contacts who have opened 彩印 (startSync).
 */
public class PolychromeContactService extends Service {

	private ContentObserver contactObserver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 通讯录变化时重新读取本地联系人并同步状态
		contactObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						startLocalContactUpdate();
						startSync();
					}
				}).start();
			}
		};
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(contactObserver);
		super.onDestroy();
	}

	/**
	 * 读取手机通讯录，存入本地联系人表，并记下联系人个数
	 */
	public void startLocalContactUpdate() {
		Context context = MyApp.getInstance();
		HashMap<String, ContactInfo> contacts = PhoneAction.getNumContactsMap(context);
		ContactsBiz contactsBiz = new ContactsBiz(context);
		contactsBiz.insertContactInfo(contacts.entrySet().iterator(), "0");
		Setting.saveContactAccount(contacts.size());
		PrintLog.i("PolychromeContactService", "本地联系人更新:" + contacts.size());
	}

	/**
	 * 联系人状态同步: the contacts the server lists as related have opened 彩印 (statu "0")
	 */
	public static void startSync() {
		Context context = MyApp.getInstance();
		ResultUtil<AuthedContact> result = new CaiYinContactBiz(context).relevance();
		if (result == null || !result.isSuccessed() || result.getAttachObj() == null
				|| result.getAttachObj().phoneContactList == null) {
			return;
		}
		HashMap<String, ContactInfo> opened = new HashMap<String, ContactInfo>();
		for (Contact contact : result.getAttachObj().phoneContactList) {
			ContactInfo info = new ContactInfo();
			info.contactnum = contact.phone;
			info.statu = "0";
			info.photoUri = contact.avatarThmub;
			opened.put(contact.phone, info);
		}
		new ContactsBiz(context).updateContactsInfoList(opened.entrySet().iterator());
		PrintLog.i("PolychromeContactService", "联系人状态同步:" + opened.size());
	}
}
