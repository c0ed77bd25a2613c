/*
 * Wraps the client's remote and stored-data calls behind one gate: network availability first,
 * then the saved login flag, then a non-null client, and returns a coded result (18 offline, 9
 * logged out, 8 no client) at the first check that fails instead of calling the client. The
 * constructor copies the account fields once from the saved setting: phone number, password,
 * client id and key, login flag, mode and server address. Each method then passes them with the
 * Context into its client call. Some methods skip the network check or the login check, and the
 * methods for stored showing records return an empty list or false when logged out rather than a
 * coded result. setFlag changes a value that several list and settings queries forward as their
 * last argument. getShowingCrs builds on the showing-list queries, and syncShowingSettings hands
 * downloaded settings to CaiYinPhoneBiz for an update.
 */
package com.melvenia.control.service;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.api.CaiYinApi;
import com.melvenia.control.bean.BuddySettingsCRSList;
import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ChargeSdkNoticeInfo;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.DIYContentResult;
import com.melvenia.control.bean.GetAllLableInfo;
import com.melvenia.control.bean.GetLuckDrawResult;
import com.melvenia.control.bean.GetUserLableInfo;
import com.melvenia.control.bean.HarassMobilesFileResult;
import com.melvenia.control.bean.IsGroupUserResult;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyDiyVideoList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.SetOverPraiseResult;
import com.melvenia.control.bean.ShowingCRS;
import com.melvenia.control.bean.ShowingCRSList;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;

/**
 * 彩铃服务api集合
 *
 */
