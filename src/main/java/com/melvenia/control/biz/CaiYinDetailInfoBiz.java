package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.CavassResult;
import com.melvenia.control.service.FeedbackClient;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

/**
 * Holds one FeedbackClient per instance. Results are returned unchanged, with no argument checks.
 */
public class CaiYinDetailInfoBiz {
    
    /**
     * 数据管理层操作类
     */
    FeedbackClient caiYinDetailInfoLogic;
    
    /**
     * 构造数据管理层操作类
     */
    public CaiYinDetailInfoBiz(Context context){
        caiYinDetailInfoLogic = new FeedbackClient(context);
    }
    
    /**
     * 讯铃设置增加图片收藏
     * @param contentId
     * @param price
     */
    public ResultEntity postPicFavoriteRepository(String contentId, String price){
        // contentId and price are both Strings taken by position, so swapping them still
        // compiles.
        return caiYinDetailInfoLogic.addPictureFavorite(contentId, price);
    }
    
    /**
     * 添加收藏视频
     * @param contentId
     * @param price
     */
    public ResultEntity postVedioFavoriteRepository(String contentId, String price){
        return caiYinDetailInfoLogic.addVideoFavorite(contentId, price);
    }
    
    /**
     * 讯铃设置删除收藏图片
     * @param favoriteCrsId
     */
    public ResultEntity deletePicFavoriteRepository(String favoriteCrsId){
        // Picture and video favorites are removed through separate calls, deletePictureFavorites here and
        // deleteVideoFavorites below. Each uses the id the caller passes.
        return caiYinDetailInfoLogic.deletePictureFavorites(favoriteCrsId);
    }
    
    /**
     * 讯铃设置删除收藏视频
     * @param colId
     */
    public ResultEntity deleteVideoFavoriteRepository(String colId){
        return caiYinDetailInfoLogic.deleteVideoFavorites(colId);
    }

    /**
     * 支持投票
     */
    public ResultEntity supportVote(String id){
        return caiYinDetailInfoLogic.voteSupport(id);
    }

    /**
     * 反对投票
     */
    public ResultEntity opposeVote(String id){
        return caiYinDetailInfoLogic.voteOppose(id);
    }

    /**
     * 讯铃设置给内容送花
     */
    public ResultEntity postContentFlowers(String contentid){
        return caiYinDetailInfoLogic.postContentFlowers(contentid);
    }
    
    /**
     * 讯铃设置收藏内容
     */
    public ResultEntity postContentCollect(String contentid){
        return caiYinDetailInfoLogic.postContentCollect(contentid);
    }
    
    /**
     * 讯铃设置删除收藏
     */
    public ResultEntity putCollectionDelete(String contentId){
        // Takes a single id, unlike CaiYinCommonBiz.putCollectionDelete, which takes a list.
        return caiYinDetailInfoLogic.putCollectionDelete(contentId);
    }
    
    /**
     * 讯铃设置意见反馈提交
     */
    public ResultEntity getSuggestion(String content, String sgTypeId, String mType){
        // content, sgTypeId and mType are all Strings, and their order must match submitSuggestion.
        return caiYinDetailInfoLogic.submitSuggestion(content, sgTypeId, mType);
    }
    
    /**
     * 是否是朋友的推荐
     */
    public ResultUtil<CavassResult> isFriendCavass(String mobile){
        return caiYinDetailInfoLogic.queryCavass(mobile);
    }
    
    /**
     * 好评接口
     */
    public ResultEntity voteForStar(String starId) {
    	return caiYinDetailInfoLogic.voteForStar(starId);
    }
    
}
