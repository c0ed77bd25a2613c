/*
 * Fetches share information for an activity code by passing it to a ShareService built once from
 * the Context in the constructor, and returns that service's ResultUtil<GetShareInfo> unchanged.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.GetShareInfo;
import com.melvenia.control.service.ShareService;
import com.melvenia.control.util.client.ResultUtil;

/**
 * 
 * 彩音秀分享请求接口
 * 
 */
public class CaiYinShareBiz {

	ShareService caiYinShareLogic;

	public CaiYinShareBiz(Context context) {
		caiYinShareLogic = new ShareService(context);
	}

	/**
	 * @title getShareInfo
	 * @introduce 获取分享信息
	 * @return ResultUtil<GetShareInfo>
	 */
	public ResultUtil<GetShareInfo> getShareInfo(String activityCode) {
		return caiYinShareLogic.fetchShareInfo(activityCode);
	}
}
