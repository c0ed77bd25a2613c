/*
 * Forwards account calls (profile read and update, bill fetch and suggestion posting) to the
 * CaiXiangDao for the account held in AppConfig. The account id and token are read from AppConfig
 * on every call, so a later change there affects the next request. Any exception from the dao is
 * caught and the method returns null, so callers need to check for null.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import com.melvenia.control.bean.BillLists;
import com.melvenia.polychrome.bean.base.Suggestion;
import com.melvenia.control.bean.UserProfile;
import com.melvenia.polychrome.dao.httpImpl.CaiXiangDao;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

public class CaiXiangAdminBiz {
	private CaiXiangDao dao = null;

	public CaiXiangAdminBiz() {
		dao = CaiXiangDao.getInstance();
	}

	public ApiResult<UserProfile> selectProfile() {
		ApiResult<UserProfile> result = null;

		try {
			result = dao.profile(AppConfig.getAccountId(), AppConfig.getAccountToken());
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ResultEntity updateProfile(String nickname, String gender,
			String birthday) {
		ResultEntity result = null;

		try {
			result = dao.putProfile(AppConfig.getAccountId(), AppConfig.getAccountToken(), nickname,
					gender, birthday);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<BillLists> getBill() {
		ApiResult<BillLists> result = null;

		try {
			result = dao.bill(AppConfig.getAccountId(), AppConfig.getAccountToken(), "", "");
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ResultEntity getSuggestion(String content) {
		ResultEntity result = null;

		try {
			// Only the account id is sent here, without the token, and the text is first wrapped
			// by Suggestion.getSuggestion.
			result = dao.suggestion(AppConfig.getAccountId(),
					Suggestion.getSuggestion(content));
		} catch (Exception e) {
			;
		}

		return result;
	}

}