public class CaiYinService {
    /**
     * Log tag used only by syncShowingSettings, for its success, failure and updated-count
     * messages.
     */
    private static String TAG = "CaiYinSDK";
    /**
     * Assigned only in the constructor from CaiYinApi.getInstance. The code 8 branches are
     * therefore taken only if that call gave null.
     */
    private CaiYinApi apiClient  = null;
    /**
     * Saved account number and password. Both stay empty strings when no setting is saved, and
     * then saveLogin also stays "0", so the gated methods never send them.
     */
    String phoneNum = "";
    String password = "";
    /**
     * Mode passed to the client's remote calls. "1" is kept only when no saved setting replaces
     * it.
     */
    String mode = "1";
    Context context;
    /**
     * Forwarded unchanged as the last argument of getDiy, getContentDiy, getShow2,
     * getSettingMoment, getUserSetting2, getUserPicSetting2, getSettingAll, getCollection and
     * getFavorite. Only setFlag changes it, so it affects only calls made afterwards on this
     * instance.
     */
    boolean flag = false;
    /**
     * Server selector sent with the remote calls. The default 3 survives only when no setting is
     * saved, because the constructor overwrites it otherwise.
     */
    int serverAddress = 3;
    /**
     * Login flag. Every gated method treats the user as logged in only when this equals "1". The
     * default "0" means a service built with no saved setting refuses every gated call.
     */
    String saveLogin = "0";
    /**
     * Client id and key from the saved setting. They stay null when no setting is saved and are
     * passed to the client as they are.
     */
    String clientId;
    String clientKey;
    /**
     * Reads the saved setting once. Nothing else assigns the account fields, so a later login,
     * logout or account change is seen only by a newly constructed instance.
     */
    public CaiYinService(Context context)
    {
        this.context = context;
        Setting.initSetting(context);
        apiClient = CaiYinApi.getInstance();
        // A null setting leaves every field at its default. Gated methods then return code 9,
        // "未快速登录", an empty list or false, depending on the method.
        CaiXiangSetting setting = new SettingManager(context).getSetting();
        if(setting != null)
        {
            phoneNum = setting.getPhone_num();
            password = setting.getPassword();
            clientId = setting.getClientid();
            clientKey = setting.getClientKey();
            // A null saved login value also fails every later login test, since each test rejects
            // null or empty before comparing with "1".
            saveLogin = setting.getSavelogin();
            mode = setting.getMode();
            // The saved server address is converted to an int here, inside the constructor. If the
            // conversion throws, construction itself fails.
            serverAddress = Integer.valueOf(setting.getServerAddress());
        }
    }
    /**
     * Changes only flag. The account fields stay as the constructor set them, and calls already
     * made are unaffected.
     */
    public void setFlag(boolean flag)
    {
    	this.flag = flag;
    }
	/**
     * 查询已购图片
	 * @param begIndex 开始条数
	 * @param endIndex 结束条数
	 * @param pageNum 当前页
	 * @param pageSize 每页多少
     * @param queryType 查询标记
	 * @return
	 */
	public ResultUtil<MyPaidsCRSList> getPaidPictures(int begIndex,int endIndex,String pageNum,String pageSize,boolean queryType){
        // The checks run in a fixed order and the first failure decides the code. For example,
        // offline and logged out together give 18, not 9, and the login test is never reached.
        ResultUtil<MyPaidsCRSList> myPaidsCRSList=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			// The null and empty tests only guard the final comparison. The branch is taken
			// exactly when saveLogin equals "1"; "0", "", "2" or null all give code 9.
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                if(apiClient != null)
                {
                    // The indices go to getPaids as ints and the page values as strings. queryType
                    // sits in the last slot, where the favorites queries pass flag.
                    // Setting.picture selects pictures; getPaidVideos differs only by passing
                    // Setting.video.
                    myPaidsCRSList =  apiClient.getPaids(phoneNum, password, begIndex, endIndex, Setting.picture,mode,pageNum,pageSize,serverAddress,context,clientId,clientKey,queryType);
                }
                else
                {
                    // Reached only if getInstance returned null, because apiClient is never
                    // reassigned after the constructor.
                    myPaidsCRSList = new ResultUtil<MyPaidsCRSList>(8,"未知异常",null);
                }
			}else{
				myPaidsCRSList =  new ResultUtil<MyPaidsCRSList>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
			myPaidsCRSList =  new ResultUtil<MyPaidsCRSList>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return myPaidsCRSList;
	}
	/**
	 * 根据订购关系查询已购彩铃详细信息
	 * @param contentIdList 内容列表
	 * @return
	 */
	public ResultEntity queryPaidRelevance(ArrayList<String> contentIdList){
		// The list is wrapped by ContentIdList.getRelevanceRequest before the call. An empty list
		// is not rejected here and goes to that wrapper as given.
		ResultEntity paidRelevance=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                if(apiClient != null) {
                    // The "paids" tag separates this lookup from the "diy" and "favorite" lookups
                    // that share deleteMultiple.
                    paidRelevance = apiClient.deleteMultiple(phoneNum, password,"paids", ContentIdList.getRelevanceRequest(contentIdList),mode,serverAddress,context,clientId,clientKey);
                }else{
                    paidRelevance = new ResultEntity(8,"未知异常");
                }
			}else{
				paidRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
			}
			
		}else{
			paidRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
		}
		return paidRelevance;
	}
	
	/**
	 * 查询已购视频
	 * @param begIndex 开始条数
	 * @param endIndex 结束条数
	 * @param pageNum 当前页
	 * @param pageSize 每页多少
	 * @param queryType 查询标记
	 * @return
	 */
	public ResultUtil<MyPaidsCRSList> getPaidVideos(int begIndex,int endIndex,String pageNum,String pageSize,boolean queryType){
        // Follows getPaidPictures step for step with the same codes and argument order. The only
        // difference is Setting.video in place of Setting.picture.
        ResultUtil<MyPaidsCRSList> myPaidsCRSList=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                if(apiClient != null)
                {
                    myPaidsCRSList =  apiClient.getPaids(phoneNum, password, begIndex, endIndex, Setting.video,mode,pageNum,pageSize,serverAddress,context,clientId,clientKey,queryType);
                }
                else
                {
                    myPaidsCRSList = new ResultUtil<MyPaidsCRSList>(8,"未知异常",null);
                }
			}else{
                myPaidsCRSList =  new ResultUtil<MyPaidsCRSList>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
            myPaidsCRSList =  new ResultUtil<MyPaidsCRSList>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return myPaidsCRSList;
	}
	
    /**
     * 根据订购关系查询已购内容详细信息
     * @param contentIdList
     * @return
     */
    public ResultEntity queryPaidRelevanceByList(ArrayList<String> contentIdList){
        // Builds the same deleteMultiple call with the same "paids" tag and wrapping as
        // queryPaidRelevance, so both return alike for the same list and account.
        ResultEntity paidRelevance=null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                if(apiClient != null) {
                    paidRelevance = apiClient.deleteMultiple(phoneNum, password,"paids", ContentIdList.getRelevanceRequest(contentIdList),mode,serverAddress,context,clientId,clientKey);
                }else{
                    paidRelevance = new ResultEntity(8,"未知异常");
                }
            }else{
                paidRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
            }

        }else{
            paidRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
        }
        return paidRelevance;
    }

	/**
     * 查询已购内容
     * @param beginIndex 查询名称的开始索引
     * @param endIndex 查询名称的结束索引
     * @return  ResultUtil<BuyContentResult>
     */
	public ResultUtil<BuyContentResult> getBuyContents(int beginIndex,int endIndex,String pageNum,String pageSize,boolean queryType){
        // Unlike getPaids, getBuyContent takes the indices as strings, produced by concatenation.
        // For example, beginIndex 0 and endIndex 19 are sent as "0" and "19", after mode rather
        // than before it.
        ResultUtil<BuyContentResult> buyContentResult = null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                if(apiClient != null)
                {
                    buyContentResult =  apiClient.getBuyContent(phoneNum, password, mode,beginIndex+"", endIndex+"",pageNum,pageSize,serverAddress,context,clientId,clientKey,queryType);
                }
                else
                {
                    buyContentResult =   new ResultUtil<BuyContentResult>(8,"未知异常",null);
                }
			}else{
                buyContentResult =   new ResultUtil<BuyContentResult>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
            buyContentResult =   new ResultUtil<BuyContentResult>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return buyContentResult;
	}
	/**
	 * 查询已购赠送内容接口
	 * @param contentIdList
	 * @return
	 */
	public ResultEntity queryContentRelevance(ArrayList<String> contentIdList){
		// Follows the same three checks and codes as the other content deletes. Only the client
		// method and the unwrapped list differ.
		ResultEntity buyContentRelevance=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
				if(apiClient != null){
					// The id list is passed as given, not wrapped by
					// ContentIdList.getRelevanceRequest as in the deleteMultiple calls.
					buyContentRelevance = apiClient.putBuyDelete2(phoneNum, password, mode,contentIdList,serverAddress,context,clientId,clientKey);
				}else{
					buyContentRelevance = new ResultEntity(8,"未知异常");
				}
			}else{
				buyContentRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
			}
			
		}else{
			buyContentRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
		}
		return buyContentRelevance;
	}
	
	/**
     * 查询我的自建列表
     * @param beginIndex 查询名称的开始索引
     * @param endIndex 查询名称的结束索引
     * @param selectDate 查询日期
     * @param dateRange 日期范围
     * @return  ResultUtil<MyDIYCRSList>
     */
	public ResultUtil<MyDIYCRSList> getMyDiyList(int beginIndex,int endIndex,String selectDate,String dateRange){
		// Pages by int indices plus a date filter, and forwards flag last rather than a query
		// type. selectDate and dateRange reach getDiy unchecked, even when null or empty.
		ResultUtil<MyDIYCRSList> myDiyListResult=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
				
                if(apiClient != null)
                {
                    myDiyListResult =  apiClient.getDiy(phoneNum, password, beginIndex, endIndex,mode,selectDate,dateRange,serverAddress,context,clientId,clientKey,flag);
                }
                else
                {
                    myDiyListResult =   new ResultUtil<MyDIYCRSList>(8,"未知异常",null);
                }
			}else{
                myDiyListResult =   new ResultUtil<MyDIYCRSList>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
            myDiyListResult =   new ResultUtil<MyDIYCRSList>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return myDiyListResult;
	}
	
	/**
	 * 删除自建内容
	 * @param contentIdList
	 * @return
	 */
	public ResultEntity deleteDiyRepository(ArrayList<String> contentIdList){
		// Sends the list through deleteMultiple with the "diy" tag, wrapped by getRelevanceRequest
		// exactly as the paid and favorite deletes do. Offline gives 18, logged out 9, no client
		// 8.
		ResultEntity diyRelevance=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
				
				if(apiClient != null) {
					diyRelevance = apiClient.deleteMultiple(phoneNum, password,"diy", ContentIdList.getRelevanceRequest(contentIdList),mode,serverAddress,context,clientId,clientKey);
				}else{
					diyRelevance = new ResultEntity(8,"未知异常");
				}
				
			}else{
				diyRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
			}
			
		}else{
			diyRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
		}
		return diyRelevance;
	
	}
	/**
	 * 删除DIY视频
     * @param contentIdList
     * @return
     */
    public ResultEntity deleteDiyVideo(ArrayList<String> contentIdList){
        // The checks and codes match deleteDiyRepository, so a caller can handle both results the
        // same way.
        ResultEntity diyRelevance=null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){

                if(apiClient != null) {
                    // Same request shape as deleteDiyRepository but through deleteDiyVideo, so it
                    // deletes DIY videos rather than DIY pictures.
                    diyRelevance = apiClient.deleteDiyVideo(phoneNum, password,"diy", ContentIdList.getRelevanceRequest(contentIdList),mode,serverAddress,context,clientId,clientKey);
                }else{
                    diyRelevance = new ResultEntity(8,"未知异常");
                }

            }else{
                diyRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
            }

        }else{
            diyRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
        }
        return diyRelevance;

    }
	/**
	 * 查询自建内容详细信息
	 * @param offset 从第几行开始查
	 * @param range 查询条数
	 * @param selectDate 查询日期
	 * @param dateRange 日期范围
	 * @return ResultUtil<DIYContentResult>
	 */
	public ResultUtil<DIYContentResult> getDiyContents(String offset,String range, String selectDate, String dateRange)
	{
		// Takes the window as strings, not ints as getMyDiyList does, and forwards flag last to
		// getContentDiy.
		ResultUtil<DIYContentResult> diyContentResult=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){				
                if(apiClient != null)
                {
                    // range, selectDate and dateRange are passed through as strings without checks.
                    // An empty or null value reaches the API unchanged.
                    diyContentResult =  apiClient.getContentDiy(phoneNum, password, mode,offset,range,selectDate, dateRange,serverAddress,context,clientId,clientKey,flag);
                }
                else
                {
                        diyContentResult = new ResultUtil<DIYContentResult>(8,"未知异常",null);
                }
			}else{
                diyContentResult = new ResultUtil<DIYContentResult>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
            diyContentResult = new ResultUtil<DIYContentResult>(18,"当前网络连接异常，请稍候重试!",null);
		}

		return diyContentResult;
	}
	
	/**
	 * 删除DIY内容
	 * @param contentIdList
	 * @return
	 */
	public ResultEntity putContentDiyDelete(ArrayList<String> contentIdList){
		// Passes the raw id list to the client's putContentDiyDelete, without the
		// getRelevanceRequest wrapping used by deleteDiyRepository and deleteDiyVideo.
		ResultEntity diyRelevance=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
				
				if(apiClient != null) {
					diyRelevance = apiClient.putContentDiyDelete(phoneNum, password, mode, contentIdList, serverAddress,
							context, clientId, clientKey);
				}else{
					diyRelevance = new ResultEntity(8,"未知异常");
				}
				
			}else{
				diyRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
			}
			
		}else{
			diyRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
		}
		
		return diyRelevance;
	
	}
	/**
	 * 查询显示彩铃，showType为"1"时按号码查询，否则按类型查询
	 * @param myNumber 手机号
	 * @param showType  显示彩铃的类型
	 * @return  ResultUtil<ShowingCRS>
	 */
	public ResultUtil<ShowingCRS> getShowingCrs(String myNumber,String showType){
		// The outer checks also guard the nested list call, which runs them again. saveLogin never
		// changes after construction, so that inner call can fail on them only if the network
		// drops in between.
		ResultUtil<ShowingCRS> getShowingCrs=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
					
				if(apiClient != null) {
                    // equals is called on showType itself, so a null showType throws
                    // NullPointerException once the client check passes. For example, "1" with a
                    // non-empty myNumber fetches the mode "1" list and passes it with the number
                    // to findShowingByMsisdn. Any other value, such as "3", fetches the mode "3"
                    // list and passes it to getFirstShowing.
                    if(showType.equals("1")) {
                        if(myNumber != null && !myNumber.equals("")) {
                            // Fetches up to 10000 entries from row 0 in one request. Its result,
                            // even an error result with code 18, 9 or 8, goes straight to
                            // findShowingByMsisdn.
                            ResultUtil<ShowingCRSList> showingCRSList = getShowingCrsList("0", "10000");
                            getShowingCrs = apiClient.findShowingByMsisdn(showingCRSList,myNumber);
                        }
                        else
                        {
                            // Code 16 is used only here, for a null or empty number when showType
                            // is "1". No list is fetched in that case.
                            getShowingCrs = new ResultUtil<ShowingCRS>(16,"查询常用联系人设置信息，手机号不能为空",null);
                        }
                    }
                    else
                    {
                        ResultUtil<ShowingCRSList> showingCRSList = getShowingCrsListByType("0","10000");
                        getShowingCrs = apiClient.getFirstShowing(showingCRSList);
                    }
				}else{
					getShowingCrs = new ResultUtil<ShowingCRS>(8,"未知异常",null);
				}
				
			}else{
				getShowingCrs = new ResultUtil<ShowingCRS>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
			getShowingCrs = new ResultUtil<ShowingCRS>(18,"当前网络连接异常，请稍候重试!",null);
		}
		
		return getShowingCrs;
	}

	/**
	 * CaiyinSettings  彩铃排序
	 * @param start 开始条数  
	 * @param size 每页条数
	 * @return  ResultUtil<ShowingCRSList>
	 */
	public ResultUtil<ShowingCRSList> getShowingCrsList(String start,String size){
		// Calls getShow2 with "2" and show mode "1" fixed. getShowingCrsListByType differs only by
		// mode "3", and getShowingCrsListByOrder lets the caller choose the mode.
		ResultUtil<ShowingCRSList> getShowingCrsList=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){				
                if(apiClient != null)
                {
                    getShowingCrsList =  apiClient.getShow2(phoneNum, "2", "1", start, size, password,mode,serverAddress,context,clientId,clientKey,flag);
                }
                else
                {
                    getShowingCrsList =  new ResultUtil<ShowingCRSList>(8,"未知异常",null);
                }
			}else{
				getShowingCrsList = new ResultUtil<ShowingCRSList>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
			getShowingCrsList = new ResultUtil<ShowingCRSList>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return getShowingCrsList;
	}


    /**
     * CaiyinSettings  彩铃排序
     * @param start 开始条数
     * @param size 每页条数
     * @return  ResultUtil<ShowingCRSList>
     */
    public ResultUtil<ShowingCRSList> getShowingCrsListByType(String start,String size){
        // getShowingCrs calls this for every showType other than "1", with the window "0" to
        // "10000".
        ResultUtil<ShowingCRSList> getShowingCrsList=null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                if(apiClient != null)
                {
                    getShowingCrsList =  apiClient.getShow2(phoneNum, "2", "3", start, size, password,mode,serverAddress,context,clientId,clientKey,flag);
                }
                else
                {
                    getShowingCrsList =  new ResultUtil<ShowingCRSList>(8,"未知异常",null);
                }
            }else{
                getShowingCrsList = new ResultUtil<ShowingCRSList>(9,"当前状态是未登录状态，请登录之后重试",null);
            }

        }else{
            getShowingCrsList = new ResultUtil<ShowingCRSList>(18,"当前网络连接异常，请稍候重试!",null);
        }
        return getShowingCrsList;
    }
    /**
     * 查询彩铃显示设置
     * @param offset 开始条数
     * @param range 每页条数
     * @return  ResultUtil<CaiyinSettingResult>
     */
	public ResultUtil<CaiyinSettingResult> getCaiyinSettings(String offset,String range,String selectDate,String dateRange){
		// None of the four strings is checked before the call. The client receives them with flag
		// appended and its result is returned unchanged.
		ResultUtil<CaiyinSettingResult> getCaiyinSettings=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
					
				if(apiClient != null) {
                    // Unlike getCaiyinSettingsPage, the caller chooses offset and range, so paging
                    // is possible here.
                    getCaiyinSettings =  apiClient.getSettingMoment(phoneNum, password, mode, offset, range,selectDate,dateRange,serverAddress,context,clientId,clientKey,flag);
				}else{
					getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(8,"未知异常",null);
				}
				
			}else{
				getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
			getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return getCaiyinSettings;
	}
    /**
     * 查询彩铃显示设置分页，从第0条起最多10000条
     * @param showMode
     * @param showCategory
     * @param friendMobile
     * @return  ResultUtil<CaiyinSettingResult>
     */
    public ResultUtil<CaiyinSettingResult> getCaiyinSettingsPage(String showMode,String showCategory,String friendMobile){
          // showMode, showCategory and friendMobile follow the account fields and the fixed
          // window, with flag last. None is checked, so null or empty values reach getUserSetting2
          // as given.
          ResultUtil<CaiyinSettingResult> getCaiyinSettings=null;
          if(NetworkUtils2.isNetworkAvailable(context)){
              if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){

                  if(apiClient != null) {
                      getCaiyinSettings =  apiClient.getUserSetting2(phoneNum, password, mode,"0","10000",serverAddress,context,clientId,clientKey,showMode,showCategory,friendMobile,flag);
                  }else{
                      getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(8,"未知异常",null);
                  }

              }else{
                  getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(9,"当前状态是未登录状态，请登录之后重试",null);
              }

          }else{
              getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(18,"当前网络连接异常，请稍候重试!",null);
          }
          return getCaiyinSettings;
    }

    /**
     * 查询彩铃显示设置分页（替代接口），从第0条起最多10000条
     * @param showMode
     * @param showCategory
     * @param friendMobile
     * @return  ResultUtil<CaiyinSettingResult>
     */
    public ResultUtil<CaiyinSettingResult> getCaiyinSettingsPageAlt(String showMode,String showCategory,String friendMobile){
        // Takes the same three filters as getCaiyinSettingsPage and applies the same three checks
        // in the same order, so the error codes match.
        ResultUtil<CaiyinSettingResult> getCaiyinSettings=null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){

                if(apiClient != null) {
                    // Same fixed 0 to 10000 window, sent through getUserPicSetting2 instead
                    // of getUserSetting2.
                    getCaiyinSettings =  apiClient.getUserPicSetting2(phoneNum, password, mode,"0","10000",serverAddress,context,clientId,clientKey,showMode,showCategory,friendMobile,flag);
                }else{
                    getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(8,"未知异常",null);
                }

            }else{
                getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(9,"当前状态是未登录状态，请登录之后重试",null);
            }

        }else{
            getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(18,"当前网络连接异常，请稍候重试!",null);
        }
        return getCaiyinSettings;
    }
    /**
     * 更新彩铃显示设置
     * @param offset 开始条数
     * @param range 查询条数
     * @param selectDate 查询日期
     * @param dateRange 日期范围
     * @return  ResultUtil<CaiyinSettingResult>
     */
	public ResultUtil<CaiyinSettingResult> getSettingAllSelect(String offset,String range,String selectDate,String dateRange){
		// Forwards the caller's window and date filter to getSettingAll with flag last and returns
		// the client's result unchanged. No settings are changed in this method.
		ResultUtil<CaiyinSettingResult> getCaiyinSettings=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
					
				if(apiClient != null) {
                    getCaiyinSettings =  apiClient.getSettingAll(phoneNum, password, mode,offset,range,selectDate,dateRange,serverAddress,context,clientId,clientKey,flag);
				}else{
					getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(8,"未知异常",null);
				}
				
			}else{
				getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
			getCaiyinSettings = new ResultUtil<CaiyinSettingResult>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return getCaiyinSettings;
	}
	
	/**
	 * 设置彩铃显示
	 * @param offset 开始条数
	 * @param range 查询条数
	 * @param selectDate 查询日期
	 * @param dateRange 日期范围
	 * @param isCache 是否使用缓存
	 * @return ResultUtil<CaiyinSettingResult>
	 */
	public ResultUtil<CaiyinSettingResult> getFriendSettings(String offset,String range,String selectDate,String dateRange,boolean isCache){
		// The window and date filter reach getFriendSetting unchanged. Offline gives 18 and logged
		// out gives 9 before any request is made.
		ResultUtil<CaiyinSettingResult> friendSettings=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
					
				if(apiClient != null) {
                    // isCache is passed where other settings calls pass flag, so setFlag has no
                    // effect on this request.
                    friendSettings =  apiClient.getFriendSetting(phoneNum, password, mode,offset,range,selectDate,dateRange,serverAddress,context,clientId,clientKey,isCache);
				}else{
					friendSettings = new ResultUtil<CaiyinSettingResult>(8,"未知异常",null);
				}
				
			}else{
				friendSettings = new ResultUtil<CaiyinSettingResult>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
			friendSettings = new ResultUtil<CaiyinSettingResult>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return friendSettings;
	}
	/**
	 * 设置说说为好评
	 * @param friendMobile
	 * @param settingId
	 * @return
	 */
	public ResultEntity postGoodReview(String friendMobile, String settingId){
		// friendMobile and settingId follow the account fields. Offline returns 18 and logged out
		// returns 9; otherwise the client's result is returned as is.
		ResultEntity goodReviewResult=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
				goodReviewResult = apiClient.postGoodReview(phoneNum, password,mode,friendMobile,settingId,serverAddress,context,clientId,clientKey);
			}else{
				goodReviewResult = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
			}
			
		}else{
			goodReviewResult = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
		}
		return goodReviewResult;
	}
	/**
	 * 删除全部设置
	 * @return
	 */
	public ResultEntity putContentSettingAllDelete(ArrayList<String> settingIds){
		// Passes the raw settingIds list to deleteSettingAllIds. putContentSettingMomentDelete has
		// the same checks and differs only by calling deleteMomentSettings.
		ResultEntity settingRelevance=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
				
				if(apiClient != null) {
					settingRelevance = apiClient.deleteSettingAllIds(phoneNum, password,mode, settingIds,serverAddress,context,clientId,clientKey);
				}else{
					settingRelevance = new ResultEntity(8,"未知异常");
				}
				
			}else{
				settingRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
			}
			
		}else{
			settingRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
		}
		return settingRelevance;
	
	}
	/**
	 * 删除当前设置
	 * @param settingIds
	 * @return
	 */
	public ResultEntity putContentSettingMomentDelete(ArrayList<String> settingIds){
		// The ids go unwrapped, as in putContentSettingAllDelete, so both take the same list
		// shape.
		ResultEntity settingRelevance = null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){				
				if(apiClient != null) {
					settingRelevance = apiClient.deleteMomentSettings(phoneNum, password,mode, settingIds,serverAddress,context,clientId,clientKey);
				}else{
					settingRelevance = new ResultEntity(8,"未知异常");
				}
			}else{
				settingRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
			}
			
		}else{
			settingRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
		}
		return settingRelevance;
	
	}
	/**
	 * Queries collected content from offset over range. The values are strings passed unchanged,
	 * and flag goes through as in the other list queries.
	 */
	public ResultUtil<ContentResult> getContentResult(String offset, String range, String selectDate,String dateRange) {
		// The checks and error codes are the same three as in the other list queries.
		ResultUtil<ContentResult> getContentResult = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
				if (apiClient != null) {
                    getContentResult =  apiClient.getCollection(phoneNum, password,mode, offset, range,selectDate,dateRange,serverAddress,context,clientId,clientKey,flag);
				} else {
					getContentResult = new ResultUtil<ContentResult>(8,"未知异常",null);
				}
			} else {
				getContentResult = new ResultUtil<ContentResult>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
		} else {
			getContentResult = new ResultUtil<ContentResult>(18,"当前网络连接异常，请稍候重试!",null);
		}

		return getContentResult;
	}
	/**
	 * 删除彩铃信息
	 * @param contentIdList
	 * @return
	 */
	public ResultEntity deleteRelevance(ArrayList<String> contentIdList){
		// The id list goes to deleteCollection unwrapped. deleteFavorites instead wraps its list
		// and uses deleteMultiple with "favorite".
		ResultEntity deleteRelevance = null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){				
				if(apiClient != null) {
					deleteRelevance = apiClient.deleteCollection(phoneNum, password,mode, contentIdList,serverAddress,context,clientId,clientKey);
				}else{
					deleteRelevance = new ResultEntity(8,"未知异常");
				}
			}else{
				deleteRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
			}
			
		}else{
			deleteRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
		}
		return deleteRelevance;
	
	}
	/**
	 * 查询图片的收藏信息
	 * @param begIndex 开始条数
	 * @param endIndex 结束条数
	 * @param selectDate 查询日期
	 * @param dateRange 日期范围
	 * @return
	 */
	public ResultUtil<MyFavoriteCRSList> getFavoriteCrsPictures(int begIndex,int endIndex,String selectDate,String dateRange){
		ResultUtil<MyFavoriteCRSList> myFavoriteCRSList=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
					
				if(apiClient != null) {
					// Favorites use getFavorite with Setting.picture here and Setting.video in
					// getFavoriteCrsVideos. Unlike the paid queries, this call takes flag.
					myFavoriteCRSList =  apiClient.getFavorite(phoneNum, password, begIndex, endIndex, Setting.picture,mode,selectDate,dateRange,serverAddress,context,clientId,clientKey,flag);
				}else{
					myFavoriteCRSList =  new ResultUtil<MyFavoriteCRSList>(8,"未知异常",null);
				}
				
			}else{
				myFavoriteCRSList =  new ResultUtil<MyFavoriteCRSList>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
			myFavoriteCRSList =  new ResultUtil<MyFavoriteCRSList>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return myFavoriteCRSList;
	}
	
	/**
	 * 查询视频的收藏信息
	 * @param begIndex 开始条数
	 * @param endIndex 结束条数
	 * @param selectDate 查询日期
	 * @param dateRange 日期范围
	 * @return
	 */
	public ResultUtil<MyFavoriteCRSList> getFavoriteCrsVideos(int begIndex,int endIndex,String selectDate,String dateRange){
		// Same as getFavoriteCrsPictures except for Setting.video, including forwarding flag last.
		ResultUtil<MyFavoriteCRSList> myFavoriteCRSList=null;
		if(NetworkUtils2.isNetworkAvailable(context)){						
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
					
				if(apiClient != null) {
					myFavoriteCRSList =  apiClient.getFavorite(phoneNum, password, begIndex, endIndex, Setting.video,mode,selectDate,dateRange,serverAddress,context,clientId,clientKey,flag);
				}else{
					myFavoriteCRSList =  new ResultUtil<MyFavoriteCRSList>(8,"未知异常",null);
				}
				
			}else{
				myFavoriteCRSList =  new ResultUtil<MyFavoriteCRSList>(9,"当前状态是未登录状态，请登录之后重试",null);
			}
			
		}else{
			myFavoriteCRSList =  new ResultUtil<MyFavoriteCRSList>(18,"当前网络连接异常，请稍候重试!",null);
		}
		return myFavoriteCRSList;
	}

	/**
	 * 删除收藏内容
	 * @param contentIdList 内容列表
	 * @return
	 */
	public ResultEntity deleteFavorites(ArrayList<String> contentIdList){
		// As in the other deleteMultiple calls, the list is not checked here before
		// getRelevanceRequest wraps it.
		ResultEntity favoriteRelevance=null;
		if(NetworkUtils2.isNetworkAvailable(context)){
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
				if(apiClient != null) {
					// The "favorite" tag routes this through the shared deleteMultiple call,
					// alongside "paids" and "diy".
					favoriteRelevance = apiClient.deleteMultiple(phoneNum, password,"favorite", ContentIdList.getRelevanceRequest(contentIdList),mode,serverAddress,context,clientId,clientKey);
				}else{
					favoriteRelevance = new ResultEntity(8,"未知异常");
				}
			}else{
				favoriteRelevance = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
			}

		}else{
			favoriteRelevance = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
		}
		return favoriteRelevance;
	}

    /**
     * CaiyinSettings  彩铃按照order排序
     * @param start 开始条数
     * @param size 每页条数
     * @param showMode 显示方式
     * @return  ResultUtil<ShowingCRSList>
     */
    public ResultUtil<ShowingCRSList> getShowingCrsListByOrder(String start,String size,String showMode){
        // No network check: offline, the request is still handed to getShow2 and its result
        // returned. Logged out gives code 9 with "未快速登录" instead of the message the
        // network-checked methods use. With showMode "1" it sends the same getShow2 arguments as
        // getShowingCrsList; with "3", the same as getShowingCrsListByType.
        ResultUtil<ShowingCRSList> getShowingCrsList=null;
        if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
            if(apiClient != null)
            {
                getShowingCrsList =  apiClient.getShow2(phoneNum, "2", showMode, start, size, password,mode,serverAddress,context,clientId,clientKey,flag);
            }
            else
            {
                getShowingCrsList =  new ResultUtil<ShowingCRSList>(8,"未知异常",null);
            }

        }else{
            getShowingCrsList = new ResultUtil<ShowingCRSList>(9,"未快速登录",null);
        }
        return getShowingCrsList;
    }

    /**
     * 查询我的视频彩铃列表
     * @param offset 开始条数
     * @param range 查询条数
     * @param selectDate 查询日期
     * @param dateRange 日期范围
     * @return  ResultUtil<MyDiyVideoList>
     */
    public ResultUtil<MyDiyVideoList> getMyDiyVideos(String offset,String range,String selectDate,String dateRange)
    {
        // No network check here either. The not-logged-in case returns code 9 with "未快速登录", and
        // the values are strings passed unchanged.
        ResultUtil<MyDiyVideoList> getMyDiyVideoList = null;
        if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
            if(apiClient != null)
            {
                // flag is not forwarded here, unlike getDiyContents, which passes it to
                // getContentDiy for the same four string values.
                getMyDiyVideoList =  apiClient.getVideoDiy(phoneNum, password, mode,offset,range,selectDate,dateRange,serverAddress,context,clientId,clientKey);
            }
            else
            {
                getMyDiyVideoList = new ResultUtil<MyDiyVideoList>(8,"未知异常",null);
            }
        }
        else
        {
            getMyDiyVideoList = new ResultUtil<MyDiyVideoList>(9,"未快速登录",null);
        }

        return getMyDiyVideoList;
    }
    /**
     * 删除显示彩铃
     * @param showingCRS  显示彩铃
     * @param showType 显示彩铃的类型
     * @return  ResultEntity
     */
    public ResultEntity deleteShowingCrs(ShowingCRS showingCRS,String showType){
        // No network check. The whole ShowingCRS object goes to deleteShow with "2" and showType,
        // the same "2" the showing-list queries send to getShow2. Logged out returns code 9 with
        // "未快速登录".
        ResultEntity deleteResult = null;
        if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
            if(apiClient != null) {
                deleteResult = apiClient.deleteShow(phoneNum, password, showingCRS,"2",showType,mode,serverAddress,context,clientId,clientKey);
            }else{
                deleteResult = new ResultEntity(8,"未知异常");
            }

        }else{
            deleteResult = new ResultEntity(9,"未快速登录");
        }
        return deleteResult;
    }

    /**
     * 取本地保存的显示彩铃数据
     * @return
     */
    public ArrayList<CaiXiangShowingObject> getCaiXiangShowings()
    {
        // Starts with an empty list, so a logged-out call returns an empty list rather than null.
        // No network check is made. When logged in, the client's list for this context and phone
        // number replaces the empty one.
        ArrayList<CaiXiangShowingObject> objs = new ArrayList<CaiXiangShowingObject>();
        if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                objs = apiClient.getCaiXiangShowings(context,phoneNum);
        }
        return objs;
    }

    /**
     * 取本地保存的历史显示彩铃数据
     * @return
     */
    public ArrayList<CaiXiangShowingObject> getLocalPersonSinceShow()
    {
        // Same rule as getCaiXiangShowings: an empty list when not logged in, otherwise whatever
        // getHistoryShowings returns.
        ArrayList<CaiXiangShowingObject> objs = new ArrayList<CaiXiangShowingObject>();
        if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
            objs = apiClient.getHistoryShowings(context,phoneNum);
        }
        return objs;
    }

    /**
     * 取本地保存的集团显示彩铃数据
     * @return
     */
    public ArrayList<CaiXiangShowingObject> getLocalGroupSinceShow()
    {
        // Same rule: an empty list when not logged in, otherwise whatever getGroupShowings
        // returns.
        ArrayList<CaiXiangShowingObject> objs = new ArrayList<CaiXiangShowingObject>();
        if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
            objs = apiClient.getGroupShowings(context,phoneNum);
        }
        return objs;
    }

    /**
     * 删除该内容的本地展示记录
     * @param contentId
     * @return
     */
    public Boolean delLocalAllSinceShow(String contentId)
    {
        // Starts as false, so a logged-out call looks the same as an unsuccessful delete. When
        // logged in, the client's Boolean for this phone number and contentId is returned as is.
        Boolean result = false;
        if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
             result =  apiClient.deleteAllSinceShow(context,phoneNum,contentId);
        }
        return result;
    }

    /**
     * 删除该呼叫号码的本地历史展示记录
     * @param callNumber
     * @return
     */
    public Boolean delLocalPersonSinceShow(String callNumber)
    {
        // Same rule as delLocalAllSinceShow: false when logged out, otherwise the client's result,
        // keyed by the given call number instead of a content id.
        Boolean result = false;
        if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
            result =  apiClient.deletePersonSinceShow(context,phoneNum,callNumber);
        }
        return result;
    }

    /**
     * 删除该集团的本地展示记录
     * @param groupId
     * @return
     */
    public Boolean delLocalGroupSinceShow(String groupId)
    {
        // Same rule again: false when logged out, otherwise the client's result for this phone
        // number and groupId.
        Boolean result = false;
        if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
            result =  apiClient.deleteGroupSinceShow(context,phoneNum,groupId);
        }
        return result;
    }

    /**
     * 查询当前登录用户显示设置记录
     * @return
     * ResultEntity(0,错误信息)
     * ResultEntity(1,操作成功)
     */
    public ResultEntity syncShowingSettings()
    {

        // Uses its own codes: 1 for success, 0 for any failure including logged out, and 18
        // offline. It never returns 9 or 8, so callers cannot tell a logged-out state from a
        // failed download by code alone.
        ResultEntity rs = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            // The try covers the login test and both client calls. An exception from
            // getBuddySettings or update_showing becomes code 0 "更新失败" with its message logged.
            try
            {
                if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){

                    // Fetches from 0 up to 10000 in one request, passed as ints here rather than
                    // the strings the other fixed-window calls use.
                    ResultUtil<BuddySettingsCRSList> crsLists = apiClient.getBuddySettings(phoneNum,password,0, 10000,mode,serverAddress,context,clientId,clientKey);
                    // A null result or one that is not successful gives code 0, and no update
                    // runs.
                    if(crsLists != null && crsLists.isSuccessed())
                    {
                        PrintLog.v(TAG, "更新成功");
                        BuddySettingsCRSList resultList = crsLists.getAttachObj();
                        // An empty or missing list still counts as success: code 1 is returned
                        // without calling update_showing. For example, 3 downloaded settings log
                        // the count 3, go to update_showing, and then code 1 is returned.
                        if(resultList != null && resultList.getBuddySettingsCRSList() != null && resultList.getBuddySettingsCRSList().size()>0)
                        {
                            PrintLog.v(TAG, "更新成功,更新条数为:"+resultList.getBuddySettingsCRSList().size());
                            CaiYinPhoneBiz pb = new CaiYinPhoneBiz(context);
                            // The local update runs before the success result is built. An
                            // exception thrown here leads to code 0 instead of code 1.
                            pb.update_showing(resultList.getBuddySettingsCRSList());
                        }
                        rs = new ResultEntity(1, "更新成功");
                        PrintLog.v(TAG, "更新成功");
                    }
                    else
                    {
                        rs = new ResultEntity(0,"更新失败");
                        PrintLog.v(TAG, "更新失败");
                    }
                }
                else
                {
                    rs = new ResultEntity(0,"请登录之后继续操作");
                }
            }
            catch(Exception e)
            {
                rs = new ResultEntity(0,"更新失败");
                PrintLog.v(TAG, "更新失败:"+e.getMessage());
            }
        }
        else
        {
            rs = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
        }
        return rs;
    }

    /**
     * 去除赞
     * @param settingId
     * @return
     */
    public ResultEntity deletePraise(final String settingId)
    {
        // Runs the same network and login checks as postGoodReview, but sends only the setting id
        // after the account fields.
        ResultEntity rs = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                // No apiClient null check in this method. The setting id is passed unchanged.
                rs = apiClient.deletePraise(phoneNum,password,mode,settingId,serverAddress,context,clientId,clientKey);
            }
            else
            {
                rs = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
            }
        }
        else
        {
            rs = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
        }
        return rs;
    }

    /**
     * 取当前用户的号码分组类型
     * @return
     */
    public ResultUtil<IsGroupUserResult> getGroupUserInfo()
    {
        // Only the network is checked, with no login test. With no saved setting, the empty
        // default phoneNum is sent. Neither the password nor the login flag is passed to
        // getGroupUser2.
        ResultUtil<IsGroupUserResult> result = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            result = apiClient.getGroupUser2(phoneNum,mode,serverAddress,context,clientId,clientKey);
        }
        else
        {
            result = new ResultUtil<IsGroupUserResult>(18,"当前网络连接异常，请稍候重试!",null);
        }
        return result;
    }

    /**
     * 取骚扰号码文件
     * @return
     */
    public ResultUtil<HarassMobilesFileResult> getHarassMobilesFile()
    {
        // Same single network check and the same arguments as getGroupUserInfo, through
        // getHarassMobilesFile2. The password is not sent.
        ResultUtil<HarassMobilesFileResult> result = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            result = apiClient.getHarassMobilesFile2(phoneNum,mode,serverAddress,context,clientId,clientKey);
        }
        else
        {
            result = new ResultUtil<HarassMobilesFileResult>(18,"当前网络连接异常，请稍候重试!",null);
        }
        return result;
    }

    /**
     * 取SetOverPraise信息
     */
    public ResultUtil<SetOverPraiseResult> getOverPraise()
    {
        // Offline gives 18 and logged out gives 9 before the client is called; otherwise the
        // client's typed result is returned unchanged.
        ResultUtil<SetOverPraiseResult> result = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                result = apiClient.getOverPraise(phoneNum,password,mode,serverAddress,context,clientId,clientKey);
            }
            else
            {
                result = new ResultUtil<SetOverPraiseResult>(9,"当前状态是未登录状态，请登录之后重试",null);
            }

        }
        else
        {
            result = new ResultUtil<SetOverPraiseResult>(18,"当前网络连接异常，请稍候重试!",null);
        }
        return result;
    }

    /**
     * 取抽奖预约时长
     * @return
     */
    public ResultEntity getLuckDrawMasterTime()
    {
        // Returns the client's plain ResultEntity rather than a typed result. The checks and codes
        // match getOverPraise.
        ResultEntity rs = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                rs = apiClient.getLuckDrawMasterTime2(phoneNum,password,mode,serverAddress,context,clientId,clientKey);
            }
            else
            {
                rs = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
            }
        }
        else
        {
            rs = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
        }

        return rs;
    }

    /**
     * 用户抽奖服务接口
     * @param actId
     * @return
     */
    public ResultUtil<GetLuckDrawResult> getLuckDraw(final String actId)
    {
        // actId is not checked here, so a null or empty id reaches the client as given.
        ResultUtil<GetLuckDrawResult> result = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                // this.phoneNum, the saved account, goes first; the activity id goes last.
                result = apiClient.getLuckDrawResult2(this.phoneNum,password,mode,serverAddress,context,clientId,clientKey,actId);
            }
            else
            {
                result = new ResultUtil<GetLuckDrawResult>(9,"当前状态是未登录状态，请登录之后重试",null);
            }
        }
        else
        {
            result = new ResultUtil<GetLuckDrawResult>(18,"当前网络连接异常，请稍候重试!",null);
        }
        return result;
    }

    /**
     * 取所有标签信息
     * @return
     */
    public ResultUtil<GetAllLableInfo> getAllLabels()
    {
        // The network is the only check. This call goes out with the saved password even when the
        // login flag is not "1", unlike getUserLabels, which requires it.
        ResultUtil<GetAllLableInfo> result = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            result = apiClient.getAllInterestLabels(phoneNum,password,mode,serverAddress,context,clientId,clientKey);
        }
        else
        {
            result = new ResultUtil<GetAllLableInfo>(18,"当前网络连接异常，请稍候重试!",null);
        }
        return result;
    }

    /**
     * 取用户标签信息
     * @return
     */
    public ResultUtil<GetUserLableInfo> getUserLabels()
    {
        // Unlike getAllLabels, this requires the login flag, returning 9 when it is not "1".
        ResultUtil<GetUserLableInfo> result = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
                result = apiClient.getUserInterestLabels(phoneNum,password,mode,serverAddress,context,clientId,clientKey);
            }
            else
            {
                result = new ResultUtil<GetUserLableInfo>(9,"当前状态是未登录状态，请登录之后重试",null);
            }
        }
        else
        {
            result = new ResultUtil<GetUserLableInfo>(18,"当前网络连接异常，请稍候重试!",null);
        }
        return result;
    }

    /**
     * 配置兴趣标签
     * @param labelId
     * @param contentLabelId
     * @return
     */
    public ResultEntity setUserInterestLabel(String labelId,String contentLabelId)
    {
        ResultEntity result = null;

        // Offline returns 18 before any request. Otherwise the client's result is returned
        // regardless of the login flag.
        if(NetworkUtils2.isNetworkAvailable(context)){
                // No login check. labelId and contentLabelId are passed unchanged after the saved
                // account fields.
                result = apiClient.setUserInterestLabel(phoneNum,password,mode,serverAddress,context,clientId,clientKey,labelId,contentLabelId);
        }
        else
        {
            result = new ResultEntity(18,"当前网络连接异常，请稍候重试!");
        }
        return result;
    }

    /**
     * Sends a charge notice object with the saved account fields, gated by network and login like
     * the other remote calls.
     */
    public ResultEntity sendChargeNotice(ChargeSdkNoticeInfo chargeSdkNoticeInfo)
    {
        ResultEntity result = null;
        if(NetworkUtils2.isNetworkAvailable(context)){
            // TextUtils.isEmpty rejects both null and "", so this test accepts exactly the values
            // the longer form elsewhere accepts: only "1".
            if(!TextUtils.isEmpty(saveLogin) && saveLogin.equals("1")) {
                // The notice object is passed unchanged after the account fields, and the client's
                // result is returned as is.
                result = apiClient.chargeSdkNotice2(phoneNum, password, mode, serverAddress, context, clientId, clientKey, chargeSdkNoticeInfo);
            }else
            {
                result = new ResultEntity(9,"当前状态是未登录状态，请登录之后重试");
            }
        }else
        {
            result =  new ResultEntity(18,"当前网络连接异常，请稍候重试!");
        }
        return result;
    }
}
