/*
 * Bridges contact operations between a remote service and the local SQLite tables. The first group
 * of methods forwards to the shared PolyDao instance, passing the current user id from AppUtil,
 * and turns any timeout, protocol, I/O, JSON or runtime exception into a null result, so callers
 * must null-check every return. The second group builds a fresh ContactsInfoTable or
 * CxContactTable from the stored Context on each call and runs queries, inserts, updates and
 * deletes through TableDao. Local rows are mostly keyed by contactnum, with the type and statu
 * columns choosing which rows the list and update calls touch. delContactsInfoList(list) also
 * clears each contact's display data through PolyBiz.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import android.content.ContentValues;
import android.content.Context;

import com.melvenia.polychrome.db.table.ContactsInfoTable;
import com.melvenia.polychrome.db.table.CxContactTable;
import com.melvenia.polychrome.db.TableDao;
import com.melvenia.polychrome.bean.base.CxContact;
import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.bean.poly.ContactListInfo;
import com.melvenia.polychrome.bean.poly.UserInfo;
import com.melvenia.polychrome.dao.httpImpl.PolyDao;
import com.melvenia.util.ResultEntity;
import com.melvenia.util.ResultData;
import com.melvenia.util.AppUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class ContactsBiz {
	
	/**
	 * Set once in the constructor from PolyDao.getInstance(); every network method in this class
	 * goes through it.
	 */
	private PolyDao polyDao =null;
	/**
	 * Used only by the local-table methods, which build their table helpers from it on every call.
	 */
	private Context context =null;
    
	
    public ContactsBiz(Context context)
    {
    	this.context = context;
    	polyDao=PolyDao.getInstance();
    }
    
    /**
     * 新增联系人
     * @param contactid 联系人ID
     * @return ResultData<ContactInfo>，失败时为null
     */
	public ResultData<ContactInfo> addContacts(String contactid){
		ResultData<ContactInfo> result =null;
		try {
			// ConnectTimeoutException, SocketTimeoutException and ClientProtocolException are all
			// subclasses of IOException, so their catches must stay above the IOException catch or
			// the class will not compile. Any of these failures leaves result null, and a caller
			// cannot tell a timeout from a parse error.
			result=polyDao.addContacts(AppUtil.getUserId(),contactid);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	/**
	 * 删除联系人
	 * @param contactid 联系人ID
	 * @return ResultEntity，失败时为null
	 */
	public ResultEntity delContacts(String contactid){
		ResultEntity result =null;
		try {
			// The same rule holds here: any listed exception is dropped and null is returned, so a
			// null result does not say whether the server removed the contact.
			result=polyDao.delContacts(AppUtil.getUserId(),contactid);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	
	/**
	 * 关注好友
	 * @param contactid  联系人ID
	 * @return ResultEntity，失败时为null
	 */
	public ResultEntity addFriends(String contactid){
		ResultEntity result =null;
		try {
			// A null return covers every caught failure; a non-null ResultEntity is whatever
			// PolyDao produced from the server reply.
			result=polyDao.addFriend(AppUtil.getUserId(),contactid);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	
	/**
	 * 删除关注
	 * @param contactid 联系人ID
	 * @return ResultEntity，失败时为null
	 */
	public ResultEntity delFriends(String contactid){
		ResultEntity result =null;
		try {
			// Follows the same null-on-failure pattern as addFriends.
			result=polyDao.delFriend(AppUtil.getUserId(),contactid);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	
	/**
	 * 获取所有联系人、好友
	 * @return ResultData<ContactListInfo>，失败时为null
	 */
	public ResultData<ContactListInfo> queryAllContacts(){
		ResultData<ContactListInfo> result =null;
		try {
			// Only the user id is sent; for incremental updates, use syncContacts with the
			// previous sync time and key.
			result=polyDao.queryAllContacts(AppUtil.getUserId());
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	/**
	 * 同步联系人
	 * @param lastSyncTime 上次更新时间
	 * @param lastSyncKey 上次更新标记
	 * @return ResultData<ContactListInfo>，失败时为null
	 */
	public ResultData<ContactListInfo> syncContacts(String lastSyncTime,String lastSyncKey){
		ResultData<ContactListInfo> result =null;
		try {
			// Both sync markers are passed through as given, together with the current user id.
			result=polyDao.syncContacts(AppUtil.getUserId(),lastSyncTime,lastSyncKey);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	
	/**
	 * 通讯录中查联系人信息
	 * @param contact 联系人
	 * @return ResultData<UserInfo>，失败时为null
	 */
	public ResultData<UserInfo> queryContact(String contact){
		ResultData<UserInfo> result =null;
		try {
			// The looked-up contact string is sent with the current user id; every caught failure
			// yields null.
			result=polyDao.queryContact(AppUtil.getUserId(),contact);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	/////////////////////////通讯录同步信息//////////////////
	/**
	 * 删除type为-1的联系人数据
	 */
	public void delContactsInfoList(){
		ContactsInfoTable contactsInfoTable = new ContactsInfoTable(context);
		TableDao<ContactInfo> contactsInfoTableDao = new TableDao<ContactInfo>(contactsInfoTable);
		// Binds "-1" as an argument, so every row in the table whose type column is -1 is removed,
		// whatever its other fields hold.
		contactsInfoTableDao.delete("type=?", new String[]{"-1"});
	}
	 
	/**
	 * 查询联系人列表，按namepinyin排序
	 * @param type 类型
	 * @param statu 状态，为空时不限；为1时同时包含状态2
	 * @param key 搜索关键字，为空时不限
	 * @return ArrayList<ContactInfo>
	 */
	public ArrayList<ContactInfo> getContactListInfo(String type,String statu,String key){
		ContactsInfoTable contactsInfoTable = new ContactsInfoTable(context);
		TableDao<ContactInfo> contactsInfoTableDao = new TableDao<ContactInfo>(contactsInfoTable);
		// type and statu are written into the SQL text as they are, while key is bound. Example:
		// type "0", statu "1", key "li" gives "type=0 and (statu=1 or statu=2) and ( contactname
		// like ? or contactnum like ? or namepinyin like ?)" with three "%li%" arguments.
		String where="type="+type;
		// Stays null when there is no key, so queryList gets no arguments; the number of ? marks
		// must always equal the length of this array.
		String[] whereArgs=null;
		if(statu!=null&&!statu.equals(""))
		{
			if(statu.equals("1"))
			{
				where+=" and (statu="+statu+" or statu=2)";
			}else
			{
				where+=" and statu="+statu;
			}
		}
		if(key!=null&&!key.equals(""))
		{
			// 关键字以参数绑定，不拼入SQL
			String like="%"+key+"%";
			where += " and ( contactname like ? or contactnum like ? or namepinyin like ?)";
			whereArgs=new String[]{like,like,like};
		}
		
		// COLLATE LOCALIZED is Android's SQLite collation, which orders namepinyin by the device
		// locale.
		return contactsInfoTableDao.queryList(where, whereArgs, " namepinyin COLLATE LOCALIZED asc");

	}
	
	/**
	 * 查询CxContact列表，按namepinyin排序
	 * @param type 类型
	 * @param statu 状态，为空时不限
	 * @param key 搜索关键字，为空时不限
	 * @return ArrayList<CxContact>
	 */
	public ArrayList<CxContact> getCxContactList(String type,String statu,String key){
		CxContactTable contactsInfoTable = new CxContactTable(context);
		TableDao<CxContact> contactsInfoTableDao = new TableDao<CxContact>(contactsInfoTable);
		// Unlike getContactListInfo, statu "1" here matches only statu=1, with no extra status 2.
		String where="type="+type;
		String[] whereArgs=null;
		if(statu!=null&&!statu.equals(""))
		{
			where+=" and statu="+statu;
		}
		if(key!=null&&!key.equals(""))
		{
			// 关键字以参数绑定，不拼入SQL
			String like="%"+key+"%";
			where += " and ( contactname like ? or contactnum like ? or namepinyin like ?)";
			whereArgs=new String[]{like,like,like};
		}
		
		// Sorts the same way as getContactListInfo, but the rows come from the CxContact table.
		return contactsInfoTableDao.queryList(where, whereArgs, " namepinyin COLLATE LOCALIZED asc");

	}
	
	/**
	 * 插入联系人数据
	 * @param contactInfo 通讯录实体
	 * @param type 类型
	 */
	public boolean insertContactInfo(ContactInfo contactInfo,String type){
		ContactsInfoTable contactsInfoTable = new ContactsInfoTable(context);
		TableDao<ContactInfo> contactsInfoTableDao = new TableDao<ContactInfo>(contactsInfoTable);
		// Overwrites the caller's object, so after this call contactInfo.type holds the given
		// type.
		contactInfo.type=type;
		// Returns the insert result straight from TableDao.
		return contactsInfoTableDao.insert(contactInfo);
	}
	
	/**
	 * 更新联系人数据
	 */
	public void updateContactInfoList()
	{
		// Hands the work to ContactsInfoTable's own updateContactList.
		new ContactsInfoTable(context).updateContactList();
	}
	
	/**
	 * 更新联系人数据
	 * @param contactsInfo 通讯录实体
	 */
	public void updateContactInfoList(ContactInfo contactsInfo)
	{
		new ContactsInfoTable(context).updateContactList(contactsInfo);
	}
	
	/**
	 * 按contactnum更新联系人数据
	 * @param contactsInfo 通讯录实体
	 */
	public void updateContactInfo(ContactInfo contactsInfo){
		ContactsInfoTable contactsInfoTable = new ContactsInfoTable(context);
		TableDao<ContactInfo> contactsInfoTableDao = new TableDao<ContactInfo>(contactsInfoTable);
		// statu falls back to "1" when null, and type is always set to "0". contactname and
		// defaultcontactnum are written only when non-null, so null fields keep their stored
		// values.
		ContentValues values = new ContentValues();
		if(contactsInfo.statu!=null)
		{
			values.put("statu", contactsInfo.statu);
		}else
		{
			values.put("statu", "1");
		}
		values.put("type", "0");
		if (contactsInfo.contactname != null)
			values.put("contactname", contactsInfo.contactname);
		if (contactsInfo.defaultcontactnum != null)
			values.put("defaultcontactnum", contactsInfo.defaultcontactnum);
		// Updates every row with this contactnum; if no row matches, nothing changes.
		contactsInfoTableDao.update(values, " contactnum=?", 
                new String[] { contactsInfo.contactnum });
	}
	
	/**
	 * 按contactnum更新联系人状态
	 * @param contactsInfo 
	 */
	public void updateContactStatu(ContactInfo contactsInfo){
		ContactsInfoTable contactsInfoTable = new ContactsInfoTable(context);
		TableDao<ContactInfo> contactsInfoTableDao = new TableDao<ContactInfo>(contactsInfoTable);
		// Unlike updateContactInfo, only statu is written; type and the name fields are left as
		// stored.
		ContentValues values = new ContentValues();
		if(contactsInfo.statu!=null)
		{
			values.put("statu", contactsInfo.statu);
		}else
		{
			values.put("statu", "1");
		}
		contactsInfoTableDao.update(values, " contactnum=?", 
                new String[] { contactsInfo.contactnum });
	}
	
	/**
	 * 根据contactnum查询联系人
	 * @param contactsInfo 
	 * @return ContactInfo
	 */
	public ContactInfo getContactInfo(ContactInfo contactsInfo){
		ContactsInfoTable contactsInfoTable = new ContactsInfoTable(context);		
		TableDao<ContactInfo> userDao = new TableDao<ContactInfo>(contactsInfoTable);
		// Only contactnum from the argument is used; its other fields play no part in the lookup.
		ContactInfo entity = userDao.queryOne(" contactnum=?", 
                new String[] { contactsInfo.contactnum });
		return entity;
	}
	
	/**
	 * 根据contactid判断是否存在联系人
	 * @param contactid 联系人ID
	 * @return
	 */
	public Boolean hasContact(String contactid){
		ContactsInfoTable contactsInfoTable = new ContactsInfoTable(context);		
		TableDao<ContactInfo> userDao = new TableDao<ContactInfo>(contactsInfoTable);
		ContactInfo entity = userDao.queryOne(" contactid=?", 
                new String[] { contactid });
		// Returns true only when a row with this contactid exists and its contactnum is non-empty.
		// For example, a stored row whose contactnum is "" gives false.
		if(entity!=null)
		{
			if(entity.contactnum!=null&&!entity.contactnum.equals(""))
			{
				return true;
			}else
			{
				return false;
			}
		}else
		{
			return false;
		}
	}
	
	/**
	 * 查询type为指定值且statu不等于指定值的联系人，按contactname排序
	 * @param type 类型
	 * @param statu 排除的状态
	 * @return
	 */
	public ArrayList<ContactInfo> getContactIsFriendListInfo(String type,String statu){
		ContactsInfoTable contactsInfoTable = new ContactsInfoTable(context);		
		TableDao<ContactInfo> userDao = new TableDao<ContactInfo>(contactsInfoTable);
		// Both values are bound, statu is the status to exclude, and results are sorted by
		// contactname rather than namepinyin.
		ArrayList<ContactInfo> list = userDao.queryList("type=? and statu!=?", 
                new String[] { type,statu },"contactname asc");
		return list;
	}
	
	/**
	 * 删除列表中的联系人及其展示信息
	 * @param contactList 需要删除的联系人
	 */
	public void delContactsInfoList(ArrayList<ContactInfo> contactList){
		PolyBiz polyBiz = new PolyBiz(context);
		ContactsInfoTable contactsInfoTable = new ContactsInfoTable(context);
		TableDao<ContactInfo> contactsInfoTableDao = new TableDao<ContactInfo>(contactsInfoTable);
		// For each entry, the table row goes first and then PolyBiz removes that contact's display
		// info, both by contactnum.
		for(int i=0;i<contactList.size();i++)
		{
				contactsInfoTableDao.delete( "contactnum=?",
		                new String[] { contactList.get(i).contactnum });
				polyBiz.delContactShowInfo(contactList.get(i).contactnum);
		}
	}
}
