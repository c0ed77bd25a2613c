/*
 * Gives callers one entry point to a CaiYinService built from an Android Context. Each method
 * passes its arguments in the same order to one service method and returns that result without
 * change. Queries with a typed payload come back as ResultUtil<T>, most other calls as
 * ResultEntity, and the local list and delete methods return a plain ArrayList or a Boolean.
 * setLocal is the only method that calls setFlag on the service rather than requesting or deleting
 * content, and it acts on the same service instance that every other method uses.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ChargeSdkNoticeInfo;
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
import com.melvenia.control.service.CaiYinService;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import java.util.ArrayList;

/**
 * Holds one CaiYinService in a package-private field, which this class assigns only in its
 * constructor.
 */
public class CaiYinCommonBiz {
    
    /**
     * 数据管理层操作类
     */
    CaiYinService caiYinCommonLogic;
    
    /**
     * The flag goes to the same service instance that every other method here uses, so whatever
     * setFlag changes there applies to later calls made through this Biz.
     */
    public void setLocal(boolean isNeedLocal){
    	caiYinCommonLogic.setFlag(isNeedLocal);
    }
    
    /**
     * 构造数据管理层操作类
     */
    public CaiYinCommonBiz(Context context){
        // Creates a separate CaiYinService for each CaiYinCommonBiz from the given Context.
        caiYinCommonLogic = new CaiYinService(context); 
    }
    
    /**
     * 讯铃设置已购买图片仓库
     * @param beginIndex
     * @param count
     * @param name
     * @param type
     * @param isPullToRefresh 是否刷新请求服务器,不是是本地获取
     * @return 已购买图片仓库
     */
    public ResultUtil<MyPaidsCRSList> getPicturePaids(int beginIndex, int count, String name, String type, boolean isPullToRefresh){
        // The parameters reach getPaidPictures in the order beginIndex, count, name, type,
        // isPullToRefresh. The video variant below uses the same order with getPaidVideos.
        return caiYinCommonLogic.getPaidPictures(beginIndex, count, name, type, isPullToRefresh);
    }
    
    /**
     * 已购买图片仓库删除内容
     */
    public ResultEntity deletePicturePaidsRepository(ArrayList<String> pchIds){
        // The id list goes to queryPaidRelevance, while the video counterpart below passes its
        // list to queryPaidRelevanceByList. The caller's ArrayList reference is passed itself, so
        // the service works on that same list.
        return caiYinCommonLogic.queryPaidRelevance(pchIds);
    }
    
    /**
     * 讯铃设置已购买视频仓库
     * @param beginIndex
     * @param count
     * @param name
     * @param type
     * @param isPullToRefresh 是否刷新请求服务器,不是是本地获取
     * @return 已购买视频仓库
     */
    public ResultUtil<MyPaidsCRSList> getVideoPaids(int beginIndex, int count, String name, String type, boolean isPullToRefresh){
        return caiYinCommonLogic.getPaidVideos(beginIndex, count, name, type, isPullToRefresh);
    }
    
    /**
     * 已购买视频仓库删除内容
     */
    public ResultEntity deleteVideoPaidsRepository(ArrayList<String> pchIds){
        return caiYinCommonLogic.queryPaidRelevanceByList(pchIds);
    }
    /**
     * 获取讯展所有已购内容
     * @param name
     *            用户名称
     * @param isPullToRefresh 是否刷新请求服务器,不是是本地获取
     * @return 返回讯展已购内容列表
     */
    public ResultUtil<BuyContentResult> getBuySelect(int beginIndex, int count, String name, String type, boolean isPullToRefresh){
        // Uses the same five-parameter order as the paid-picture query and forwards it to
        // getBuyContents.
        return caiYinCommonLogic.getBuyContents(beginIndex, count, name, type, isPullToRefresh);
    }
    /**
     * 讯铃设置讯展删除多个内容
     */
    public ResultEntity putBuyDelete(ArrayList<String> pchIds){
        // Sends the ids to queryContentRelevance and returns its ResultEntity.
        return caiYinCommonLogic.queryContentRelevance(pchIds);
    }
    
