/*
 * Reads and writes the local contact tables through ContactInfoDao and CxContactDao. Each method
 * builds its own DAO and DaoProxy from the stored Context, so no database objects are kept between
 * calls. Phone numbers and contact ids go through SecretUtils.encryptMode before they are bound or
 * matched, because the contactnum, defaultcontactnum and contactid columns are compared in that
 * form. Short numbers and the name and pinyin keywords stay as given. The list queries share one
 * pattern: a type filter, an optional status filter, and an optional keyword matched against name,
 * number and pinyin. Batch methods begin a transaction on their DAO, run the loop, and reach
 * commit only when nothing throws.
 */
package com.melvenia.control.biz;

import android.content.ContentValues;
import android.content.Context;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.polychrome.bean.CxContact;
import com.melvenia.control.bean.GetCornetBindingResult;
import com.melvenia.control.database.DaoProxy;
import com.melvenia.control.database2.ContactInfoDao;
import com.melvenia.control.database2.CxContactDao;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.SecretUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ContactsBiz {

    /**
     * The Context handed to every DAO constructor; the class keeps no other state.
     */
    private Context mContext = null;

    /**
     * 获取contacts对象
     */
    public ContactsBiz(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns null for any argument, as do delContacts, addFriends and delFriends below, so
     * callers of these four never get a result object.
     */
    public ResultUtil<ContactInfo> addContacts(String contacts) {
        return null;
    }

    public ResultEntity delContacts(String transid) {
        return null;
    }

    public ResultEntity addFriends(String contactNum) {
        return null;
    }

    public ResultEntity delFriends(String contactNum) {
        return null;
    }

    /**
     * 删除 type 为 "-1" 的联系人
     */
    public void delContactsInfoList() {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // The "-1" is passed as a bound argument, so one delete removes every row of that type and
        // leaves other types alone.
        proxy.delete("type=?", new String[] { "-1" });
    }

    /**
     * 查询所有联系人
     * 
     * @param isFriend
     *            是否好友
     * @param statu
     *            联系人状态，为null 不作为条件筛选
     * @param keyWord
     *            搜索关键字，为null不作为条件筛选
     * @return ArrayList<ContactInfo>
     */
    public ArrayList<ContactInfo> getContactListInfo(String isFriend,
            String statu, String keyWord) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // isFriend is written into the SQL text as it is, so it must be a bare value such as 0 or
        // 1. With isFriend "1" and statu "1" the selection becomes type=1 and (statu=1 or
        // statu=2).
        String selection = "type=" + isFriend;
        if (null != statu && !statu.equals("")) {
            // Asking for status 1 also returns rows with status 2; any other non-empty status must
            // match exactly, and a null or empty status adds no condition.
            if (statu.equals("1")) {
                selection += " and (statu=" + statu + " or statu=2)";
            } else {
                selection += " and statu=" + statu;
            }

        }
        String[] selectionArgs = null;
        // The three placeholders take the keyword in order: plain for contactname, passed through
        // encryptMode for contactnum because numbers are stored in that form, and plain again for
        // namepinyin. For the keyword 138, the name and pinyin patterns are both %138%.
        if (null != keyWord && !keyWord.equals("")) {
            // 关键字通过参数绑定传入，不直接拼接进 SQL
            selection += " and ( contactname like ? or contactnum like ? or namepinyin like ?)";
            selectionArgs = new String[] { "%" + keyWord + "%",
                    "%" + SecretUtils.encryptMode(keyWord) + "%",
                    "%" + keyWord + "%" };
        }

        // selectionArgs stays null when there is no keyword, which matches a selection with no
        // placeholders; rows are sorted ascending by namepinyin using the LOCALIZED collation.
        ArrayList<ContactInfo> conList = proxy.queryOrdered(selection, selectionArgs,
                " namepinyin COLLATE LOCALIZED asc");
        return conList;
    }

    /**
     * 查询所有联系人 分页
     * 
     * @param isFriend
     *            是否好友
     * @param statu
     *            联系人状态，为null 不作为条件筛选
     * @param keyWord
     *            搜索关键字，为null不作为条件筛选
     * @return ArrayList<ContactInfo>
     */
    public ArrayList<ContactInfo> getContactListInfoLimit(String isFriend,
            String statu, String keyWord, String offset, String count) {
        // Builds the same selection as the three-argument getContactListInfo; only the paging
        // clause at the end differs.
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        String selection = "type=" + isFriend;
        if (null != statu && !statu.equals("")) {
            if (statu.equals("1")) {
                selection += " and (statu=" + statu + " or statu=2)";
            } else {
                selection += " and statu=" + statu;
            }
        }

        String[] selectionArgs = null;
        if (null != keyWord && !keyWord.equals("")) {
            // 关键字通过参数绑定传入，不直接拼接进 SQL
            selection += " and ( contactname like ? or contactnum like ? or namepinyin like ?)";
            selectionArgs = new String[] { "%" + keyWord + "%",
                    "%" + SecretUtils.encryptMode(keyWord) + "%",
                    "%" + keyWord + "%" };
        }

        // offset and count are joined into one comma-separated limit string, so "20" and "0"
        // give "20,0".
        return proxy.queryGrouped(selection, selectionArgs,
                " namepinyin COLLATE LOCALIZED asc", null,
                offset + "," + count);
    }

    /**
     * 查询某个联系人
     * 
     * @param isFriend
     *            是否好友
     * @param phoneNum
     *            phoneNum号码 为null 不作为条件筛选
     * @return ArrayList<ContactInfo>
     */
    public ArrayList<ContactInfo> getContactListInfo(String isFriend,
            String phoneNum) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // With no phone number this lists every contact of the type. Otherwise the encrypted
        // number is written into the SQL text inside double quotes instead of being bound. Status
        // is not filtered here.
        String selection = "type=" + isFriend;

        if (null != phoneNum && !phoneNum.equals("")) {
            selection += " and contactnum like \"%"
                    + SecretUtils.encryptMode(phoneNum) + "%\"";
        }

        return proxy.queryOrdered(selection, null,
                " namepinyin COLLATE LOCALIZED asc");
    }

    /**
     * 查询彩印联系人
     * 
     * @param keyWord
     *            搜索关键字，为null不作为条件筛选
     * @return ArrayList<CxContact>
     */
    public ArrayList<CxContact> getCxContactList(String type, String statu,
            String keyWord) {
        CxContactDao contactsDao = new CxContactDao(mContext);
        DaoProxy<CxContact> proxy = new DaoProxy<CxContact>(contactsDao);

        // Status matches exactly here: unlike the ContactInfo lists, status 1 does not also bring
        // in status 2.
        String selection = "type=" + type;
        if (null != statu && !statu.equals("")) {
            selection += " and statu=" + statu;
        }
        String[] selectionArgs = null;
        if (null != keyWord && !keyWord.equals("")) {
            // 关键字通过参数绑定传入，不直接拼接进 SQL
            selection += " and ( contactname like ? or contactnum like ? or namepinyin like ?)";
            selectionArgs = new String[] { "%" + keyWord + "%",
                    "%" + SecretUtils.encryptMode(keyWord) + "%",
                    "%" + keyWord + "%" };
        }
        return proxy.queryOrdered(selection, selectionArgs,
                " namepinyin COLLATE LOCALIZED asc");
    }

    /**
     * 插入联系人
     * 
     * @param contactInfo
     *            联系人
     * @param isFriend
     *            是否好友
     * @return boolean 保存结果
     */
    public boolean insertContactInfo(ContactInfo contactInfo, String isFriend) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // Sets the caller's contactInfo.type to isFriend before saving, so the object passed in is
        // changed as well.
        contactInfo.type = isFriend;

        return proxy.save(contactInfo);

    }

    /**
     * 重置联系人的type
     */
    public void updateContactInfoList() {
        // Hands the whole reset to ContactInfoDao.resetType, without a proxy and without any
        // condition from this class.
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        contactsDao.resetType();
    }

    /**
     * 更新联系人状态
     */
    public void updateContactInfoList(ContactInfo contactInfo) {
        // Hands the status change to ContactInfoDao.updateStatus, which receives the whole
        // ContactInfo.
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        contactsDao.updateStatus(contactInfo);
    }

    /**
     * 更新一条联系人信息
     * 
     * @param contactInfo
     *            联系人信息
     */
    public void updateContactInfo(ContactInfo contactInfo) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // A null statu is written as "1", and type is always set to "0". Name and default number
        // are written only when they are non-null, so a null field keeps its stored value instead
        // of being cleared.
        ContentValues values = new ContentValues();
        if (null != contactInfo.statu) {
            values.put("statu", contactInfo.statu);
        } else {
            values.put("statu", "1");
        }
        values.put("type", "0");
        if (null != contactInfo.contactname) {
            values.put("contactname", contactInfo.contactname);
        }
        // The default number is stored through encryptMode, the same form as contactnum.
        if (null != contactInfo.defaultcontactnum) {
            values.put("defaultcontactnum",
                    SecretUtils.encryptMode(contactInfo.defaultcontactnum));
        }

        // Rows are matched on the encrypted contactnum, so contactInfo.contactnum must hold the
        // plain number; every row with that number gets these values.
        proxy.update(values, " contactnum=?",
                new String[] { SecretUtils.encryptMode(contactInfo.contactnum) });
    }

    /**
     * 更新联系人状态
     * 
     * @param contactInfo
     *            联系人
     */
    public void updateContactStatu(ContactInfo contactInfo) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // Uses the same "1" default for statu as updateContactInfo, but photoUri and photoType are
        // always put, so null values are written as NULL.
        ContentValues values = new ContentValues();
        if (null != contactInfo.statu) {
            values.put("statu", contactInfo.statu);
        } else {
            values.put("statu", "1");
        }
        values.put("photouri", contactInfo.photoUri);
        values.put("photoType", contactInfo.photoType);
        proxy.update(values, " contactnum=?",
                new String[] { SecretUtils.encryptMode(contactInfo.contactnum) });
    }

    /**
     * 更新联系人短号
     * 
     * @param contactInfo
     *            联系人
     */
    public void updateContactShortNum(ContactInfo contactInfo) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        ContentValues values = new ContentValues();
        // When getBindingShortNum() is null the table is not touched and any stored short number
        // stays.
        if (null != contactInfo.getBindingShortNum()) {
            values.put("shortnum", contactInfo.getBindingShortNum());
            proxy.updateRecords(values, " contactnum=?",
                    new String[] { SecretUtils.encryptMode(contactInfo.contactnum) });
        }
    }

    /**
     * 获取单个联系人信息
     * 
     * @param contactInfo
     *            联系人信息
     * @return ContactInfo 联系人信息
     */
    public ContactInfo getContactInfo(ContactInfo contactInfo) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // Only the contactnum of the argument is used, and it is matched in encrypted form; any
        // other field of the argument is ignored.
        ContactInfo contact = proxy.queryOne(" contactnum=?",
                new String[] { SecretUtils.encryptMode(contactInfo.contactnum) });
        return contact;
    }

    /**
     * 本地查询某个联系人信息
     * 
     * @param contactNum
     *            根据contactNum查询
     * @return ContactInfo
     */
    public ContactInfo getLocalContactInfo(String contactNum) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);

        // The same lookup as getContactInfo, taking the plain number directly instead of a
        // ContactInfo.
        ContactInfo contactInfo = proxy.queryOne(" contactnum=?",
                new String[] { SecretUtils.encryptMode(contactNum) });
        return contactInfo;
    }

    /**
     * 短号获取长号
     * 
     * @param shortNum
     *            短号
     * @return String contactnum
     */
    public String getPhoneNum(String shortNum) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // shortnum is bound as given, without encryptMode, because updateContactShortNum stores
        // short numbers unencrypted. A missing row and an empty contactnum both return null.
        ContactInfo info = proxy.queryOne(" shortnum=?",
                new String[] { shortNum });
        if (null != info && null != info.contactnum
                && !info.contactnum.equals("")) {
            return info.contactnum;
        } else {
            return null;
        }
    }

    /**
     * 根据联系人id判断是否存在带号码的联系人
     * 
     * @param contactId
     *            联系人id
     * @return Boolean
     */
    public Boolean hasContactWithNumber(String contactId) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // contactid is matched in encrypted form. The result is true only when a row exists and
        // its contactnum is non-empty; the boxed Boolean is never null.
        ContactInfo contactInfo = proxy.queryOne(" contactid=?",
                new String[] { SecretUtils.encryptMode(contactId) });
        if (null != contactInfo && null != contactInfo.contactnum
                && !contactInfo.contactnum.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public ArrayList<ContactInfo> getContactIsFriendListInfo(String isFriend,
            String statu) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // Both values are bound, so this lists rows of the given type whose status differs from
        // statu. They are sorted by contactname with the default collation, not by pinyin.
        String selection = "type=? and statu!=?";
        return proxy.queryOrdered(selection, new String[] { isFriend, statu },
                "contactname" + " asc");
    }

    /**
     * 删除数组中联系人
     * 
     * @param array
     *            删除联系人数组
     */
    public void delContactsInfoList(ArrayList<ContactInfo> array) {
        ContactInfoDao contactDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactDao);
        // Each contact is deleted by its encrypted number inside one transaction. An exception
        // from any delete skips commitTransaction, and endTransaction runs in finally either way.
        // An empty list commits with no change.
        contactDao.beginTransaction();
        try {
            for (int i = 0; i < array.size(); i++) {
                proxy.delete("contactnum=?", new String[] { SecretUtils.encryptMode(array.get(i).contactnum) });
            }
            contactDao.commitTransaction();
        } catch (Exception e) {
        } finally {
            contactDao.endTransaction();
        }
    }

    /**
     * 批量更新联系人
     * 
     * @param it
     *            更新联系人队列
     */
    public void updateContactsInfoList(Iterator<Map.Entry<String, ContactInfo>> it) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // Each map value goes through updateContactStatu, which creates its own DAO; this method
        // begins and ends its transaction on its own DAO instance.
        contactsDao.beginTransaction();
        try {
            while (it.hasNext()) {
                this.updateContactStatu(it.next().getValue());
            }
            contactsDao.commitTransaction();
        } catch (Exception e) {
        } finally {
            contactsDao.endTransaction();
        }
    }

    /**
     * 批量添加联系人
     * 
     * @param iterator
     *            需添加的联系人Iterator
     * @param isFriend
     *            好友型
     * @return boolean 最后一条的保存结果
     */
    public boolean insertContactInfo(
            Iterator<Map.Entry<String, ContactInfo>> iterator, String isFriend) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        // Every contact's type is overwritten with isFriend before it is saved. An empty iterator
        // leaves flag false, and any exception also forces false.
        boolean flag = false;
        contactsDao.beginTransaction();
        try {
            ContactInfo contact;
            while (iterator.hasNext()) {
                contact = iterator.next().getValue();
                contact.type = isFriend;
                flag = proxy.save(contact);
            }

            contactsDao.commitTransaction();
        } catch (Exception e) {
            flag = false;
        } finally {
            contactsDao.endTransaction();
        }
        return flag;
    }

    /**
     * 查询完短号长号之后，更新联系人数据的短号信息
     * 
     * @param resultUtil
     *            短号信息结果
     */
    public void updateContactShortNum(GetCornetBindingResult resultUtil) {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        ContentValues values = new ContentValues();
        contactsDao.beginTransaction();
        // A single ContentValues is reused: each pass replaces shortnum with the entry's
        // shortMobile, then updates the rows whose encrypted contactnum equals that entry's
        // longMobile. The short number itself is stored unencrypted.
        int size = resultUtil.cornetBindingList.cornetBindingList.size();
        try {
            for (int i = 0; i < size; i++) {
                values.put("shortnum",
                        resultUtil.cornetBindingList.cornetBindingList.get(i).shortMobile);
                proxy.updateRecords(values, " contactnum=?",
                        new String[] { SecretUtils.encryptMode(resultUtil.cornetBindingList.cornetBindingList
                                .get(i).longMobile) });
            }
            contactsDao.commitTransaction();
        } catch (Exception e) {
        } finally {
            contactsDao.endTransaction();
        }
    }

    /**
     * 清除联系人库中已绑定的短号
     */
    public void updateClearShortNum() {
        ContactInfoDao contactsDao = new ContactInfoDao(mContext);
        DaoProxy<ContactInfo> proxy = new DaoProxy<ContactInfo>(contactsDao);
        ContentValues values = new ContentValues();
        // With a null selection every row is updated, setting shortnum to the empty string rather
        // than NULL, so afterwards getPhoneNum finds no contact for a real short number.
        values.put("shortnum", "");
        proxy.update(values, null, null);
    }

}
