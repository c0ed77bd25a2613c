/*
 * Handles the account's related contacts and phone book through the CaiXiangDao, reading the
 * account id and token from AppConfig on each call. The three phone-book methods share one dao
 * call, phonebook, and differ only in which argument carries the numbers. Reset and add pass them
 * as the fifth argument with mode "1" or "2", and delete passes them as the third argument with
 * the mode left empty. Exceptions are swallowed and yield null.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import com.melvenia.polychrome.bean.base.AuthedContact;
import com.melvenia.polychrome.dao.httpImpl.CaiXiangDao;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

public class CaiXiangContactBiz {
	private CaiXiangDao dao = null;

	public CaiXiangContactBiz() {
		dao = CaiXiangDao.getInstance();
	}

	public ApiResult<AuthedContact> getRelevance() {
		ApiResult<AuthedContact> result = null;
		
		try {
			result = dao.relevance(AppConfig.getAccountId(), AppConfig.getAccountToken());
		} catch (Exception e) {;}
		
		return result;
	}

	public ResultEntity resetPhoneBook(String phones) {
		ResultEntity result = null;

		try {
			result = dao
					.phonebook(AppConfig.getAccountId(), AppConfig.getAccountToken(), "", "1", phones);
		} catch (Exception e) {
		}

		return result;
	}

	public ResultEntity addPhoneBook(String addPhones) {
		ResultEntity result = null;

		try {
			result = dao.phonebook(AppConfig.getAccountId(), AppConfig.getAccountToken(), "", "2",
					addPhones);
		} catch (Exception e) {
		}

		return result;
	}

	public ResultEntity deletePhoneBook(String deletePhones) {
		ResultEntity result = null;

		try {
			result = dao.phonebook(AppConfig.getAccountId(), AppConfig.getAccountToken(), deletePhones,
					"", "");
		} catch (Exception e) {
		}

		return result;
	}

	public ResultEntity addFriends(String addFriends) {
		return null;
	}

	public ResultEntity deleteFriends(String deleteFriends) {
		return null;
	}

}
