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
import com.melvenia.polychrome.bean.CxContact;
import com.melvenia.control.biz.CaiYinContactBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.PhoneAction;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.ui.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 联系人同步: keeps the local contact store in step with the phone's contacts, and marks the
 * contacts that have opened the service (statu "0") from the server's list.
 */
public class PolychromeContactService extends Service {

    private ContentObserver contactObserver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Started by AppService: while it runs, a change in the phone's contacts updates the store and
     * syncs again.
     */
    @Override
    public void onCreate() {
        super.onCreate();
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
     * 本地联系人更新: the phone's contacts are saved into the store, and their count is kept.
     */
    public void startLocalContactUpdate() {
        Context context = MyApp.getInstance();
        HashMap<String, ContactInfo> contacts = PhoneAction.getContactsMap(context);
        new ContactsBiz(context).insertContactInfo(contacts.entrySet().iterator(), "0");
        Setting.saveContactAccount(contacts.size());
    }

    /**
     * 联系人状态同步: backs the phone book up to the server, then sets each contact's state from
     * the server's list of contacts that have opened the service.
     */
    public static synchronized void startSync() {
        Context context = MyApp.getInstance();
        HashMap<String, ContactInfo> contacts = PhoneAction.getContactsMap(context);
        CaiYinContactBiz biz = new CaiYinContactBiz(context);
        ArrayList<CxContact> phoneBook = new ArrayList<CxContact>();
        for (ContactInfo info : contacts.values()) {
            phoneBook.add(new CxContact(info.contactnum));
        }
        biz.resetPhoneBook(phoneBook);

        ResultUtil<AuthedContact> result = biz.relevance();
        if (result == null || !result.isSuccessed() || result.getAttachObj() == null) {
            return;
        }
        Set<String> opened = new HashSet<String>();
        if (result.getAttachObj().getPhoneContactList() != null) {
            for (Contact contact : result.getAttachObj().getPhoneContactList()) {
                opened.add(contact.getPhone());
            }
        }
        for (Map.Entry<String, ContactInfo> entry : contacts.entrySet()) {
            entry.getValue().statu = opened.contains(entry.getValue().contactnum) ? "0" : "1";
        }
        new ContactsBiz(context).updateContactsInfoList(contacts.entrySet().iterator());
    }
}
