package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.ActivityInfoResult;
import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.bean.BoxSortResult;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CampaigTemplateStart;
import com.melvenia.control.bean.CampaignDetailResult;
import com.melvenia.control.bean.CampaignListResource;
import com.melvenia.control.bean.CampaignRecommendListResource;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.control.bean.ClientVideoResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.GetMatchListResult;
import com.melvenia.control.bean.GetResourceListResult;
import com.melvenia.control.bean.GetSearchListResult;
import com.melvenia.control.bean.NewCRSProfileList;
import com.melvenia.control.bean.PicStarResult;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.ShareMessageResult;
import com.melvenia.control.bean.StarDetailResult;
import com.melvenia.control.bean.StarListResult;
import com.melvenia.control.bean.StatusResult;
import com.melvenia.control.bean.SubjectResult;
import com.melvenia.control.bean.SusFrameRecmndResult;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.bean.TopicVideoResult;
import com.melvenia.control.bean.UserRecomandInfoRsp;
import com.melvenia.control.bean.VedioDiyResult;
import com.melvenia.control.bean.VideoStarResult;
import com.melvenia.control.service.ServerApi;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

/**
 * 彩印市场Biz 封装彩印市场访问网络的代码，不要直接使用ServerApi
 */

public class CaiYinMarketBiz {

	/**
	 * This ServerApi is created once per instance in the constructor and is never reassigned in
	 * this class.
	 */
	ServerApi caiYinMarketLogic;

	public CaiYinMarketBiz(Context context) {
		this.caiYinMarketLogic = new ServerApi(context);
	}

	/**
	 * 获取彩印分类 根据专题内容CID
	 * 
	 * @param categoryId
	 * @param start
	 * @param end
	 * @return ResultUtil<CategoryList>
	 */
	public ResultUtil<CategoryList> getCategoryList(String categoryId, int start, int end) {
		// start and end are forwarded as given. Unlike the star and search lists below, this
		// method does no page-to-range conversion.
		return caiYinMarketLogic.getCategories(categoryId, start, end);
	}

	/**
	 * 获取热门推荐
	 * 
	 * @param start
	 * @param end
	 * @return ResultUtil<CRSProfileList>
	 */
	public ResultUtil<CRSProfileList> getRecommendsCRSProfileList(int start, int end) {
		return caiYinMarketLogic.getRecommends(start, end);
	}

	/**
	 * 获取热门彩印列表
	 * 
	 * @param start
	 * @param end
	 * @return ResultUtil<CRSProfileList>
	 */
	public ResultUtil<CRSProfileList> getHotsCRSProfileList(int start, int end) {
		return caiYinMarketLogic.getHots(start, end);
	}

	/**
	 * 删除分享功能，需要将显示在手机中的资源删除，此方法用于通知服务器删除水印文件
	 * 
	 * @param contentId
	 * @return ResultEntity
	 */
	public ResultEntity postContentEgg(String contentId) {
		return caiYinMarketLogic.postContentEgg(contentId);
	}

	/**
	 * 获取彩印分类下的内容列表
	 * 
	 * @param start
	 * @param end
	 * @param cType
	 * @param cid
	 * @param isBox
	 * @return ResultUtil<CRSProfileList>
	 */
	public ResultUtil<CRSProfileList> getCategoryCRSProfileList(int start, int end, String cType,
			String cid, boolean isBox) {
		return caiYinMarketLogic.getCategoryContents(start, end, cType, cid, isBox);
	}

	/**
	 * 获取彩印分类下的内容列表
	 * 
	 * @param start
	 * @param end
	 * @param type
	 * @param cid
	 * @return ResultUtil<CRSProfileList>
	 */
	public ResultUtil<CRSProfileList> getCategoryCRSProfileList(int start, int end, String type,
			String cid) {
		// This sends the same request as the five-argument overload, with isBox fixed to false.
		return caiYinMarketLogic.getCategoryContents(start, end, type, cid, false);
	}
	
	/**
	 * 获取付费图片列表
	 * @param id
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<NewCRSProfileList> getFeePic(String id, String offset, String range){
		return caiYinMarketLogic.getNewProfiles(id, offset, range);
	}

	/**
	 * 获取付费视频列表
	 * @param id
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<ClientVideoResult> getFeeVideo(String id, String offset, String range){
		return caiYinMarketLogic.getClientVideoPage(id, offset, range);
	}

	/**
	 * 获取热门视频列表
	 * @param start
	 * @param end
	 * @return
	 */
	public ResultUtil<ClientVideoResult> getHotVideo(String start, String end){
		return caiYinMarketLogic.getClientVideoList(start, end);
	}

