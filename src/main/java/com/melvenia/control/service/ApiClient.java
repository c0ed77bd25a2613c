/*
 * Gives callers one object for account requests, built on the shared CaiYinApiClient instance so
 * that callers never pass credentials themselves. The constructor reads phone number, password,
 * client id and key, login flag, mode and server address from SettingManager once. Each request
 * method then forwards these stored values, plus its own arguments, to the matching apiService
 * method. The local checks always run in one order: network availability (code 18), then, in most
 * methods, the login flag (code 9), then whether apiService is present (code 8). Only when all
 * pass is the service called. Typed endpoints return ResultUtil with a null payload on the local
 * error paths, and the rest return ResultEntity.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.api.CaiYinApiClient;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.ExchangeListResult;
import com.melvenia.control.bean.FzTopicResult;
import com.melvenia.control.bean.FzTopicTxtResult;
import com.melvenia.control.bean.GetActivityInfo;
import com.melvenia.control.bean.GetHistoryAmount;
import com.melvenia.control.bean.GetPrizeListResponse;
import com.melvenia.control.bean.GetSignList;
import com.melvenia.control.bean.GetUserCoupon;
import com.melvenia.control.bean.GetUserSignInfo;
import com.melvenia.control.bean.IsNewUserSet;
import com.melvenia.control.bean.RebateAmountResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.UserAddressInfoList;
import com.melvenia.control.bean.UserRebateListRsp;
import com.melvenia.control.bean.UserSignRsp;
import com.melvenia.control.bean.UserTaskResult;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

public class ApiClient {
	/**
	 * Stays "" when no setting is stored. It is sent as the account phone number by every
	 * forwarding call, except getFzTopicTxt when the login flag is not "1", which sends ""
	 * instead.
	 */
	String phoneNum = "";
	/**
	 * Stays "" when no setting is stored. Unlike phoneNum, getFzTopicTxt still forwards it when
	 * the login flag is not "1".
	 */
	String password = "";
	Context context;
	/**
	 * Set once from CaiYinApiClient.getInstance() in the constructor. Each request method returns
	 * code 8 when it is null rather than dereferencing it.
	 */
	private CaiYinApiClient  apiService = null;
	/**
	 * The default "1" survives only when SettingManager returns no setting. Otherwise it holds the
	 * stored mode, which is forwarded unchanged.
	 */
	String mode = "1";
	/**
	 * The default 3 survives only when no setting is stored. Otherwise it holds the parsed server
	 * address from the setting.
	 */
	int serverAddress = 3;
	//登录标识 0：未登录  1：登录
	String savelogin = "0";
	/**
	 * Left null when no setting is stored, and then forwarded as null together with clientKey.
	 */
	String clientId;
	String clientKey;
	/**
	 * Reads the stored settings a single time. Nothing in this class re-reads them later, so a
	 * setting saved after construction is not seen by this instance unless its fields are
	 * reassigned.
	 */
	public ApiClient(Context context) {
		this.context = context;
		// Setting.initSetting runs with the same context before the service instance is fetched
		// and the stored settings are read.
		Setting.initSetting(context);
		apiService = CaiYinApiClient.getInstance();
		SettingManager settingManager = new SettingManager(context);
		CaiXiangSetting setting = settingManager.getSetting();
		
		// Without a stored setting the defaults stay in place: empty phone and password, login
		// flag "0" so every gated method returns 9, mode "1", server address 3, and null client id
		// and key.
		if(null != setting){
			phoneNum = setting.getPhone_num(); 
			password = setting.getPassword(); 
			clientId = setting.getClientid();
			clientKey = setting.getClientKey();
			savelogin = setting.getSavelogin();
			mode = setting.getMode();
			// Integer.valueOf parses the stored text, for example "2" becomes 2. Text that is not
			// a decimal integer, or null, throws NumberFormatException, and construction fails.
			serverAddress =Integer.valueOf( setting.getServerAddress());
		}
	}
	
	/**
	 * 获取彩享前台界面内容
	 * @return
	 */
	public ResultUtil<FzTopicResult> getFzTopic(){
		// The network test comes first, so an offline device gets 18 even when apiService is
		// missing. This method has no login check and sends the stored phone number and password
		// whatever the flag holds.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<FzTopicResult>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		if(null != apiService){
			return apiService.getFocusTopicDetail(phoneNum,password,mode,serverAddress,context,clientId,clientKey);
		}else{
			// Code 8 is the shared result for a missing apiService. The ResultUtil payload is
			// null, so callers must check the code before reading data.
			return new ResultUtil<FzTopicResult>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 * 获取彩享清单内容
	 * @return
	 */
	public ResultUtil<FzTopicTxtResult> getFzTopicTxt(String offset,String range,String queryType,String sequenceType){
		// Offline returns 18 before the login flag is looked at. For example, savelogin "1" with
		// no network still yields 18.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<FzTopicTxtResult>(18,
						"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null);
		}
		if(null != apiService){
			// The null test keeps equals from running on null. With "1" the stored phone number
			// goes out. With "0", "" or null, control falls through to the anonymous call below.
			if (null != savelogin && 
	                savelogin.equals("") == false) {
	                if (savelogin.equals("1")) {
	                	return apiService.getTopicTxtList(phoneNum, password,mode,serverAddress,context,clientId,clientKey,offset,range,queryType,sequenceType);
	                }
	   		}
			// Anonymous path: the phone argument is "", while password, mode, server address and
			// client credentials are still the stored values. This method therefore never returns
			// code 9.
			return apiService.getTopicTxtList("", password,mode,serverAddress,context,clientId,clientKey,offset,range,queryType,sequenceType);
		}else{
			return new ResultUtil<FzTopicTxtResult>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 * 获取累计分成
	 * @return
	 */
	public ResultUtil<RebateAmountResult> getRebateAmount(){
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<RebateAmountResult>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		// Null is tested first so that equals is never called on null. Example: savelogin "0"
		// fails equals("1"), so the method returns 9 and no request is sent.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<RebateAmountResult>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
         }
		// Reached only when the device is online and the flag is "1". apiService then decides the
		// final code and payload.
		if(null != apiService){
			return apiService.getRebateAmount(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultUtil<RebateAmountResult>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 * 获取彩享任务
	 * @return
	 */
	public ResultEntity getTaskInfo(String taskid){
		// Checks run as in getRebateAmount, but the result is an untyped ResultEntity built from a
		// code and message on the local error paths.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultEntity(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5"); 
         }
		if(null != apiService){
			// The task id goes through postExchangeFee2. This is the only method here that calls
			// it.
			return apiService.postExchangeFee2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,taskid);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	/**
	 * 彩享任务完成,提交成就报告
	 * @return
	 */
	public ResultEntity postEndTask(String task_id,String contentId){
		// Network availability is tested before the login flag, so an offline, logged-out caller
		// gets 18, not 9.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		
		// Same gate as the other logged-in calls: only savelogin exactly "1" lets the end-of-task
		// report through.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultEntity(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5"); 
         }
		if(null != apiService){
			// task_id and contentId are forwarded unchanged. Neither is checked for null or
			// empty here.
			return apiService.postEndTask2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,task_id,contentId);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	
	/**
	 * 获取彩享任务列表(个人中心)
	 * @return
	 */
	public ResultUtil<UserTaskResult> getUserTask(String offset,String range,String queryType){
		// Returns 18 when offline, before the arguments or the login flag are looked at.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<UserTaskResult>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// Checked after the network test: only an online, logged-out caller gets 9. Example:
		// online with savelogin "" returns 9 and getUserTaskList2 is not called.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<UserTaskResult>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
         }
		if(null != apiService){
			// offset, range and queryType are passed through as strings. Any paging or
			// range rules are left to apiService.
			return apiService.getUserTaskList2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,offset,range,queryType);
					
		}else{
			return new ResultUtil<UserTaskResult>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	

	/**
	 * Login-gated. The content id is forwarded to postSetTask2.
	 */
	public ResultEntity postSetTask(String contentId){
		// Offline wins over every other outcome, so the content id is never sent while the network
		// is down.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		
		// A flag such as "0", or a flag left null by the stored setting, stops the request here
		// with code 9.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultEntity(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5"); 
         }
		if(null != apiService){
			// contentId is the only per-call argument. Everything else comes from fields set in
			// the constructor.
			return apiService.postSetTask2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,contentId);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	/**
	 * Login-gated. switchFlag is forwarded as-is to apiService.postSetSwitch2, with no
	 * checks here. Use checkExtensionKey for calls that must work without login.
	 */
	public ResultEntity postSetSwitch(String switchFlag){
		// Network availability is checked before the switch value or login state is considered.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		
		// The string compare is exact: "1" passes, while " 1" or "true" return 9.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultEntity(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5"); 
         }
		if(null != apiService){
			return apiService.postSetSwitch2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,switchFlag);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	
	/**
	 * 获取彩享兑换金额列表
	 * @return
	 */
	public ResultUtil<ExchangeListResult> getExchangeList(){
		// Takes no arguments, so the request is built only from the stored credentials.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<ExchangeListResult>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// Logged-out callers get 9 with a null ExchangeListResult payload.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<ExchangeListResult>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			// Forwards to getExchangeList2 with the seven stored values in the same order used by
			// every other call here.
			return apiService.getExchangeList2(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultUtil<ExchangeListResult>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	

	
	/**
	 * 获取签到状态信息
	 * @return
	 */
	public ResultEntity getUserFzAbility(){
		// Returns ResultEntity, not a typed ResultUtil, even though it is a read request. Callers
		// must parse any data from that entity themselves.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		
		// Gated like the sign-in calls: only savelogin "1" reaches getUserFzAbility2.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultEntity(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5"); 
        }
		if(null != apiService){
			return apiService.getUserFzAbility2(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	/**
	 * 获奖历史
	 * @return
	 */
	public ResultUtil<GetHistoryAmount> getHistoryAmount(String startDate,String endDate){
		// startDate and endDate are the only per-call inputs. All other arguments come from the
		// fields set in the constructor.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<GetHistoryAmount>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// A logged-out caller gets 9 before either date is sent.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<GetHistoryAmount>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			// startDate and endDate are forwarded unchanged. Their format is not checked here.
			return apiService.getHistoryAmount2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,startDate,endDate);
		}else{
			return new ResultUtil<GetHistoryAmount>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 *  获取抽奖活动内容
	 * @return
	 */
	public ResultUtil<GetPrizeListResponse> getPrizeList(){
		// Offline returns 18 with a null GetPrizeListResponse.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<GetPrizeListResponse>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<GetPrizeListResponse>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			// Uses getPrizeList2 with only the stored credentials.
			return apiService.getPrizeList2(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultUtil<GetPrizeListResponse>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 *  转盘信息
	 * @return
	 */
	public ResultUtil<GetActivityInfo> getActivityInfo(){
		// Never returns code 9, like getFzTopic, getFzTopicTxt and checkExtensionKey. With no
		// stored setting it still calls the service, passing an empty phone number and password.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<GetActivityInfo>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		if(null != apiService){
			// The request goes to getSignBaseInfo2, and its result type is GetActivityInfo.
			return apiService.getSignBaseInfo2(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultUtil<GetActivityInfo>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}

	
	/**
	 *  获取用户优惠券列表
	 * @return
	 */
	public ResultUtil<GetUserCoupon> getUserCoupons(){
		// Offline is reported as 18 before the login flag is read.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<GetUserCoupon>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// Coupons are fetched only when the flag is exactly "1". Any other value returns 9 with a
		// null payload.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<GetUserCoupon>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			return apiService.getUserCoupon2(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultUtil<GetUserCoupon>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 * 签到
	 * @return
	 */
	public ResultUtil<GetSignList> getSignList(String start,String end){
		// Both range ends are ignored on the local error paths. They only matter once the network,
		// login and service checks pass.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<GetSignList>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// Example: savelogin null returns 9 at the null test, before equals is reached.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<GetSignList>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			// start and end are forwarded in that order. Swapping them compiles, since
			// both are Strings, but sends the wrong range.
			return apiService.getSignList2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,start,end);
		}else{
			return new ResultUtil<GetSignList>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	
	/**
	 * 获取签到信息
	 * @return
	 */
	public ResultUtil<GetUserSignInfo> getUserSignInfo(){
		// Offline yields 18 regardless of login state.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<GetUserSignInfo>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// Returns 9 with a null GetUserSignInfo when not logged in.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<GetUserSignInfo>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			return apiService.getUserSignInfo2(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultUtil<GetUserSignInfo>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 * 每日分享活动
	 * @return
	 */
	public ResultEntity recordShare(String activityCode){
		// The network test runs before the login test, so 18 takes priority over 9.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		
		// Only savelogin "1" lets the share be recorded.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultEntity(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5"); 
        }
		if(null != apiService){
			// activityCode is forwarded unchanged to recordShare2.
			return apiService.recordShare2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,activityCode);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	/**
	 * Login-gated. The arguments are forwarded in this exact order: prizeId, withAddress, addrInfo,
	 * addressId, condition. The four String parameters can be swapped without a compile error, so
	 * keep call sites aligned.
	 */
	public ResultUtil<Result> gainPrize(String prizeId,boolean withAddress,String addrInfo,String addressId,String condition){
		// withAddress is the only non-String argument, so it cannot be swapped with the others by
		// mistake. The result is typed as ResultUtil<Result>.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<Result>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// A logged-out caller gets 9, and no prize request or address data is sent.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<Result>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			return apiService.gainPrize2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,prizeId,withAddress,addrInfo,addressId,condition);
		}else{
			return new ResultUtil<Result>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 * Login-gated. sendAddrRequest is forwarded to putSendAddr2.
	 */
	public ResultEntity putSendAddr(String sendAddrRequest){
		// Offline returns 18 before the request string is used.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		
		// The address request is sent only when savelogin is exactly "1".
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultEntity(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5"); 
        }
		if(null != apiService){
			return apiService.putSendAddr2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,sendAddrRequest);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	/**
	 * Sends the sign-in request through userSign2. With savelogin "0" it returns 9 and nothing is
	 * sent.
	 */
	public ResultUtil<UserSignRsp> signIn(){
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<UserSignRsp>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// Offline callers already got 18 above, so this 9 only reaches online, logged-out callers.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<UserSignRsp>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			return apiService.userSign2(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultUtil<UserSignRsp>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 * 无需登录状态
	 * @return
	 */
	public ResultEntity checkExtensionKey(String extensionKey){
		// Only the network and service checks run. With savelogin "0", the request still reaches
		// checkExtensionKey2 with whatever phone number and password are stored.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		
		if(null != apiService){
			// extensionKey is forwarded unchanged after the seven stored values.
			return apiService.checkExtensionKey2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,extensionKey);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	/**
	 * Offline returns 18 with a null IsNewUserSet payload.
	 */
	public ResultUtil<IsNewUserSet> getNewUserSet(){
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<IsNewUserSet>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// The new-user check requires savelogin "1". Other values return 9.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<IsNewUserSet>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			// Calls isNewUserSet2 with only the stored values.
			return apiService.isNewUserSet2(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultUtil<IsNewUserSet>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 * Offline returns 18 before any address lookup.
	 */
	public ResultUtil<UserAddressInfoList> getUserAddresses(){
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<UserAddressInfoList>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// Only a logged-in flag of "1" reaches getUserAddressInfo2. Otherwise the method returns 9
		// with a null list.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<UserAddressInfoList>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			return apiService.getUserAddressInfo2(phoneNum, password,mode,serverAddress,context,clientId,clientKey);
		}else{
			return new ResultUtil<UserAddressInfoList>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
	
	/**
	 * Login-gated. addressId is forwarded unchanged to deleteAddress.
	 */
	public ResultEntity deleteAddress(String addressId){
		// Network availability is checked first, so no delete is attempted offline.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		
		// Example: savelogin "" returns 9, and the address is left untouched on the server because
		// no request is made.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultEntity(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5"); 
        }
		if(null != apiService){
			return apiService.deleteAddress(phoneNum, password,mode,serverAddress,context,clientId,clientKey,addressId);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	/**
	 * Login-gated. prizeId and addrInfo are forwarded in that order, and swapping them
	 * compiles.
	 */
	public ResultEntity updateGainPraiseInfo(String prizeId,String addrInfo){
		// Offline returns 18 before either argument is sent.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultEntity(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!"); 
		}
		
		// Only savelogin "1" lets the prize address update through.
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultEntity(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5"); 
        }
		if(null != apiService){
			return apiService.updateGainPraiseInfo2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,prizeId,addrInfo);
		}else{
			return new ResultEntity(8,
					"\u672a\u77e5\u5f02\u5e38"); 
		}
	}
	
	/**
	 *  获取分享列表
	 * @return
	 */
	public ResultUtil<UserRebateListRsp> getRebateList(String startDate,String endDate){
		// Shaped like getHistoryAmount but calls getUserRebateList2. Both dates are forwarded
		// unchanged, in start then end order.
		if(!NetworkUtils2.isNetworkAvailable(context)){
			return new ResultUtil<UserRebateListRsp>(18,
					"\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!",null); 
		}
		
		// Returns 9 with a null UserRebateListRsp when the flag is not exactly "1".
		if (null == savelogin || 
                savelogin.equals("") || 
                savelogin.equals("1") == false) {
                	return new ResultUtil<UserRebateListRsp>(9,
                			"\u5f53\u524d\u72b6\u6001\u662f\u672a\u767b\u5f55\u72b6\u6001\uff0c\u8bf7\u767b\u5f55\u4e4b\u540e\u91cd\u8bd5",null); 
        }
		if(null != apiService){
			return apiService.getUserRebateList2(phoneNum, password,mode,serverAddress,context,clientId,clientKey,startDate,endDate);
		}else{
			return new ResultUtil<UserRebateListRsp>(8,
					"\u672a\u77e5\u5f02\u5e38",null); 
		}
	}
}
