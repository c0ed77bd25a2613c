/*
 * Wraps PackageService for product lookups. The constructor builds the service from the given
 * context, and each of the two methods forwards its arguments in one call: getProductInfo to
 * fetchBusinessPackages, postProductInfo to fetchPackageInfo.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.BusinessPackageResult;
import com.melvenia.control.service.PackageService;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

public class CaiYinProductInfoBiz {
	PackageService caiYinProductInfoLogic;
	
	public CaiYinProductInfoBiz(Context context){
		caiYinProductInfoLogic = new PackageService(context);
	}

	/**
	 * 获取业务产品信息
	 * 
	 * @param imsi
	 * @return ResultUtil<BusinessPackageResult>
	 */
	public ResultUtil<BusinessPackageResult> getProductInfo(String imsi) {
		// Nothing is cached in this class, so every call reaches the service again.
		return caiYinProductInfoLogic.fetchBusinessPackages(imsi);
	}

	/**
	 * 通过携带当前所选产品编码 获取优惠包余月
	 * 
	 * @param imsi
	 * @param apkInfo
	 * @param proid
	 * @return ResultEntity
	 */
	public ResultEntity postProductInfo(String imsi, String apkInfo, String proid) {
		return caiYinProductInfoLogic.fetchPackageInfo(imsi, apkInfo, proid);
	}

}
