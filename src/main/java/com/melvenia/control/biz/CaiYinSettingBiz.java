package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.SettingCommentResult;
import com.melvenia.control.bean.SettingPraiseResult;
import com.melvenia.control.bean.SwitchResult;
import com.melvenia.control.bean.WorkTimeResult;
import com.melvenia.control.service.SettingService;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import java.util.ArrayList;

/**
 * Every method forwards its arguments unchanged to one SettingService built from the Context given
 * here, with no checks or conversions in between.
 */
public class CaiYinSettingBiz {
	SettingService caiYinSettingLogic;

	public CaiYinSettingBiz(Context context) {
		caiYinSettingLogic = new SettingService(context);
	}

	/**
	 * @title setCaiYinShow
	 * @introduce 设置手机号彩音秀状态
	 * @return ResultEntity
	 */
	public ResultEntity setCaiYinShow(String contentId, String showCategory,
			String resId, String showMode, String description, String greeting,
			ArrayList<String> msisdnList, String workTimeSet, String channelCode)
	{
		return caiYinSettingLogic.setCaiYinShow(contentId, showCategory,
				resId, showMode, description, greeting, msisdnList, workTimeSet, channelCode);
	}

	/**
	 * 同上，workTimeSet 固定传 "0"，channelCode 传空串
	 */
	public ResultEntity setCaiYinShow(String contentId, String showCategory,
			String resId, String showMode, String description, String greeting,
			ArrayList<String> msisdnList) {
		return caiYinSettingLogic.setCaiYinShow(contentId, showCategory,
				resId, showMode, description, greeting, msisdnList, "0", "");
	}

	/**
	 * @title postSetupContent
	 * @introduce 设置彩音点播类
	 * @return ResultEntity
	 */
	public ResultEntity postSetupContent(String token, ArrayList<String> bids,
			String endTime, String type, String mobile) {
		return caiYinSettingLogic.postSetupContent(token, bids, endTime, type,
				mobile);
	}

	/**
	 * @title postSetupBox
	 * @introduce 设置彩音盒类产品
	 * @return ResultEntity
	 */
	public ResultEntity postSetupBox(String token, ArrayList<String> bids,
			String endTime, String type, String mobile) {

		return caiYinSettingLogic.postSetupBox(token, bids, endTime, type,
				mobile);

	}

	/**
	 * @title postSetSwitch
	 * @return ResultEntity
	 */
	public ResultEntity postSetSwitch(String args) {
		return caiYinSettingLogic.postSetSwitch(args);
	}

	/**
	 * @title getSwitch()
	 * @introduce 彩音秀手机配置
	 * @return ResultUtil<SwitchResult>
	 */
	public ResultUtil<SwitchResult> getSwitch() {
		return caiYinSettingLogic.fetchSwitch();
	}

	/**
	 * @title postCommentForSetting
	 * @return ResultEntity
	 */
	public ResultEntity postCommentForSetting(String comment, String settingId) {
		return caiYinSettingLogic.postCommentForSetting(comment, settingId);
	}

	/**
	 * @title getSettingComments
	 * @introduce 按页码 index 与每页条数 count 计算起止位置后查询
	 * @return ResultUtil<SettingCommentResult>
	 */
	public ResultUtil<SettingCommentResult> getSettingComments(String settingId,
			int index, int count) {
		// Page index and page size become start and end positions: index 2 with count 10 gives 20
		// and 30, and index 0 starts at 0. A large index or count can overflow int and go
		// negative.
		return caiYinSettingLogic.fetchComments(settingId, index * count, (index + 1) * count);
	}

	/**
	 * @title getSettingPraise
	 * @introduce 按页码 index 与每页条数 count 计算起止位置后查询
	 * @return ResultUtil<SettingPraiseResult>
	 */
	public ResultUtil<SettingPraiseResult> getSettingPraise(String settingId,
			int index, int count) {
		// Same positions as getSettingComments: index 1 with count 20 gives 20 and 40.
		return caiYinSettingLogic.fetchPraises(settingId, index * count, (index + 1) * count);
	}

	/**
	 * @title postSetWorkTime
	 * @introduce 时间设置
	 * @return ResultEntity
	 */
	public ResultEntity postSetWorkTime(String enable, String startTime,
			String endTime) {
		return caiYinSettingLogic.postSetWorkTime(enable, startTime, endTime);
	}

	/**
	 * @title getWorkTime
	 * @return ResultUtil<WorkTimeResult>
	 */
	public ResultUtil<WorkTimeResult> getWorkTime() {
		return caiYinSettingLogic.fetchWorkTime();
	}

	/**
	 * @title canvassForStar
	 * @introduce 点赞
	 * @return ResultEntity
	 */
	public ResultEntity canvassForStar(String starId, String contentId) {
		return caiYinSettingLogic.canvassForStar(starId, contentId);
	}

}
