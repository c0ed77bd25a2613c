package com.melvenia.polychrome.service.impl;

import com.melvenia.control.bean.BusinessPackage;
import com.melvenia.control.bean.BusinessPackageList;
import com.melvenia.control.bean.BusinessPackageResult;
import com.melvenia.control.bean.UserProfile;
import com.melvenia.control.api.ProductService;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.bean.ProductInfo;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangAdminBiz;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.util.ServiceResult;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/**
 * The older settings screens' view of the user's profile on the server, and of the account's
 * product packages (ManageAccountActivity).
 */
public class ProfileService {

	/** The profile, or null when no reply came. */
	public ServiceResult<UserProfile> fetchProfile() {
		ApiResult<UserProfile> result = new CaiXiangAdminBiz().selectProfile();
		return result == null ? null
				: new ServiceResult<UserProfile>(result.getResCode(), result.getMessage(), result.getData());
	}

	/** Sends the nickname and gender; null when no reply came. */
	public ResultEntity updateProfile(String nickname, String gender) {
		return new CaiXiangAdminBiz().updateProfile(nickname, gender, null);
	}

	/**
	 * The account's product packages, as the current program's package list has them (its request
	 * with this version's login: the phone number and password); null when they could not be had,
	 * as when nobody is logged in.
	 */
	public ArrayList<ProductInfo> fetchAccounts() {
		if (!AppConfig.isLogin()) {
			return null;
		}
		ResultUtil<BusinessPackageResult> result = ProductService.getInstance().getProductInfo2(AppConfig.getPhone(),
				AppConfig.getPassword(), "1", "0", 0, MyApp.getInstance(), "", "");
		if (result == null || !result.isSuccessed() || result.getAttachObj() == null) {
			return null;
		}
		ArrayList<ProductInfo> accounts = new ArrayList<ProductInfo>();
		BusinessPackageList list = result.getAttachObj().getBusinessPackageList();
		if (list != null && list.getBusinessPackageList() != null) {
			for (BusinessPackage business : list.getBusinessPackageList()) {
				if (business != null) {
					ProductInfo account = new ProductInfo();
					account.productId = business.getProductId();
					account.name = business.getBusinessName();
					account.productDesc = business.businessDescription;
					account.productMoney = business.getInformationCosts();
					accounts.add(account);
				}
			}
		}
		return accounts;
	}
}