    /**
     * 讯铃设置获取上传的DIY图片
     */
    public ResultUtil<MyDIYCRSList> getUpDIYPicCaiYin(int beginIndex, int count, String seletDate, String dateRange){
        // Unlike the paid queries, this takes no refresh flag. beginIndex, count, seletDate and
        // dateRange go to getMyDiyList as given.
        return caiYinCommonLogic.getMyDiyList(beginIndex, count, seletDate, dateRange);
    }
    /**
     * 讯铃设置删除多个上传的DIY图片
     */
    public ResultEntity deleteUpDiyPicCaiYin(ArrayList<String> pchIds){
        // Forwards pchIds to deleteDiyRepository.
        return caiYinCommonLogic.deleteDiyRepository(pchIds);
    }
    /**
     * 讯铃设置讯展获取diy内容列表
     */
    public ResultUtil<DIYContentResult> getContentDiySelect(String offset, String range,
            String seletDate, String dateRange){
        // Paging here uses String offset and range instead of the int beginIndex and count of the
        // repository queries. Both are passed to getDiyContents without conversion.
        return caiYinCommonLogic.getDiyContents(offset, range, seletDate, dateRange);
    }
    /**
     * 讯铃设置讯展删除多个内容
     */
    public ResultEntity putContentDIYDelete(ArrayList<String> contentIds){
        // Forwards contentIds to the service method of the same name.
        return caiYinCommonLogic.putContentDiyDelete(contentIds);
    }
    
    /**
     * 讯铃设置获取自己的讯铃秀内容 旧  
     */
    public ResultUtil<ShowingCRS> getOwnerRichScrnThumCacheForSb(String number, String showType){
        // Passes number and showType to getShowingCrs in that order.
        return caiYinCommonLogic.getShowingCrs(number, showType);
    }
    
    /**
     * 讯铃设置获取自己的讯铃秀内容
     */
    public ResultUtil<ShowingCRSList> getSettingToOtherShow(String start, String size){
        // This method is overloaded with the three-argument getSettingToOtherShow further down,
        // and Java picks between them by argument count. Two arguments reach getShowingCrsList,
        // and three reach getShowingCrsListByOrder.
        return caiYinCommonLogic.getShowingCrsList(start, size);
    }
    /**
     * 讯铃设置获取自己的讯铃秀内容
     */
    public ResultUtil<ShowingCRSList> getAllSettingToOtherShow(String start, String size){
        // Takes the same start and size Strings as the two-argument overload above but sends them
        // to getShowingCrsListByType.
        return caiYinCommonLogic.getShowingCrsListByType(start, size);
    }

    /**
     * 讯铃设置获取当前设置
     */
    public ResultUtil<CaiyinSettingResult> getSettingMomentSelect(String offset, String range,
            String seletDate, String dateRange){
        // offset, range, seletDate and dateRange are positional Strings; their order must match
        // getCaiyinSettings.
        return caiYinCommonLogic.getCaiyinSettings(offset, range, seletDate, dateRange);
    }
     
    /**
     * Calls getCaiyinSettingsPage. getUserPicSetting below takes the same three Strings but calls
     * getCaiyinSettingsPageAlt, so the two differ only in the service method used.
     */
    public ResultUtil<CaiyinSettingResult> getUserSetting(String mode, String showCategory , String friendMobile){
    	return caiYinCommonLogic.getCaiyinSettingsPage(mode, showCategory,friendMobile);
    }
    
    public ResultUtil<CaiyinSettingResult> getUserPicSetting(String mode, String showCategory , String friendMobile){
    	return caiYinCommonLogic.getCaiyinSettingsPageAlt(mode, showCategory,friendMobile);
    }
    
    /**
     * 获取所有设置内容
     */
    public ResultUtil<CaiyinSettingResult> getSettingAllSelect(String offset, String range,
            String seletDate, String dateRange){
        // Forwards the four paging and date Strings to getSettingAllSelect in the same order.
        return caiYinCommonLogic.getSettingAllSelect(offset, range, seletDate, dateRange);
    }
    
    /**
     * 获取好友设置内容
     */
    public ResultUtil<CaiyinSettingResult> getFriendSettingSelect(String offset, String range,
            String seletDate, String dateRange, boolean isCache){
        // isCache is passed last. The four Strings before it keep the order offset, range,
        // seletDate, dateRange.
        return caiYinCommonLogic.getFriendSettings(offset, range, seletDate, dateRange, isCache);
    }
    