	/**
	 * 获取视频列表
	 * @param sortId
	 * @param offset
	 * @param range
	 * @param videoType
	 * @return
	 */
	public ResultUtil<ClientVideoResult> getVideo(String sortId, String offset, String range, String videoType){
		// This is the same as the five-argument getVideo, with isGetAll fixed to false.
		return caiYinMarketLogic.getClientVideos(sortId, offset, range, videoType, false);
	}

	/**
	 * 获取视频列表
	 * @param sortId
	 * @param offset
	 * @param range
	 * @param videoType
	 * @param isGetAll
	 * @return
	 */
	public ResultUtil<ClientVideoResult> getVideo(String sortId, String offset, String range, String videoType, boolean isGetAll){
		return caiYinMarketLogic.getClientVideos(sortId, offset, range, videoType, isGetAll);
	}

	/**
	 * 获取专题下的内容列表
	 * 
	 * @param start
	 * @param end
	 * @param toppicId
	 * @return ResultUtil<CRSProfileList>
	 */
	public ResultUtil<CRSProfileList> getTopicCRSProfileList(int start, int end, String toppicId) {
		return caiYinMarketLogic.getTopicContents(start, end, toppicId);
	}

	/**
	 * 根据名称搜索 彩印市场
	 * 
	 * @param key
	 * @param start
	 * @param end
	 * @return ResultUtil<CRSProfileList>
	 */
	public ResultUtil<CRSProfileList> getSearch(String key, int start, int end) {
		return caiYinMarketLogic.searchContents(key, start, end);
	}

	/**
	 * 获取彩印热门搜索词列表，没有参数
	 * 
	 * @return ResultUtil<SearchHots>
	 */
	public ResultUtil<SearchHots> getSearchHots() {
		return caiYinMarketLogic.getSearchHots();
	}

	/**
	 * 彩印单个详情
	 * 
	 * @param contentId
	 * @param sourceType
	 * @return ResultUtil<CRSProfile>
	 */
	public ResultUtil<CRSProfile> getDetail(String contentId, String sourceType) {
		return caiYinMarketLogic.getUserProfile(contentId, sourceType);
	}

	/**
	 * 获取彩印动漫列表
	 * 
	 * @param start
	 * @param end
	 * @return ResultUtil<CRSProfileList>
	 */
	public ResultUtil<CRSProfileList> getVideoCartoonCRSProfileList(int start, int end) {
		return caiYinMarketLogic.getLatest(start, end);
	}

	/**
	 * 获取彩印视频推荐，不支持分页
	 * 
	 * @param type
	 * @return ResultUtil<CRSProfileList>
	 */
	public ResultUtil<CRSProfileList> getVideoRecommendCRSProfileList(String type) {
		// It takes only a type, so there is no start or end to page with.
		return caiYinMarketLogic.getListByType(type);
	}

	/**
	 * 摇一摇内容列表
	 */
	public ResultUtil<CRSProfileList> getShakeCRSProfileList()
	{
		// No parameters are passed to the request.
		return caiYinMarketLogic.getSubscribed();
	}

	/**
	 * 获取专题列表
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public ResultUtil<TopicList> getTopicList(int start, int end) {
		return caiYinMarketLogic.getTopics(start, end);
	}

	/**
	 * 素材提交
	 * @param campaignId
	 * @param mediaId
	 * @param mediaType
	 * @return
	 */
	public ResultEntity postCamMediaShare(String campaignId, String mediaId, String mediaType)
	{
		return caiYinMarketLogic.postCamMediaShare(campaignId, mediaId, mediaType);
	}

	/**
	 * 彩色模式下的壁纸，彩铃，视频推荐
	 * 
	 * @param status
	 * @return
	 */
	public ResultUtil<SusFrameRecmndResult> getSusFrameRecmnd(boolean status)
	{
		return caiYinMarketLogic.getSusFrameRecommend(status);
	}

    /**
     * 根据activityId获取开通提示
     */
    public ResultUtil<ActivityInfoResult> getActivityInfo(String activityId){
        return caiYinMarketLogic.getActivityInfo(activityId);
    }

	/**
	 * 获取分享时的文字内容
	 * 
	 * @return
	 */
	public ResultUtil<ShareMessageResult> getShareMessage()
	{
		return caiYinMarketLogic.shareMessage();
	}

	/**
	 * 访问-统计
	 * @param campaignId
	 * @param visitId
	 * @return
	 */
	public ResultEntity statisticsVisit(String campaignId, String visitId)
	{
		return caiYinMarketLogic.statisticsVisit(campaignId, visitId);
	}

	/**
	 * 投稿接口
	 * @param campaignId
	 * @return
	 */
	public ResultEntity gainFlower(String campaignId)
	{
		return caiYinMarketLogic.gainFlower(campaignId);
	}

