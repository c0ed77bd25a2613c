/*
 * Wraps a PurchaseClient built from an Android Context and forwards each call to it with the
 * arguments unchanged. The client's result comes back as is, with nothing inspected or converted
 * here. Calls that carry a typed payload return ResultUtil, and the rest return ResultEntity.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.bean.GraphVerifyCode;
import com.melvenia.control.bean.IsOrderProvinceRsp;
import com.melvenia.control.bean.UserTotalCost;
import com.melvenia.control.service.PurchaseClient;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

public class CaiYinBuyBiz {
    
    /**
     * 数据管理层操作类
     */
    PurchaseClient caiYinBuyLogic;
    
    /**
     * 构造数据管理层操作类
     */
    public CaiYinBuyBiz(Context context){
        // Each CaiYinBuyBiz creates its own PurchaseClient, and every method of this instance goes
        // through that one client.
        caiYinBuyLogic = new PurchaseClient(context);
    }
    
    /**
     * 讯铃内容购买
     * @param contentId
     * @return 购买返回
     */
    public ResultEntity postBuyContent(String contentId){
        // Returns checkOrder's ResultEntity for the given contentId unchanged.
        return caiYinBuyLogic.checkOrder(contentId);
    }
    
    /**
     * 讯铃盒子购买
     * @param contentid
     * @return 购买返回
     */
    public ResultEntity postBuyBox(String contentid){
        // Forwards contentid to cancelOrder and returns its result unchanged.
        return caiYinBuyLogic.cancelOrder(contentid);
    }
    
    /**
     * 添加到已购买仓库
     */
    public ResultEntity postPaidsRepository(String contentID, String name, String type){
        // The three Strings go to payForContent by position as contentID, name and type, so
        // swapping any two still compiles.
        return caiYinBuyLogic.payForContent(contentID, name, type);
    }
    /**
     * 获取内容购买状态
     */
    public ResultUtil<ContentBuyStatusResult> getContentBuyStatus(String contentID){
        return caiYinBuyLogic.getBuyStatus(contentID);
    }
    
    /**
     * 获取用户资费信息
    */
   public ResultUtil<UserTotalCost> getUserTotalCost() {
       return caiYinBuyLogic.getUserTotalCost();
   }
    
    /**
     * 获取图形验证码
     */
    public ResultUtil<GraphVerifyCode> getGraphVerifyCode(){
        return caiYinBuyLogic.getGraphVerifyCode();
    }
    
    /**
     * 查询是否是异常用户
     */
    public ResultEntity isUnusualUser() {
    	// Takes no arguments and returns syncAccount's ResultEntity.
    	return caiYinBuyLogic.syncAccount();
    }
    
    /**
     * 查询是否是订购省份
     */
    public ResultUtil<IsOrderProvinceRsp> isOrderProvinceUrl() {
    	return caiYinBuyLogic.checkOrderProvince();
    }
}
