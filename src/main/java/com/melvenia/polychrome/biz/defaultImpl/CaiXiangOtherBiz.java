/*
 * Thin wrapper that calls the shared CaiXiangDao's addBaseInfo, printing and swallowing any
 * exception so the caller gets null on failure.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import com.melvenia.polychrome.bean.base.BaseInfoResult;
import com.melvenia.polychrome.dao.httpImpl.CaiXiangDao;
import com.melvenia.util.ApiResult;

public class CaiXiangOtherBiz {
	private CaiXiangDao dao = null;

	public CaiXiangOtherBiz() {
		super();
		dao = CaiXiangDao.getInstance();
	}

	public ApiResult<BaseInfoResult> addBaseInfo() {
		ApiResult<BaseInfoResult> result=null;
		try {
			result=dao.addBaseInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
