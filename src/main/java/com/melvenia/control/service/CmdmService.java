/*
 * Wraps a remote API singleton for an Android client and attaches credentials and connection
 * settings to each request. The constructor loads phone number, password, client id and key, the
 * login flag, mode and server address from a SettingManager once, and the request methods read
 * those fields. Each request method first checks the network and returns code 18 when it is down.
 * Many then return code 9 unless the login flag is "1", and return code 8 when the remote is null,
 * before delegating. Reads return a ResultUtil with a typed payload (null on these local
 * failures); writes return a ResultEntity with only a code and message.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.api.CaiYinApi2;
import com.melvenia.control.bean.BillLists;
import com.melvenia.control.bean.BillListResult;
import com.melvenia.control.bean.BlackUserInfo;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.GetBlankWhiteList;
import com.melvenia.control.bean.GetCornetBindingResult;
import com.melvenia.control.bean.GetParaInfoResult;
import com.melvenia.control.bean.HarassMobileTypeResult;
import com.melvenia.control.bean.HarassMobilesResult;
import com.melvenia.control.bean.InterestLableResult;
import com.melvenia.control.bean.IsHarassMobileResult;
import com.melvenia.control.bean.IsNewUserResult;
import com.melvenia.control.bean.MyMoodResult;
import com.melvenia.control.bean.MyStatusResult;
import com.melvenia.control.bean.PraComCountResult;
import com.melvenia.control.bean.SoftCRSList;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.SoftwareResult;
import com.melvenia.control.bean.UserContent;
import com.melvenia.control.bean.UserListContent;
import com.melvenia.control.bean.UserProfile;
import com.melvenia.control.bean.Welcome;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.ObjectToXml;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;

public class CmdmService {
	/**
	 * Used by every request method for NetworkUtils2.isNetworkAvailable and passed on as an
	 * argument to every remote call.
	 */
	Context context;

	/**
	 * Set from CaiYinApi2.getInstance() in the constructor. Only methods with an explicit null
	 * branch turn a null remote into code 8 "未知异常".
	 */
	private CaiYinApi2 remote = null;

	/**
	 * Defaults for the credential and connection fields; they stay in force only when
	 * SettingManager returns no setting. Nothing in this class reassigns them after construction.
	 */
	String phoneNum = "";
	String password = "";
	/**
	 * Passed as the mode argument to every remote call, default "1".
	 */
	String mode = "1";
	/**
	 * Passed as serverAddress to every remote call; 3 when no stored setting exists, otherwise
	 * parsed from the stored string.
	 */
	int serverAddress = 3;
	/**
	 * Login gate value: "0" by default, so every login-gated method returns code 9 until a stored
	 * setting supplies "1".
	 */
	String saveLogin = "0";
	/**
	 * clientId and clientKey stay null when there is no stored setting and are forwarded as null
	 * in that case.
	 */
	String clientId;
	String clientKey;

	public CmdmService(Context context) {
		this.context = context;

		// Runs before the stored setting is read through SettingManager.
		Setting.initSetting(context);

		remote = CaiYinApi2.getInstance();
		SettingManager settingManager = new SettingManager(context);
		CaiXiangSetting caixiangSetting = settingManager.getSetting();
		// When a setting exists, its values replace all seven defaults, including with null. A
		// null saveLogin is handled by the login checks, which test for null before calling
		// equals.
		if (caixiangSetting != null) {
			phoneNum = caixiangSetting.getPhone_num();
			password = caixiangSetting.getPassword();
			clientId = caixiangSetting.getClientid();
			clientKey = caixiangSetting.getClientKey();
			saveLogin = caixiangSetting.getSavelogin();
			mode = caixiangSetting.getMode();
			// Integer.valueOf throws NumberFormatException for a null or non-numeric stored
			// address, so the constructor fails instead of keeping the default 3. For example, "2"
			// gives serverAddress 2.
			serverAddress = Integer.valueOf(caixiangSetting
					.getServerAddress());
		}
	}

	/**
	 * The only method that sends neither phoneNum nor password, and it has no login gate. It needs
	 * only mode, serverAddress, context and the client id and key.
	 */
	public ResultUtil<SoftwarePackage> querySoftwarePackage() {

		// The network check comes before every other check, so an offline device gets 18 even when
		// it is also logged out.
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<SoftwarePackage>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (remote != null) {
			return remote.getPhoneLatestSoftware(mode, serverAddress, context,
					clientId, clientKey);
		} else {
			return new ResultUtil<SoftwarePackage>(8,
					"未知异常", null);
		}
	}

	public ResultUtil<UserProfile> queryUserProfile() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<UserProfile>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		// Only the exact string "1" passes. For example, "0", "", "true" or null all return code
		// 9. The null test comes first so equals is never called on null.
		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<UserProfile>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}

		// The null branch returns code 8 without contacting the server. When remote is present,
		// its ResultUtil is returned as is.
		if (remote != null) {
			return remote.getProfile2(phoneNum, password, mode, serverAddress,
					context, clientId, clientKey);
		} else {
			return new ResultUtil<UserProfile>(8,
					"未知异常", null);
		}

	}

	/**
	 * type, content and filePath are passed to putProfile2 unchanged, with no checks here.
	 */
	public ResultEntity updatePersonalInfo(String type, String content,
			String filePath) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18,
					"当前网络连接异常，请稍候重试!");
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

		// Forwards the stored credentials together with the caller's arguments to putProfile2 and
		// returns its ResultEntity directly.
		if (remote != null) {
			return remote.putProfile2(phoneNum, password, type, content, filePath,
					mode, serverAddress, context, clientId, clientKey);
		} else {
			return new ResultEntity(8, "未知异常");
		}

	}

	/**
	 * startDate and endDate are forwarded as strings without parsing or ordering checks. They sit
	 * between password and mode in the getBillList call.
	 */
	public ResultUtil<BillLists> queryBillList(String startDate, String endDate) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<BillLists>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<BillLists>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}
		
		if (remote != null) {
			return remote.getBillList(phoneNum, password, startDate, endDate,
					mode, serverAddress, context, clientId, clientKey);
		} else {
			return new ResultUtil<BillLists>(8,
					"未知异常", null);
		}

	}

	/**
	 * type is forwarded between mode and serverAddress. This differs from most calls, where caller
	 * arguments follow the credentials.
	 */
	public ResultUtil<GetBlankWhiteList> queryBlankWhiteList(String type) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<GetBlankWhiteList>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<GetBlankWhiteList>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}

		if (remote != null) {
			return remote.getBlankWhiteList(phoneNum, password, mode, type,
					serverAddress, context, clientId, clientKey);
		} else {
			return new ResultUtil<GetBlankWhiteList>(
					8, "未知异常", null);
		}
	}

	/**
	 * productFlag and sourceId are placed before phoneNum and password in getSoftCrsList, unlike
	 * most other calls, where they come after the credentials.
	 */
	public ResultUtil<SoftCRSList> querySoftCrsList(String productFlag, String sourceId) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<SoftCRSList>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<SoftCRSList>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}

		if (remote != null) {
			return remote.getSoftCrsList(productFlag, sourceId, phoneNum, password, mode,
					serverAddress, context, clientId, clientKey);
		} else {
			return new ResultUtil<SoftCRSList>(8,
					"未知异常", null);
		}
	}

	/**
	 * add and black are forwarded unchanged. userList is wrapped and converted to an XML string
	 * that is sent as the params argument.
	 */
	public ResultEntity uploadUserContents(String add, String black,
			ArrayList<UserContent> userList) {

		// Wrapping and XML conversion run before the network and login checks, so the list is
		// serialized even when the call then returns 18 or 9.
		UserListContent userListContent = new UserListContent();
		userListContent.setUserContentList(userList);

		// The XML string is passed to blacklistContacts2 in the slot after black and before
		// serverAddress.
		String params = ObjectToXml.toXML(userListContent);

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18,
					"当前网络连接异常，请稍候重试!");
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

		if (remote != null) {
			return remote.blacklistContacts2(phoneNum, password, mode, add,
					black, params, serverAddress, context, clientId, clientKey);

		} else {
			return new ResultEntity(8, "未知异常");
		}
	}

	public ResultUtil<BlackUserInfo> queryBlackUser() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<BlackUserInfo>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<BlackUserInfo>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}

		if (remote != null) {
			return remote.getBlackUserInfo(phoneNum, password, mode,
					serverAddress, context, clientId, clientKey);
		} else {
			return new ResultUtil<BlackUserInfo>(8,
					"未知异常", null);
		}
	}

	/**
	 * 得到心情动态列表
	 * */
	public ResultUtil<MyMoodResult> queryMyMood() {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<MyMoodResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<MyMoodResult>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}
		// This method has no null branch for remote; after the network and login checks it always
		// delegates to getMyMood2.
		return remote.getMyMood2(phoneNum, password, mode, serverAddress,
				context, clientId, clientKey);
	}

	/**
	 * 
	 * @return 得到最新个人状态
	 */
	public ResultUtil<MyStatusResult> queryMyStatus() {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<MyStatusResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<MyStatusResult>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}

		// Same checks as queryMyMood: network and login gate, then a direct call with no null
		// branch for remote.
		return remote.getMyStatus2(phoneNum, password, mode, serverAddress,
				context, clientId, clientKey);
	}

	/**
	 * 得到兴趣标签
	 * */
	public ResultUtil<InterestLableResult> queryInterestLabels() {
		// Only the network is checked here. No login gate is applied, so phoneNum and password may
		// still hold their "" defaults when sent.
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<InterestLableResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}
		return remote.getInterestLables(phoneNum, password, mode, serverAddress,
				context, clientId, clientKey);
	}

	public ResultUtil<HarassMobilesResult> queryHarassMobiles() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<HarassMobilesResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}
		// Like queryInterestLabels, this call depends only on network availability; it has neither
		// a login gate nor a remote null branch.
		return remote.getHarassMobiles2(phoneNum, password, mode, serverAddress,
				context, clientId, clientKey);
	}

	/**
	 * 设置心情
	 * */
	public ResultEntity setMyMood(String moodLabelId, String flag) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18,
					"当前网络连接异常，请稍候重试!");
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

		if (remote != null) {
			// moodLabelId and flag are placed between mode and serverAddress in the setMyMood2
			// call.
			return remote.setMyMood2(phoneNum, password, mode, moodLabelId, flag,
					serverAddress, context, clientId, clientKey);
		} else {
			return new ResultEntity(8, "未知异常");
		}
	}

	public ResultEntity setMyStatus(String statusLabelId, String flag,
			String startTime, String endTime) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18,
					"当前网络连接异常，请稍候重试!");
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

		if (remote != null) {
			// statusLabelId and flag follow mode, while startTime and endTime are appended after
			// clientKey. Both times are forwarded as unchecked strings.
			return remote.setMyStatus2(phoneNum, password, mode, statusLabelId,
					flag, serverAddress, context, clientId, clientKey,
					startTime, endTime);
		} else {
			return new ResultEntity(8, "未知异常");
		}
	}

	/**
	 * 设置兴趣标签
	 * */
	public ResultEntity setMyInterest(ArrayList<String> labelIds) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18,
					"当前网络连接异常，请稍候重试!");
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

		if (remote != null) {
			// The labelIds list is passed last, after clientKey. It is not copied or serialized
			// here, unlike the user list in uploadUserContents.
			return remote.setMyInterest2(phoneNum, password, mode,
					serverAddress, context, clientId, clientKey, labelIds);
		} else {
			return new ResultEntity(8, "未知异常");
		}
	}

	/**
	 * 获取其他软件
	 * */
	public ResultUtil<SoftwareResult> querySoftware() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<SoftwareResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}
		// Only the network is checked; after that the call always goes to getOtherSoftware2.
		return remote.getOtherSoftware2(phoneNum, password, mode, serverAddress,
				context, clientId, clientKey);
	}

	/**
	 * 判断是否是新用户
	 * */
	public ResultUtil<IsNewUserResult> queryIsNewUser() {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<IsNewUserResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<IsNewUserResult>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}

		if (remote != null) {
			// Guarded by network, login and remote null checks, in that order, like the other
			// gated queries.
			return remote.getNewUser2(phoneNum, password, mode, serverAddress,
					context, clientId, clientKey);
		} else {
			return new ResultUtil<IsNewUserResult>(8,
					"未知异常", null);
		}
	}

	public ResultUtil<PraComCountResult> queryPraComCount() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<PraComCountResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<PraComCountResult>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}

		if (remote != null) {
			// Returns the remote ResultUtil as received; the local failure codes are the same 18,
			// 9 and 8 as elsewhere.
			return remote.getPraComCount(phoneNum, password, mode,
					serverAddress, context, clientId, clientKey);
		} else {
			return new ResultUtil<PraComCountResult>(
					8, "未知异常", null);
		}
	}

	/**
	 * 软件升级接口
	 * */
	public ResultUtil<SoftwarePackage> queryUpgradePackage() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<SoftwarePackage>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}
		// Unlike querySoftwarePackage, this call also sends phoneNum and password, but it still
		// applies no login gate.
		return remote.getLatestSoftware(phoneNum, password, mode,
				serverAddress, context, clientId, clientKey);
	}

	/**
	 * 欢迎语
	 * */
	public ResultUtil<Welcome> queryWelcome() {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<Welcome>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
		// Only the network is checked before getWelcome, so a logged-out user still reaches the
		// server.
		return remote.getWelcome(phoneNum, password, mode, serverAddress,
				context, clientId, clientKey);
	}

	public ResultUtil<GetCornetBindingResult> queryCornetBinding() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<GetCornetBindingResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<GetCornetBindingResult>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}

		if (remote != null) {
			// Follows the same order as other reads: network, then login flag, then remote null
			// check.
			return remote.getCornetBinding2(phoneNum, password, mode,
					serverAddress, context, clientId, clientKey);
		} else {
			return new ResultUtil<GetCornetBindingResult>(
					8, "未知异常", null);
		}
	}

	/**
	 * 提交短号绑定
	 * */
	public ResultEntity postCornetBinding(String shortNum,
			String mobile) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18,
					"当前网络连接异常，请稍候重试!");
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

		if (remote != null) {
			// shortNum and mobile are appended after clientKey in that order and forwarded without
			// validation.
			return remote.postCornetBinding2(phoneNum, password, mode,
					serverAddress, context, clientId, clientKey, shortNum, mobile);
		} else {
			return new ResultEntity(8, "未知异常");
		}
	}

	public ResultEntity delCornetBinding(String shortNum, String mobile) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18,
					"当前网络连接异常，请稍候重试!");
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

		if (remote != null) {
			// Same argument layout as postCornetBinding, with shortNum then mobile after
			// clientKey.
			return remote.delCornetBinding2(phoneNum, password, mode,
					serverAddress, context, clientId, clientKey, shortNum,
					mobile);
		} else {
			return new ResultEntity(8, "未知异常");
		}
	}

	public ResultUtil<IsHarassMobileResult> isHarassMobile(String mobile) {

		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<IsHarassMobileResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}
		// The queried mobile is appended after clientKey. There is no login gate and no remote
		// null branch.
		return remote.getIsHarassMobile2(phoneNum, password, mode,
				serverAddress, context, clientId, clientKey, mobile);
	}

	// 获取用户详细账单
	public ResultUtil<BillListResult> queryBillListDetail(String fpbh,
			String pageindex) {

		// fpbh and pageindex are forwarded as strings between password and mode, with no paging
		// arithmetic done here.
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<BillListResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultUtil<BillListResult>(
					9,
					"当前状态是未登录状态，请登录之后重试", null);
		}

		if (remote != null) {
			return remote.getNewBillList(phoneNum, password, fpbh, pageindex,
					mode, serverAddress, context, clientId, clientKey);
		} else {
			return new ResultUtil<BillListResult>(8,
					"未知异常", null);
		}
	}

	/**
	 * 骚扰电话类型
	 * */
	public ResultUtil<HarassMobileTypeResult> queryHarassMobileTypes() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<HarassMobileTypeResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}
		// Only the network is checked before getHarassMobileType2 is called.
		return remote.getHarassMobileType2(phoneNum, password, mode,
				serverAddress, context, clientId, clientKey);
	}

	/**
	 * 骚扰电话反馈
	 * */
	public ResultEntity reportHarassMobile(String mobile, String type) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18,
					"当前网络连接异常，请稍候重试!");
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

		if (remote != null) {
			// mobile and type are appended after clientKey in that order. delHarassMobile uses the
			// same layout.
			return remote.postHarassMobile2(phoneNum, password, mode,
					serverAddress, context, clientId, clientKey, mobile, type);
		} else {
			return new ResultEntity(8, "未知异常");
		}
	}

	public ResultEntity delHarassMobile(String mobile, String type) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18,
					"当前网络连接异常，请稍候重试!");
		}

		if (saveLogin == null || saveLogin.equals("")
				|| !saveLogin.equals("1")) {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

		if (remote != null) {
			// Gated by network, login flag and remote null check before calling delHarassMobile2.
			return remote.delHarassMobile2(phoneNum, password, mode,
					serverAddress, context, clientId, clientKey, mobile,
					type);
		} else {
			return new ResultEntity(8, "未知异常");
		}
	}

	/**
	 * 获取参数信息
	 * */
	public ResultUtil<GetParaInfoResult> queryParaInfo() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<GetParaInfoResult>(
					18, "当前网络连接异常，请稍候重试!",
					null);
		}

		// Only the network is checked. phoneNum and password are sent even when the login flag is
		// not "1".
		return remote.getParaInfo2(phoneNum, password, mode, serverAddress,
				context, clientId, clientKey);
	}
}