	/**
	 * 转发，下载，评论，赋值
	 * @param channel
	 * @param ringId
	 * @return
	 */
	public ResultEntity postNetShare(String channel, String ringId)
	{
		return caiYinMarketLogic.postNetShare(channel, ringId);
	}

	/**
	 * 文字活动列表
	 * @param campaignId
	 * @param start
	 * @param end
	 * @return
	 */
	public ResultUtil<ContentResult> getCampaignTxtList(String campaignId, String start, String end)
	{
		return caiYinMarketLogic.getContentByIds(campaignId, start, end);
	}

	/**
	 * 视频活动列表
	 * @param campaignId
	 * @param start
	 * @param end
	 * @return
	 */
	public ResultUtil<ClientVideoResult> getCampaignVideoList(String campaignId, String start, String end)
	{
		return caiYinMarketLogic.getCampaignVideoList(campaignId, start, end);
	}

	/**
	 * 图片活动列表
	 * @param campaignId
	 * @param start
	 * @param end
	 * @return
	 */
	public ResultUtil<NewCRSProfileList> getCampaignPicList(String campaignId, String start, String end)
	{
		return caiYinMarketLogic.getCampaignPicList(campaignId, start, end);
	}

	/**
	 * 活动推荐列表
	 * 
	 * @return
	 */
	public ResultUtil<CampaignRecommendListResource> getCampaignRecommendList()
	{
		return caiYinMarketLogic.getCampaignRecommends();
	}

	/**
	 * 活动分类列表
	 * @param offset
	 * @param range
	 * @param fromTime
	 * @param toTime
	 * @return
	 */
	public ResultUtil<CampaignListResource> getCampaignList(String offset, String range
	                                                        , String fromTime, String toTime)
	{
		return caiYinMarketLogic.getCampaigns(offset, range, fromTime, toTime);
	}

	/**
	 * 查看活动详情
	 * @param cmpId
	 * @return
	 */
	public ResultUtil<CampaignDetailResult> campaignDetail(String cmpId)
	{
		return caiYinMarketLogic.getCampaignDetail(cmpId);
	}

	/**
	 * 活动开始模板数据
	 * @return
	 */
	public ResultUtil<CampaigTemplateStart> getCampaignStart()
	{
		return caiYinMarketLogic.getCampaignTemplates();
	}

	/**
	 * DIY视频上传
	 * @param diyVideoName
	 * @param isOpen
	 * @param filePath
	 * @return
	 */
	public ResultUtil<VedioDiyResult> diyVideoUpload(String diyVideoName, String isOpen, String filePath)
	{
		return caiYinMarketLogic.uploadDiyVideo(diyVideoName, isOpen, filePath);
	}

	/**
	 * 素材提交
	 * @param diyName
	 * @param diyShare
	 * @param filePath
	 * @return
	 */
	public ResultUtil<CRSProfile> postDIYRepository(String diyName, String diyShare, String filePath)
	{
		return caiYinMarketLogic.uploadDiy(diyName, diyShare, filePath);
	}

	/**
	 * offset, range and type are passed unchanged.
	 */
	public ResultUtil<ContentSortResult> getSort(String offset, String range, String type) {
		return caiYinMarketLogic.getContentSort(offset, range, type);
	}

	public ResultUtil<ContentResult> getSortContent(String offset, String range, String sortId
	                                                , boolean isGetAll) {
		return caiYinMarketLogic.getContentList(offset, range, sortId, isGetAll);
	}

	public ResultUtil<ContentResult> getSortContent(String offset, String range, String sortId) {
		// This delegates with isGetAll fixed to false; use the four-argument overload to request
		// everything.
		return caiYinMarketLogic.getContentList(offset, range, sortId, false);
	}

	public ResultUtil<ContentResult> getSubjectContent(String offset, String range, String subjectId) {
		// subjectId is a string passed through as is.
		return caiYinMarketLogic.getContentDetail(offset, range, subjectId);
	}

	public ResultUtil<ContentResult> getHotContent(String offset, String range) {
		return caiYinMarketLogic.getHotContent(offset, range);
	}

	public ResultUtil<ContentResult> getLatestContent(String offset, String range) {
		return caiYinMarketLogic.getLatestContent(offset, range);
	}

	public ResultUtil<BoxResult> getSortBox(String offset, String range, String boxId,
			boolean isGetAll) {
		return caiYinMarketLogic.getBoxList(offset, range, boxId, isGetAll);
	}

	public ResultUtil<BoxResult> getSortBox(String offset, String range, String boxId) {
		// This is the same as the four-argument getSortBox, with isGetAll fixed to false.
		return caiYinMarketLogic.getBoxList(offset, range, boxId, false);
	}

