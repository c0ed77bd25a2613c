package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.AddrInfo;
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
import com.melvenia.control.bean.SendAddrInfo;
import com.melvenia.control.bean.UserAddressInfoList;
import com.melvenia.control.bean.UserRebateListRsp;
import com.melvenia.control.bean.UserSignRsp;
import com.melvenia.control.bean.UserTaskResult;
import com.melvenia.control.service.ApiClient;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

/**
 * 费增业务处理使用 封装一些需要复用的业务代码
 */
public class CaiYinFZBiz {
	
	/**
	 * Every method below forwards to this client in a single call. The wrapper names do not follow
	 * the client's method names (postExchangeFee calls getTaskInfo, getFocusTopicDetail calls getFzTopic),
	 * so trace a request by the code here, not by its name.
	 */
	ApiClient caiYinFZLogic;
	
	public CaiYinFZBiz(Context context){
		// Each instance builds its own ApiClient from the given context; nothing is shared between
		// instances.
		caiYinFZLogic = new ApiClient(context);
	}
	
	/**
	 * 获取费增分享话题
	 * 
	 * @return ResultUtil<FzTopicResult>
	 */
	public ResultUtil<FzTopicResult> getFocusTopicDetail(){
		return caiYinFZLogic.getFzTopic();
	}
	
	/**
	 * 获取费增热点
	 * 
	 * @param page
	 * @param pageSize
	 * @param queryType
	 * @param sequenceType
	 * @return ResultUtil<FzTopicTxtResult>
	 */
	public ResultUtil<FzTopicTxtResult> getTopicTxtList(int page,int pageSize,String queryType,String sequenceType){
		// page is zero-based and is turned into a start/end range; page 2 with pageSize 10 sends
		// "20" and "30", and page 0 sends "0" and "10".
		int start = page * pageSize;
		int end = (page + 1) * pageSize;
		return caiYinFZLogic.getFzTopicTxt(start + "", end + "", queryType, sequenceType);
	}
	
	/**
	 * 查询用户当前抽取额度百分比
	 * 
	 * @return ResultUtil<RebateAmountResult>
	 */
	public ResultUtil<RebateAmountResult> getRebateAmount(){
		return caiYinFZLogic.getRebateAmount();
	}
	
	/**
	 * 一键提交兑换费用请求
	 * 
	 * @param pointValue 积分话费值
	 * @return ResultEntity
	 */
	public ResultEntity postExchangeFee(String pointValue){
		return caiYinFZLogic.getTaskInfo(pointValue);
	}
	
	/**
	 * 兑换相关话费需求任务
	 * @param taskState
	 * @param taskInfoNumber
	 * @return
	 */
	public ResultEntity postEndTask(String taskState, String taskInfoNumber){
		return caiYinFZLogic.postEndTask(taskState, taskInfoNumber);
	}
	
	/**
	 * 查询用户任务列表
	 * @param page
	 * @param pageSize
	 * @param type
	 * @return
	 */
	public ResultUtil<UserTaskResult> getUserTaskList(String page, String pageSize, String type){
		// page and pageSize are parsed with Integer.valueOf, so a null or non-numeric string
		// throws NumberFormatException before any request. page "1" with pageSize "15" gives start
		// 15 and end 30.
		int start = Integer.valueOf(page) * Integer.valueOf(pageSize);
		int end = (Integer.valueOf(page) + 1) * Integer.valueOf(pageSize);
		return caiYinFZLogic.getUserTask(start + "", end + "", type);
	}

	/**
	 * 设置用户开关费增翻倍 ON OFF
	 * @param type
	 * @return
	 */
	public ResultEntity postSetSwitch(String type){
		return caiYinFZLogic.postSetSwitch(type);
	}

	/**
	 * 用户自动申请设置任务
	 * @param feiValue 用户填写的兑换值
	 * @return
	 */
	public ResultEntity postSetTask(String feiValue){
		return caiYinFZLogic.postSetTask(feiValue);
	}
	
	/**
	 * 获取兑换话费列表
	 * 
	 * @return	ResultUtil<ExchangeListResult>
	 */
	public ResultUtil<ExchangeListResult> getExchangeList(){
		return caiYinFZLogic.getExchangeList();
	}
	
	/**
	 * 获取用户签到信息
	 * @return
	 */
	public ResultEntity getUserFzAbility(){
		return caiYinFZLogic.getUserFzAbility();
	}
	
	/**
	 * 获取签到历史累计话费
	 * @param year
	 * @param month
	 * @return
	 */
	public ResultUtil<GetHistoryAmount> getHistoryAmount(String year,String month){
		return caiYinFZLogic.getHistoryAmount(year,month);
	}
	