    /**
     * 讯铃设置删除所有设置内容
     */
    public ResultEntity putContentSettingAllDelete(ArrayList<String> allIndices){
        // Passes allIndices unchanged to the service. The moment variant below hands the same list
        // type to putContentSettingMomentDelete.
        return caiYinCommonLogic.putContentSettingAllDelete(allIndices);
    }
    
    /**
     * 讯铃设置删除当前设置内容
     */
    public ResultEntity putContentSettingMomentDelete(ArrayList<String> allIndices){
        return caiYinCommonLogic.putContentSettingMomentDelete(allIndices);
    }
    
    /**
     * 讯铃设置获取收藏内容
     */
    public ResultUtil<ContentResult> getCollectionSelect(String offset, String range,
            String seletDate, String dateRange){
        // Returns ResultUtil<ContentResult> from getContentResult, with the parameters kept in the
        // order offset, range, seletDate, dateRange.
        return caiYinCommonLogic.getContentResult(offset, range, seletDate, dateRange);
    }
    
    /**
     * 讯铃删除收藏内容
     */
    public ResultEntity putCollectionDelete(ArrayList<String> ids){
        // Passes ids to deleteRelevance.
        return caiYinCommonLogic.deleteRelevance(ids);
    }
   
    
    /**
     * 讯铃设置收藏图片仓库
     * @param beginIndex
     * @param count
     * @param seletDate
     * @param dateRange
     */
    public ResultUtil<MyFavoriteCRSList> getPictureFavorite(int beginIndex, int count, String seletDate, String dateRange){
        // Passes int beginIndex and count, followed by the String date filters, to
        // getFavoriteCrsPictures. The video counterpart calls getFavoriteCrsVideos with the same
        // order.
        return caiYinCommonLogic.getFavoriteCrsPictures(beginIndex, count, seletDate, dateRange);
    }
    /**
     * 删除DIY视频
     * @param ids
     */
    public ResultEntity deleteDIYVideo(ArrayList<String> ids){
        // Forwards the id list to deleteDiyVideo.
        return caiYinCommonLogic.deleteDiyVideo(ids);
    }
    /**
     * 讯铃设置收藏视频仓库
     * @param beginIndex
     * @param count
     * @param seletDate
     * @param dateRange
     */
    public ResultUtil<MyFavoriteCRSList> getVideoFavorite(int beginIndex, int count, String seletDate, String dateRange){
        return caiYinCommonLogic.getFavoriteCrsVideos(beginIndex, count, seletDate, dateRange);
    }
    /**
     * 讯铃设置删除收藏
     */
    public ResultEntity deleteCollectionCaiYin(ArrayList<String> pchIds){
        // Forwards pchIds to deleteFavorites.
        return caiYinCommonLogic.deleteFavorites(pchIds);
    }

    /**
     * 讯铃获取设置给他人的讯铃秀
     */
    public ResultUtil<ShowingCRSList> getSettingToOtherShow(String start, String size , String order){
        // Passes start, size and order to getShowingCrsListByOrder in that order.
        return caiYinCommonLogic.getShowingCrsListByOrder(start, size,order);
    }
    
    /**
     * 讯铃删除设置给他人的讯铃秀
     */
    public ResultEntity delSettingToOtherShow(ShowingCRS showingCRS, String setting){
        // Passes the whole ShowingCRS object and the setting String to deleteShowingCrs.
        return caiYinCommonLogic.deleteShowingCrs(showingCRS, setting);
    }
    
    /**
     * 获取本地所有讯铃
     */
	public ArrayList<CaiXiangShowingObject> getLocalAllSinceShow() {
		// Returns the ArrayList from getCaiXiangShowings directly, with no ResultUtil wrapper, so
		// no status comes back alongside it.
		return caiYinCommonLogic.getCaiXiangShowings();
	}
	
    /**
     * 获取本地个人讯铃
     */
	public ArrayList<CaiXiangShowingObject> getLocalPersonSinceShow() {
		return caiYinCommonLogic.getLocalPersonSinceShow();
	}
	
    /**
     * 获取本地群组讯铃
     */
	public ArrayList<CaiXiangShowingObject> getLocalGroupSinceShow() {
		return caiYinCommonLogic.getLocalGroupSinceShow();
	}
    
