package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.BillListResult;
import com.melvenia.control.bean.GetBlankWhiteList;
import com.melvenia.control.bean.HarassMobileTypeResult;
import com.melvenia.control.bean.IsHarassMobileResult;
import com.melvenia.control.bean.IsNewUserResult;
import com.melvenia.control.bean.MyMoodResult;
import com.melvenia.control.bean.MyStatusResult;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.UserContent;
import com.melvenia.control.bean.UserProfile;
import com.melvenia.control.service.CmdmService;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import java.util.ArrayList;

/**
 * 账号管理：个人资料、心情与状态、黑名单、骚扰号码、短号绑定、账单、升级。
 * Every method forwards to one CmdmService built from the Context given here.
 */
public class CaiYinAdminBiz {
	CmdmService caiYinAdminLogic;

	public CaiYinAdminBiz(Context context) {
		caiYinAdminLogic = new CmdmService(context);
	}

	/**
	 * 获取个人资料
	 */
	public ResultUtil<UserProfile> getProfile() {
		return caiYinAdminLogic.queryUserProfile();
	}

	/**
	 * 修改个人资料，type 为 nickname / gender / avatar
	 */
	public ResultEntity putProfile(String type, String field, String result) {
		return caiYinAdminLogic.updatePersonalInfo(type, field, result);
	}

	/**
	 * 详细账单
	 */
	public ResultUtil<BillListResult> getNewBillList(String fpbh, String pageindex) {
		return caiYinAdminLogic.queryBillListDetail(fpbh, pageindex);
	}

	/**
	 * 服务端黑白名单，type "1" 为黑名单
	 */
	public ResultUtil<GetBlankWhiteList> getbwlist(String type) {
		return caiYinAdminLogic.queryBlankWhiteList(type);
	}

	/**
	 * 上传黑名单联系人，add "1" 添加 "0" 删除
	 */
	public ResultEntity blacklistContacts(String add, String black, ArrayList<UserContent> userList) {
		return caiYinAdminLogic.uploadUserContents(add, black, userList);
	}

	public ResultUtil<MyMoodResult> getMyMood() {
		return caiYinAdminLogic.queryMyMood();
	}

	/**
	 * 设置心情，flag "1" 设置 "0" 取消
	 */
	public ResultEntity setMyMood(String moodLabelId, String flag) {
		return caiYinAdminLogic.setMyMood(moodLabelId, flag);
	}

	public ResultUtil<MyStatusResult> getMyStatus() {
		return caiYinAdminLogic.queryMyStatus();
	}

	/**
	 * 设置状态，flag "1" 设置 "0" 取消，带起止日期
	 */
	public ResultEntity setMyStatus(String statusLabelId, String flag, String startTime, String endTime) {
		return caiYinAdminLogic.setMyStatus(statusLabelId, flag, startTime, endTime);
	}

	public ResultUtil<IsNewUserResult> getNewUser() {
		return caiYinAdminLogic.queryIsNewUser();
	}

	/**
	 * 短号绑定
	 */
	public ResultEntity postCornetBinding(String shortNum, String mobile) {
		return caiYinAdminLogic.postCornetBinding(shortNum, mobile);
	}

	/**
	 * 解除短号绑定
	 */
	public ResultEntity delCornetBinding(String shortNum, String mobile) {
		return caiYinAdminLogic.delCornetBinding(shortNum, mobile);
	}

	public ResultUtil<IsHarassMobileResult> getIsHarassMobile(String mobile) {
		return caiYinAdminLogic.isHarassMobile(mobile);
	}

	public ResultUtil<HarassMobileTypeResult> getHarassMobileType() {
		return caiYinAdminLogic.queryHarassMobileTypes();
	}

	/**
	 * 标记骚扰号码
	 */
	public ResultEntity postHarassMobile(String type, String mobile) {
		return caiYinAdminLogic.reportHarassMobile(mobile, type);
	}

	/**
	 * 取消骚扰号码标记
	 */
	public ResultEntity delHarassMobile(String type, String mobile) {
		return caiYinAdminLogic.delHarassMobile(mobile, type);
	}

	/**
	 * 最新版本
	 */
	public ResultUtil<SoftwarePackage> latest() {
		return caiYinAdminLogic.queryUpgradePackage();
	}
}