	public ResultUtil<ContentResult> getBoxContent(String offset, String range, String boxId) {
		return caiYinMarketLogic.getContentExtra(offset, range, boxId);
	}

	public ResultUtil<SubjectResult> getSubject(String offset, String range) {
		return caiYinMarketLogic.getSubject(offset, range);
	}

	public ResultUtil<StatusResult> getOpenCaiYinStatus() {
		return caiYinMarketLogic.getStatus();
	}

	public ResultUtil<DIYTextResult> getContentDiySuggestion(String userId) {
		return caiYinMarketLogic.getDiyText(userId);
	}

	public ResultUtil<VideoStarResult> getVideoStarList(int offset, int cont, String starType) {
		// offset is a zero-based page index and cont is the page size; offset 3 with cont 10 asks
		// for 30 to 40.
		int from = offset * cont;
		int to = (offset + 1) * cont;
		return caiYinMarketLogic.getVideoStars(from, to, starType);
	}

	public ResultUtil<PicStarResult> getPicStarList(int offset, int cont, String type) {
		// This uses the same page-to-range conversion as getVideoStarList; offset 0 with cont 12
		// gives 0 to 12.
		int from = offset * cont;
		int to = (offset + 1) * cont;
		return caiYinMarketLogic.getPicStars(from, to, type);
	}

	public ResultUtil<StarDetailResult> getStarDetailList(String starId) {
		return caiYinMarketLogic.getStarDetail(starId);
	}

	public ResultUtil<StarListResult> getMoreStarList(int offset, int cont) {
		// This uses the same conversion, so the range width always equals cont.
		int from = offset * cont;
		int to = (offset + 1) * cont;
		return caiYinMarketLogic.getStarList(from, to);
	}

	public ResultEntity diyData(String crsType, String taskId, String diyName, String diyShare) {
		return caiYinMarketLogic.submitUserData(crsType, taskId, diyName, diyShare);
	}

	public ResultEntity diyContent(String crsType, String taskId, String filePath) {
		return caiYinMarketLogic.diyContent(crsType, taskId, filePath);
	}

	public ResultUtil<UserRecomandInfoRsp> getUserRecomandMediaInfo(String offset, String range, boolean showCache) {
		return caiYinMarketLogic.getUserRecommend(offset, range, showCache);
	}

	public ResultUtil<SubjectResult> getVideoSubjectSelect(String offset, String range) {
		return caiYinMarketLogic.getSubjectPage(offset, range);
	}

	public ResultUtil<TopicVideoResult> getVideoSubjectoneSelect(String offset, String range, String subjectId) {
		return caiYinMarketLogic.getTopicVideo(offset, range, subjectId);
	}

	/**
	 * 根据CID获取单个彩印
	 * 
	 * @param cId
	 * @return ResultUtil<Content>
	 */
	public ResultUtil<Content> getCaiyInIdSelect(String cId) {
		return caiYinMarketLogic.getContent(cId);
	}

	/**
	 * 获取活动显示分表名称
	 * 
	 * @param cmpId
	 * @return ResultUtil<GetMatchListResult>
	 */
	public ResultUtil<GetMatchListResult> getMatchList(String cmpId) {
		return caiYinMarketLogic.getMatchList(cmpId);
	}

	/**
	 * 获取互动平台想要文字，视频，图片
	 * 
	 * @param keyword
	 * @param offset
	 * @param conuts
	 * @param type
	 * @return ResultUtil<GetSearchListResult>
	 */
	public ResultUtil<GetSearchListResult> getSearchList(String keyword, int offset, int conuts,
			String type) {
		// offset is a page index that is turned into a range and sent as strings; offset 2 with
		// conuts 5 sends "10" and "15".
		int offset_Int = offset * conuts;
		int to_Int = (offset + 1) * conuts;
		return caiYinMarketLogic.searchResources(keyword, offset_Int + "", to_Int + "", type);
	}

	/**
	 * 获取盲盒排行
	 * 
	 * @param offset
	 * @param cont
	 * @param boxPid
	 * @return ResultUtil<BoxSortResult>
	 */
	public ResultUtil<BoxSortResult> getBoxSort(int offset, int cont, String boxPid) {
		// Unlike the other paged calls, offset and cont are sent unchanged as strings, with no
		// range conversion; offset 2 with cont 5 sends "2" and "5".
		return caiYinMarketLogic.getBoxSortList(offset + "", cont + "", boxPid);
	}

	/**
	 * 获取彩铃列表不需要分页
	 * 
	 * @param type
	 * @param isDIY
	 * @return GetResourceListResult
	 */
	public ResultUtil<GetResourceListResult> getResourceList(String type, boolean isDIY) {
		return caiYinMarketLogic.getResourceList(type, isDIY);
	}

}
