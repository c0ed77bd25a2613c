/*
 * Gives the app one object for phone-side work: SDK start-up, login and logout, user, media and
 * display lookups, region data and the saved package name. The constructor logs the context's
 * package name, then builds a CaiYinBaseSettingBiz and a CaiYinService2 from that context. Nearly
 * every method forwards to the service in a single call, but the showing switch is written and
 * read through the settings object instead. Several wrappers are named unlike the service method
 * they call (tokenMsisdn calls authorizeToken, getCaiYinNewDisplay calls updateDisplaySettings),
 * so trace a request by the code, not by its name.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.BaseInfoResult;
import com.melvenia.control.bean.BuddySettingsCRS;
import com.melvenia.control.bean.CRSInfo;
import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.bean.ClientResult;
import com.melvenia.control.bean.CommercialTrialProvinceResult;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.polychrome.bean.base.UserStatus;
import com.melvenia.control.service.CaiYinService2;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import java.util.ArrayList;

public class CaiYinPhoneBiz {
	CaiYinService2 caiYinPhoneLogic;
	/**
	 * Kept for smsLogin, which passes this stored context to autoLoginBySim instead of taking one
	 * from its caller.
	 */
	Context mContext;
	
	/**
	 * Holds the showing switch; setShowingOpenOrClose and getShowingOpenOrClose go through this
	 * object, not through the service.
	 */
	CaiYinBaseSettingBiz caiYinBaseSettingBiz;
	
	public CaiYinPhoneBiz(Context context){
		mContext = context;
		// The context must not be null: getPackageName is called on it here, before either helper
		// is built, so a null context throws NullPointerException.
		PrintLog.i("TAG", "初始化包名"+mContext.getPackageName() );
		caiYinBaseSettingBiz = new CaiYinBaseSettingBiz(mContext);
		caiYinPhoneLogic = new CaiYinService2(context);
	}
	
	/**
	 * 初始化SDK
	 * 
	 * @param type
	 * @return ResultEntity
	 */
	public ResultEntity init(int type){
		// Returns the service result unchanged, even when it is null; initSDK gives the same call
		// a normalized answer.
		return caiYinPhoneLogic.initSdk(type);
	}
	
	public ResultEntity initSDK(int type){
	  ResultEntity re = caiYinPhoneLogic.initSdk(type);
	  // A null result counts as failure. On success the service's own message is dropped, so
	  // callers only ever see code 1 with a fixed success text or code 0 with a fixed failure
	  // text.
	  if(null!=re && re.isSuccessed()){
		  return new ResultEntity(1,"初始化成功");
	  }
	  return new ResultEntity(0,"初始化失败");
	}
	
	public String getPackNameSetting(){
		return caiYinPhoneLogic.readPackageName();
	}
	
	/**
	 * hxtl 登录
	 * @param msisdn
	 * @param mode
	 * @param credential
	 * @return
	 */
	public ResultEntity hxtlLogin(String msisdn, String mode, String credential){
		 return caiYinPhoneLogic.login(msisdn, mode, credential);
	}
	
	/**
	 * 登陆接口
	 * @param phoneNum
	 * @param password
	 * @return
	 */
	public ResultEntity login(String phoneNum, String password){
		return caiYinPhoneLogic.loginWithCredentials(phoneNum, password);
	}
	
	/**
	 * 登出接口
	 * @return
	 */
	public ResultEntity logOut(){
		return caiYinPhoneLogic.logout();
	}
	 
	/**
	 * 是否已经登录接口
	 * @return
	 */
	public boolean isLogin(){
		return caiYinPhoneLogic.isLoggedIn();
	}
	
	/**
	 * 登陆接口 Free Sim 登陆
	 * @return
	 */
	public ResultEntity smsLogin(){
		// Uses the context given to the constructor, not one passed at call time.
		return caiYinPhoneLogic.autoLoginBySim(mContext);
	}
	
	/**
	 * 登陆接口 FreeSim登录
	 * @param cUserNu
	 * @param userBC
	 * @param userName
	 * @return
	 */
	public ResultEntity initialUserInfo(String cUserNu, String userBC, String userName){
		return caiYinPhoneLogic.verifyClient(cUserNu, userBC, userName);
	}
	

	
	/**
	 * 用户参数接口
	 * @param para1
	 * @param para2
	 * @param para3
	 * @return
	 */
	public ResultEntity initUserParaInfo(String para1 , String para2, String para3){
		return caiYinPhoneLogic.loginUser(para1, para2, para3);
	}
	
	
	/**
	 * 查询序列号接口
	 * @param clientid
	 * @return
	 */
	public ResultUtil<ClientResult> getClientKey(String clientid){
		return caiYinPhoneLogic.queryClient(clientid);
	}

	/**
	 * 查询参数接口
	 * @param imsi
	 * @return
	 */
	public ResultUtil<MsisdnInfo> getMsisdnInfo(String imsi){
		return caiYinPhoneLogic.fetchMsisdn(imsi);
	}
	
	/**
	 * 发送短信
	 * @return
	 */
	public void sendSMS(String imsi, Context context)throws Exception{
			caiYinPhoneLogic.sendLoginSms(imsi, context);
	}
	
	/**
	 * 添加基础信息
	 * @return
	 */
	public ResultUtil<BaseInfoResult> addBaseInfo(String channel){
		return caiYinPhoneLogic.fetchBaseInfo(channel);
	}
	
	public void setPackNameSetting(Context context){
		String mPackname = null;
		// With a null context the fixed package name below is saved instead, and a later
		// getPackNameSetting reads that value back.
		if(context!=null){
			mPackname = context.getPackageName();
		}else{
			mPackname = "com.melvenia.polychrome.ui";
		}	
		caiYinPhoneLogic.savePackageName(mPackname);
	}
	
	/**
	 * 查询口令接口
	 * @param msisdn
	 * @return
	 */
	public ResultUtil<UserStatus> getUserStatus(String msisdn){
		return caiYinPhoneLogic.queryUserStatus(msisdn);
	}

	/**
	 * 查询彩铃接口
	 * @param userId
	 * @param contentId
	 * @return
	 */
	public ResultUtil<MediaResult> getMediaByContentId(String userId,String contentId){
		return caiYinPhoneLogic.queryMedia(userId, contentId);
	}
	
	/**
	 * 查询彩印接口
	 * @param number
	 * @param displayFlag
	 * @return
	 */
	public ResultUtil<CRSInfo> getPolyChrome(String number, String displayFlag){
		return caiYinPhoneLogic.fetchCrsInfo(number, displayFlag);
	}

	/**
	 * 修改成功状态接口
	 * @param url
	 * @param sourceId
	 * @return
	 */
	public ResultEntity tokenMsisdn(String url, String sourceId){
		 return caiYinPhoneLogic.authorizeToken(url, sourceId);
	}
	
	/**
	 * 获取最新包
	 * @return
	 */
	public ResultUtil<SoftwarePackage> phoneLatest(){
		 return caiYinPhoneLogic.fetchSoftwarePackage();
	}
	
    /**
     * 显示资料接口
     * @param userId
     * @return
     */
	public CaiXiangShowingObject selectPhone(String userId){
		return caiYinPhoneLogic.getCaiXiangObject(userId);
	}
	
	/**
     * 显示资料接口
     * @param userId
     * @return
     * CaiYinShowingObject
     */
	public CaiYinShowingObject selectNewDisplay(String userId){
		return caiYinPhoneLogic.getShowingObject(userId);
	}

	
	public ResultEntity getCaiYinNewDisplay(String number){
		return caiYinPhoneLogic.updateDisplaySettings(number);
	}
	
	/**
	 * 获取省份版本信息
	 * @return
	 */
	public ResultUtil<RegionInfo> getRegionLatest(){
		return caiYinPhoneLogic.fetchRegionInfo();
	}
	
	/**
	 * 更新省份信息
	 * @param url
	 */
	public void updateOrDownloadRegion(String url){
		caiYinPhoneLogic.downloadRegionData(url);
	}
	
	/**
	 * 通过手机号(number)查询对应的展示资料
	 * @param number
	 * @return
	 */
	public CaiXiangShowingObject select(String number){
		return caiYinPhoneLogic.findLatestShowingObject(number);
	}

	/**
	 * 获取默认的展示对象
	 * @return
	 */
	public CaiXiangShowingObject select() {
		return caiYinPhoneLogic.getRandomOrDefaultObject();
	}
	
	/**
	 * 设置彩印开关/关闭
	 * @param open
	 */
	public void setShowingOpenOrClose(Boolean open){
		// Stores "1" for true and "0" for false; a null Boolean throws NullPointerException when
		// it is unboxed for the test.
		caiYinBaseSettingBiz.setShowRing(open ? "1" : "0");
	}
	
	/**
	 * 获取可开通的省份列表
	 * @return
	 */
	public ResultUtil<CommercialTrialProvinceResult> getCommercialTrialProvinc(){
		return caiYinPhoneLogic.fetchTrialProvinces();
	}
	
	/**
	 * 获取彩印开关/关闭
	 */
	public Boolean getShowingOpenOrClose(){
		return caiYinBaseSettingBiz.getShowRing();
	}

	/**
	 * 更新用户选择的彩印
	 * @param buddySettingsCRS
	 */
	public void update_showing(ArrayList<BuddySettingsCRS> buddySettingsCRS) {
		caiYinPhoneLogic.saveBuddySettings(buddySettingsCRS);
	}


	

}
