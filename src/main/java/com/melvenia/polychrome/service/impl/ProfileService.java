package com.melvenia.polychrome.service.impl;

import com.melvenia.control.bean.UserProfile;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangAdminBiz;
import com.melvenia.polychrome.util.ServiceResult;
import com.melvenia.util.ApiResult;

/** The older settings screens' view of the user's profile on the server. */
public class ProfileService {

	/** The profile, or null when no reply came. */
	public ServiceResult<UserProfile> fetchProfile() {
		ApiResult<UserProfile> result = new CaiXiangAdminBiz().selectProfile();
		return result == null ? null
				: new ServiceResult<UserProfile>(result.getResCode(), result.getMessage(), result.getData());
	}
}