	/**
	 * 查询抽奖活动配置
	 * @return
	 */
	public ResultUtil<GetPrizeListResponse> getPrizeList(){
		return caiYinFZLogic.getPrizeList();
	}

	/**
	 * 获取签到配置
	 * @return
	 */
	public ResultUtil<GetActivityInfo> getSignBaseInfo(){
		return caiYinFZLogic.getActivityInfo();
	}

	/**
	 * 获取用户签到相关活动的优惠卷
	 * @return
	 */
	public ResultUtil<GetUserCoupon> getUserCoupon(){
		return caiYinFZLogic.getUserCoupons();
	}
	
	/**
	 * 获取指定月份的签到列表
	 * @param start
	 * @param end
	 * @return
	 */
	public ResultUtil<GetSignList> getSignList(String start,String end){
		return caiYinFZLogic.getSignList(start,end);
	}
	
	/**
	 * 签到状态(查询当前用户在签到活动中的 累计签到天数，连续签到天数，最后签到日期。)。
	 * @return
	 */
	public ResultUtil<GetUserSignInfo> getUserSignInfo(){
		return caiYinFZLogic.getUserSignInfo();
	}
	
	/**
	 * 记录用户分享应用次数
	 * @param activityCode
	 * @return
	 */
	public ResultEntity recordShare(String activityCode){
		return caiYinFZLogic.recordShare(activityCode);
	}
	
	/**
	 * 抽奖信息提交(用户抽到的 奖品无需传送到服务器，由客户端提交， 服务器只保存抽奖信息， 用于统计和展示中奖用户信息)。
	 * @param prizeId
	 * @param withAddress
	 * @param userName
	 * @param address
	 * @param phone
	 * @param zipCode
	 * @param addressId
	 * @param condition
	 * @return
	 */
	public ResultUtil<Result> gainPrize(String prizeId,
			boolean withAddress,String userName, String address, String phone, 
			String zipCode,String addressId, String condition){
		// The address fields go to AddrInfo in the order name, address, phone, zip code; keep this
		// order in step with the parameters.
		String addrInfo=AddrInfo.getAddrInfo( userName, address, phone, zipCode );
		return caiYinFZLogic.gainPrize(prizeId, withAddress, addrInfo, addressId, condition);
	}
	
	/**
	 * 更新用户中奖信息中收货地址信息(用户抽到的 奖品无需传送到服务器，由客户端提交， 服务器只保存抽奖 信息， 用于统计和展示中奖用户信息)。
	 * @param userName
	 * @param address
	 * @param phone
	 * @param zipCode
	 * @param addressId
	 * @param isDefault
	 * @return
	 */
	public ResultEntity putSendAddr(String userName, String address, String phone, String zipCode, String addressId, boolean isDefault){
		// The boolean flag is sent as the string "1" when true and "0" when false.
		return caiYinFZLogic.putSendAddr(SendAddrInfo.getRelevanceRequest(userName, address, phone, zipCode, addressId, isDefault ? "1" : "0"));
	}
	
	/**
	 * 签到
	 * @return
	 */
	public ResultUtil<UserSignRsp> userSign(){
		return caiYinFZLogic.signIn();
	}
	
	/**
	 * 检查扩展码 是否有效
	 * @param extensionKey
	 * @return
	 */
	public ResultEntity checkExtensionKey(String extensionKey){
		return caiYinFZLogic.checkExtensionKey(extensionKey);
	}
	
	/**
	 * 判断当前用户是否是新用户
	 */
	public ResultUtil<IsNewUserSet> isNewUserSet(){
		return caiYinFZLogic.getNewUserSet();
	}
	
	/**
	 * 查詢用户地址信息
	 */
	public ResultUtil<UserAddressInfoList> getUserAddressInfo()
	{
		return caiYinFZLogic.getUserAddresses();
	}
	
	/**
	 * 删除地址信息
	 * 
	 * @param addId
	 * @return
	 */
	public ResultEntity delAdress(String addId)
	{
		return caiYinFZLogic.deleteAddress(addId);
	}
	
	/**
	 * 修改地址信息
	 * @param prizeId
	 * @param userName
	 * @param address
	 * @param phone
	 * @param zipCode
	 * @return
	 */
	public ResultEntity updateGainPraiseInfo(String prizeId, String userName, String address, 
			String phone, String zipCode){
		// AddrInfo takes name, address, phone and zip code in that order, the same order as in
		// gainPrize.
		String addrInfo=AddrInfo.getAddrInfo(userName, address, phone, zipCode);
		return caiYinFZLogic.updateGainPraiseInfo(prizeId, addrInfo);
	}

	/**
	 * 获取用户返利记录
	 */
	public ResultUtil<UserRebateListRsp> getUserRebateList(String from, String to){
		return caiYinFZLogic.getRebateList(from, to);
	}

}
