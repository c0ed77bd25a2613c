/*
 * Forwards each of its calls to the same-named CaiXiangDao method: auth, SMS code, password,
 * service open and close, region and latest lookups, login, welcome and the events box. Most
 * methods pass only caller-supplied values such as a phone or register number, or nothing at all.
 * getLatest and eventsbox also read the account id (and eventsbox the token) from AppConfig at
 * call time, so their results depend on what AppConfig holds then. Every method returns null
 * instead of propagating an exception.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import com.melvenia.polychrome.bean.base.Events;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.polychrome.bean.base.Services;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.polychrome.bean.base.UserInfo;
import com.melvenia.polychrome.bean.base.UserStatus;
import com.melvenia.polychrome.bean.base.Welcome;
import com.melvenia.polychrome.dao.httpImpl.CaiXiangDao;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

public class CaiXiangLoginBiz {
	private CaiXiangDao dao = null;

	public CaiXiangLoginBiz() {
		dao = CaiXiangDao.getInstance();
	}
	
	public ApiResult<UserInfo> auth() {
		ApiResult<UserInfo> result = null;
		try {
			result = dao.auth();
		} catch (Exception e) {
			;
		}
		
		return result;
	}

	public ResultEntity getSmsVeryCode(String phone) {
		ResultEntity result = null;

		try {
			result = dao.smsVeryCode(phone, "3");
		} catch (Exception e) {
			;
		}

		return result;
	}

	/**
	 * Takes the same register number and SMS pair as login, but returns a typed
	 * ApiResult<UserStatus> instead of a plain ResultEntity.
	 */
	public ApiResult<UserStatus> getPassword(String registerNo, String sms) {
		ApiResult<UserStatus> result = null;
		try {
			result = dao.password(registerNo, sms);
		} catch (Exception e) {
			;
		}

		return result;
	}

	/**
	 * openService and closeService share dao.service and differ only in the code given to
	 * Services.getServices: "1" here and "2" in closeService.
	 */
	public ResultEntity openService(String phone) {
		ResultEntity result = null;

		try {
			result = dao.service(phone, Services.getServices("1"));
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ResultEntity closeService(String phone) {
		ResultEntity result = null;

		try {
			result = dao.service(phone, Services.getServices("2"));
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<RegionInfo> getRegionLatest() {
		ApiResult<RegionInfo> result = null;

		try {
			result = dao.regionLatest();
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<SoftwarePackage> getLatest() {
		ApiResult<SoftwarePackage> result = null;

		try {
			result = dao.latest(AppConfig.getAccountId());
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ResultEntity login(String registerNo, String sms) {
		ResultEntity result = null;
		
		try {
			result = dao.login(registerNo, sms);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<Welcome> welcome() {
		ApiResult<Welcome> result = null;

		try {
			result = dao.welcome();
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<Events> eventsbox() {
		ApiResult<Events> result = null;

		try {
			result = dao.eventsbox(AppConfig.getAccountId(), AppConfig.getAccountToken());
		} catch (Exception e) {
			;
		}

		return result;
	}

}
