/*
 * Sends points requests through PointsService so that callers pass only the arguments each request
 * needs. The constructor runs Setting.initSetting, takes the PointsService instance, and copies
 * the stored phone, password, client id and key, login flag, mode and server index from
 * SettingManager. These fields are read only in the constructor, and every request method forwards
 * them with its own arguments. A request is sent only when the login flag is "1" and the client is
 * non-null. Otherwise the method returns code 9 (not logged in) or 8 (unknown error) without
 * contacting the server.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.GainIntegralLogResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.api.PointsService;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * 积分查询操作
 */
public class AccountService {
    /**
     * Filled from PointsService.getInstance() in the constructor; if that gives null, every
     * request method returns code 8.
     */
    private PointsService client = null;

    /**
     * These defaults stay when SettingManager returns null: empty credentials, mode "1", server
     * index 3 and login flag "0", so every request then returns code 9.
     */
    String phone = "";
    String password = "";
    String mode = "1";
    boolean forceLogin = false;
    int serverAddress = 3;
    String saveLogin = "0";
    Context context;
    String clientId;
    String clientKey;

    public AccountService(Context context) {
        this.context = context;
        Setting.initSetting(this.context);
        client = PointsService.getInstance();
        CaiXiangSetting setting = new SettingManager(this.context).getSetting();
        if (setting != null) {
            phone = setting.getPhone_num();
            password = setting.getPassword();
            clientId = setting.getClientid();
            clientKey = setting.getClientKey();
            saveLogin = setting.getSavelogin();
            mode = setting.getMode();
            // Integer.valueOf throws NumberFormatException when the stored server address is null
            // or not a decimal integer, so such a value fails construction.
            serverAddress = Integer.valueOf(setting.getServerAddress());
        }
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    //积分充值
    public ResultEntity fetchResult(String points, String cmd) {
        // Only the exact value "1" counts as logged in; null, "" and "0" all fall to code 9, and
        // the null test comes first so the equals calls cannot throw.
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            if (client != null)
                return client.postChargeGamePoint2(phone, password,
                        mode, points, cmd, serverAddress, context, clientId, clientKey);
            else
                return new ResultEntity(8, "未知异常");
        } else {
            return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
        }
    }

    //领取积分
    public ResultEntity gainPoint(String pointType) {
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            if (client != null)
                return client.gainPoint2(phone, password, mode,
                        pointType, serverAddress, context, clientId, clientKey);
            else
                return new ResultEntity(8, "未知异常");
        } else {
            return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
        }
    }

    /**
     * Times and paging values are unchecked strings, passed in the order start time, end time,
     * page number, page size.
     */
    public ResultUtil<ChargeHistoryResult> fetchChargeHistory(String starttime, String endtime, String pagenumber, String pagesize) {
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            if (client != null)
                return client.getChargeHistory2(phone, password, mode
                        , starttime, endtime, pagenumber, pagesize, serverAddress, context, clientId, clientKey);
            else
                return new ResultUtil<ChargeHistoryResult>(8, "未知异常", null);
        } else {
            return new ResultUtil<ChargeHistoryResult>(9, "当前状态是未登录状态，请登录之后重试", null);
        }
    }

    public ResultUtil<GainIntegralLogResult> fetchGainIntegralLog(String pageNum, String pageSize) {
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            if (client != null)
                return client.getGainIntegralLog2(phone, password, mode, pageNum, pageSize, serverAddress, context, clientId, clientKey);
            else
                return new ResultUtil<GainIntegralLogResult>(8, "未知异常", null);
        } else {
            return new ResultUtil<GainIntegralLogResult>(9, "当前状态是未登录状态，请登录之后重试", null);
        }
    }

    /**
     * Unlike fetchChargeHistory, page size comes before page number here, and that order is kept
     * in the call to getConsumeHistory2; ProdId is passed last among the request arguments.
     */
    public ResultUtil<ConsumeHistoryResult> fetchConsumeHistory(String starttime, String endtime, String pagesize, String pagenumber, String ProdId) {
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            if (client != null)
                return client.getConsumeHistory2(phone, password, mode, starttime, endtime, pagesize, pagenumber, ProdId, serverAddress, context, clientId, clientKey);
            else
                return new ResultUtil<ConsumeHistoryResult>(8, "未知异常", null);
        } else {
            return new ResultUtil<ConsumeHistoryResult>(9, "当前状态是未登录状态，请登录之后重试", null);
        }
    }

    /**
     * Needs no request arguments; on codes 8 and 9 the wrapped payload is null.
     */
    public ResultUtil<PointsBalance> fetchPointsBalance() {
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            if (client != null)
                return client.getPointsBalance2(phone, password, mode, serverAddress, context, clientId, clientKey);
            else
                return new ResultUtil<PointsBalance>(8, "未知异常", null);
        } else {
            return new ResultUtil<PointsBalance>(9, "当前状态是未登录状态，请登录之后重试", null);
        }
    }

}
