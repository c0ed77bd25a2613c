/*
 * Wraps the phonebook calls of ContactService for the stored account. The constructor copies the
 * phone, password, client id and key, login flag, mode and server number once, and each method
 * passes them, with its own arguments, to one service call. The checks run in this order: network
 * (code 18, which getAuthedContacts and addContacts skip), then the login flag (code 9), then a
 * null service instance (code 8). Each of these cases returns a result object instead of throwing.
 * Because the fields are never refreshed, a login made after construction is only seen by a new
 * instance.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.api.ContactService;
import com.melvenia.control.bean.AddContactResult;
import com.melvenia.control.bean.AuthedContact;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.polychrome.bean.CxContact;
import com.melvenia.control.bean.CxContacts;
import com.melvenia.control.bean.NewContact;
import com.melvenia.control.bean.NewContactInfo;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.ObjectToXml;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;

/**
 * 联系人相关
 */
public class ContactClient {
	private ContactService client = null;

	Context context;
	/**
	 * These are the defaults kept when no stored setting exists; with saveLogin left at "0", every
	 * login-gated method returns code 9.
	 */
	String phone = "";
	String password = "";
	String mode = "1";
	int serverAddress = 3;
	String clientId;
	String saveLogin = "0";
	String clientKey;

	public ContactClient(Context context) {
		this.context = context;
		Setting.initSetting(context);
		client = ContactService.getInstance();
		SettingManager sm = new SettingManager(context);
		CaiXiangSetting set = sm.getSetting();
		if (set != null) {
			phone = set.getPhone_num();
			password = set.getPassword();
			clientId = set.getClientid();
			clientKey = set.getClientKey();
			saveLogin = set.getSavelogin();
			mode = set.getMode();
			// Integer.valueOf throws NumberFormatException when the stored address is not a
			// decimal integer, so a bad setting fails construction rather than a later call.
			serverAddress = Integer.valueOf(set.getServerAddress());
		}
	}

	/**
	 * 获取已设定提醒的联系人列表（不检查网络）
	 */
	public ResultUtil<AuthedContact> getAuthedContacts() {
		// Only the exact string "1" counts as logged in; the null and empty tests just keep equals
		// off a null value and fall into the same branch.
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultUtil<AuthedContact>(9, "当前状态是未登录状态，请登录之后重试", null);
		} else {
			if (client == null) {
				return new ResultUtil<AuthedContact>(8, "未知异常", null);
			} else {
				return client.queryRelevance(phone, password, mode, serverAddress, context, clientId, clientKey);
			}
		}
	}

	/**
	 * 上传通信录
	 * 
	 * @param cxContactList
	 */
	public ResultEntity uploadContacts(ArrayList<CxContact> cxContactList) {
		// The XML is built before the network check, so it is produced even when the method then
		// returns code 18.
		String contactsXml = CxContacts.getCxContacts(cxContactList);
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				// Sends "1" as the sync type; backupContacts is the same call except that it sends
				// "2".
				return client.syncPhonebook(phone, password, "", "1", contactsXml, mode, serverAddress, context, clientId, clientKey);
			}
		}
	}

	/**
	 * 联系人备份
	 * 
	 * @param cxContactList
	 */
	public ResultEntity backupContacts(ArrayList<CxContact> cxContactList) {
		String contactsXml = CxContacts.getCxContacts(cxContactList);
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				return client.syncPhonebook(phone, password, "", "2", contactsXml, mode, serverAddress, context, clientId, clientKey);
			}
		}
	}

	/**
	 * 查询该人是否在通讯录
	 * 
	 * @param contactId
	 */
	public ResultEntity queryContact(String contactId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				// Reuses syncPhonebook with the contact id in the third slot and an empty type and
				// XML, which is what separates this query from an upload or a backup.
				return client.syncPhonebook(phone, password, contactId, "", "", mode, serverAddress, context, clientId, clientKey);
			}
		}
	}

	/**
	 * 添加联系人（不检查网络）
	 * 
	 * @param newContacts
	 *            新联系人列表
	 * @param groupId
	 * @return ResultUtil，带有AddContactResult
	 */
	public ResultUtil<AddContactResult> addContacts(ArrayList<NewContact> newContacts, String groupId) {
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultUtil<AddContactResult>(9, "当前状态是未登录状态，请登录之后重试", null);
		} else {
			NewContactInfo newContactInfo = new NewContactInfo();
			newContactInfo.setNewContactList(newContacts);
			// Serialization runs after the login check but before the null check, and this method
			// has no network check, so offline callers still reach the service.
			String contactInfo = ObjectToXml.toXML(newContactInfo);
			if (client == null) {
				return new ResultUtil<AddContactResult>(8, "未知异常", null);
			} else {
				return client.addContact(phone, password, mode, groupId, contactInfo, serverAddress, context, clientId, clientKey);
			}
		}
	}

}