    /**
     * 删除本地所有讯铃
     */
	public Boolean delLocalAllSinceShow(String id) {
		// Returns the service's boxed Boolean unchanged. The person and group variants above and
		// below follow the same pattern with their own service methods.
		return caiYinCommonLogic.delLocalAllSinceShow(id);
	}
	
    /**
     * 删除本地个人讯铃
     */
	public Boolean delLocalPersonSinceShow(String id) {
		return caiYinCommonLogic.delLocalPersonSinceShow(id);
	}
	
    /**
     * 删除本地群组讯铃
     */
	public Boolean delLocalGroupSinceShow(String id) {
		return caiYinCommonLogic.delLocalGroupSinceShow(id);
	}
   
    /**
     * 设置讯铃好评
     */
    public ResultEntity postGoodReview(String id , String setting){
        // Forwards id and setting in that order.
        return caiYinCommonLogic.postGoodReview(id, setting);
    }

    /**
     * 好友设置
     */
    public ResultEntity buddysettings(){
    	// Takes no arguments and returns the ResultEntity from syncShowingSettings.
    	return caiYinCommonLogic.syncShowingSettings();
    }
    
    /**
     * 获取DIY视频列表
     */
    public ResultUtil<MyDiyVideoList> getVideoDIY(String offset, String range , String seletDate, String dateRange){
    	// The four Strings go to getMyDiyVideos by position: offset, range, seletDate, dateRange.
    	return caiYinCommonLogic.getMyDiyVideos(offset, range,seletDate,dateRange);
    }
    
    /**
     * 删除讯铃好评
     */
    public ResultEntity delPraise(String id){
    	// Forwards the single id to deletePraise.
    	return caiYinCommonLogic.deletePraise(id);
    }
    
    /**
     * 获取用户是否为群组用户结果
    */
   public ResultUtil<IsGroupUserResult> getGroupUser() {
       // Takes no arguments and returns the ResultUtil from getGroupUserInfo.
       return caiYinCommonLogic.getGroupUserInfo();
   }
   
    public ResultUtil<HarassMobilesFileResult> getHarassMobilesFile(){
        return caiYinCommonLogic.getHarassMobilesFile();
    }
    
   /**
    * 获取超级红人Uri
   */
  public ResultUtil<SetOverPraiseResult> getOverPraiseUri() {
      // Forwards to getOverPraise and returns its typed result.
      return caiYinCommonLogic.getOverPraise();
  }
   
    /**
     * 获取抽奖时间
     */
    public ResultEntity getLuckDrawMasterTime() {
    	// Returns a ResultEntity, so no typed payload comes back from getLuckDrawMasterTime here.
    	return caiYinCommonLogic.getLuckDrawMasterTime();
    }
    
    /**
     * 取得对应的抽奖结果
     */
    public ResultUtil<GetLuckDrawResult> getLuckDrawResult(String drawIndex) {
    	// Passes drawIndex as a String to getLuckDraw.
    	return caiYinCommonLogic.getLuckDraw(drawIndex);
    }
    
    /**
     * 获取所有感兴趣标签
     */
    public ResultUtil<GetAllLableInfo> getAllInterestLableInfo() {
    	// Both label queries take no arguments: this one calls getAllLabels, and the next calls
    	// getUserLabels.
    	return caiYinCommonLogic.getAllLabels();
    }

   /**
    * 获取用户当前兴趣标签
    */
    public ResultUtil<GetUserLableInfo> getUserInterestLableInfo() {
    	return caiYinCommonLogic.getUserLabels();
    }
    
    /**
   	* 设置用户兴趣标签
   	*/
    public ResultEntity setUserInterestLable(String labelId, String contentLabelId) {
    	// labelId and contentLabelId are both Strings taken by position, so swapping them still
    	// compiles.
    	return caiYinCommonLogic.setUserInterestLabel(labelId, contentLabelId);
    }
    
	/**
	 * 发送计费SDK通知
	 * @param info 通知信息
	 * @return 发送结果
	 */
	public ResultEntity chargeSdkNotice(ChargeSdkNoticeInfo info) {
		// Hands the ChargeSdkNoticeInfo object to sendChargeNotice.
		return caiYinCommonLogic.sendChargeNotice(info);
	}
}
