/*
 * XStream bean for one prize record. Its date fields keep the raw server text and are formatted
 * only by the getters. isValidity compares the validity date with the current UTC date from
 * UTCCode. The flag helpers turn "1"-style string fields into booleans.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.UTCCode;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 
 * @desc 奖品
 *
 */

@XStreamAlias("PrizeInfo")
public class PrizeInfo implements Serializable{

	@XStreamAlias("prizeId")
	public String prizeId;
	
	@XStreamAlias("prizeName")
	public String prizeName;
	
	@XStreamAlias("gainTime")
	public String gainTime;
	
	@XStreamAlias("validityTime")
	public String validityTime;
	
	@XStreamAlias("sendTime")
	public String sendTime;
	
	@XStreamAlias("status")
	public String status;	// 0 未寄送   1 已寄送
	
	@XStreamAlias("userName")
	public String userName;
	
	@XStreamAlias("phone")
	public String phone;
	
	@XStreamAlias("address")
	public String address;
	
	@XStreamAlias("zipCode")
	public String zipCode;
	
	@XStreamAlias("condition")
	public String condition; // 是否需要有提交收货地址情况发生 1 需要 0 不需要
	
	@XStreamAlias("campaignUrl")
	public String campaignUrl; // APP内部地址
	
	@XStreamAlias("prizeSource")
	public String prizeSource; // 来源
	
	@XStreamAlias("isNeedLogin")
	public String isNeedLogin;
	/**
	 * 有效期
	 * @return
	 */
	public String getValidityTime(){
		if(validityTime == null || validityTime.equals("")){
			return "";
		}
		// Expects at least eight leading digits in year-month-day order, so "12345678" becomes
		// "1234-56-78". A non-empty value shorter than eight characters throws
		// StringIndexOutOfBoundsException.
		return validityTime.substring(0,4)+"-"+validityTime.substring(4,6)+"-"+validityTime.substring(6,8);
	}
	
	public String getSendTime(){
		if(sendTime == null || sendTime.equals("")){
			return "";
		}
		// Same eight-character slicing and precondition as getValidityTime, applied to sendTime.
		return sendTime.substring(0,4)+"-"+sendTime.substring(4,6)+"-"+sendTime.substring(6,8);
	}
	
	public String getGainTime(){
		if(gainTime== null || gainTime.equals("")){
			return "";
		}
		// Same eight-character slicing as getValidityTime, applied to gainTime.
		return gainTime.substring(0,4)+"-"+gainTime.substring(4,6)+"-"+gainTime.substring(6,8);
	}
	
	public boolean isValidity(){
		
		try{
			// A missing validity date is treated as never expiring.
			if(validityTime == null || validityTime.equals("")){
				return true;
			}
			
			String current = UTCCode.getCurrentUTC().substring(0, 8);
			String validity = validityTime.substring(0,8);
			
			// The comparison is lexicographic, so it matches date order only while both strings
			// share the same fixed-width digit layout. Equal strings count as valid, so a prize
			// stays valid through its last day.
			return  current.compareTo(validity) <= 0;
		}catch(Exception e){
			// Any failure, such as a validity string shorter than eight characters, falls back to
			// valid.
			return true;
		}
	}
	
	public boolean hasCondition(){
		// True only for exactly "1"; null, empty or any other value gives false.
		return "1".equals(condition);
	}
	
	public boolean hasNeedLogin(){
		// True only when isNeedLogin is exactly "1".
		return !StringUtil.isEmpty(isNeedLogin) && "1".equals(isNeedLogin);
	}
}
