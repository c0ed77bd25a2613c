package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.GainIntegralLogResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.service.AccountService;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

/**
 * 彩印积分与漫币功能 封装一些需要复用的业务代码
 */
public class CaiYinJiFenManBiBiz {

	/**
	 * A single AccountService is created in the constructor and serves every method in this class.
	 */
	AccountService caiYinJiFenManBiLogic;
	
	/**
	 * 是否强制本地登录
	 * @param isLocal
	 */
	public void setLocal(boolean isLocal){
		// The flag is not stored in this class; only the service receives it.
		this.caiYinJiFenManBiLogic.setForceLogin(isLocal);
	}
	
	public CaiYinJiFenManBiBiz(Context context){
		caiYinJiFenManBiLogic = new AccountService(context);
	}
	
	/** 
	 * 游戏点统一免密码充值
	 * @param msisdn
	 * @param recharge
	 * @return	
	 */
	public ResultEntity postChargeGamePoint(String msisdn, String recharge){
		// msisdn and recharge are passed through unchanged, with no checks in this layer.
		return caiYinJiFenManBiLogic.fetchResult(msisdn, recharge);
	}
	
	/**
	 * 漫币充值记录
	 * 
	 * @param startTime
	 * @param endTime
	 * @param requestType
	 * @param offset
	 * @return	ResultUtil<ChargeHistoryResult>
	 */
	public ResultUtil<ChargeHistoryResult> getChargeHistory(String startTime, String endTime, 
			String requestType, String offset){
		return caiYinJiFenManBiLogic.fetchChargeHistory(startTime, endTime, requestType, offset);
	}
	
	/**
	 * 漫币消费记录 
	 * 
	 * @param startTime
	 * @param endTime
	 * @param requestType
	 * @param fromNum
	 * @param number
	 * @return	ResultUtil<ConsumeHistoryResult>
	 */
	public ResultUtil<ConsumeHistoryResult> getConsumeHistory(String startTime, String endTime, 
			String requestType, String fromNum, String number){
		return caiYinJiFenManBiLogic.fetchConsumeHistory(startTime, endTime, requestType, fromNum, number);
	}
	
	/**
	 * 积分获取记录
	 * 
	 * @param startDate
	 * @param endDate
	 * @return	ResultUtil<GainIntegralLogResult>
	 */
	public ResultUtil<GainIntegralLogResult> getGainIntegralLog(String startDate, String endDate){
		return caiYinJiFenManBiLogic.fetchGainIntegralLog(startDate, endDate);
	}
	
	/**
	 * 积分余额查询 
	 * 
	 * @return	ResultUtil<PointsBalance>
	 */
	public ResultUtil<PointsBalance> getPointsBalance(){
		return caiYinJiFenManBiLogic.fetchPointsBalance();
	}
	
	/**
	 * 漫币兑换
	 * 	
	 * @param pointValue
	 * @return	ResultEntity
	 */
	public ResultEntity gainPoint(String pointValue){
		return caiYinJiFenManBiLogic.gainPoint(pointValue);
	}
}
