/*
 * Groups the requests for settings, ordering, comments, praise, work time and votes sent through
 * SettingRequester. As in the other services, the constructor copies the stored credentials, mode
 * and server index once, and each method forwards them with its own arguments. The first four
 * methods check network availability before the login flag and return 18 when offline. The rest go
 * straight to the login test. Not logged in gives 9 and a null client gives 8, except in
 * setCaiYinShow, which calls the client with no null check and so never returns 8.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.SettingCommentResult;
import com.melvenia.control.bean.SettingPraiseResult;
import com.melvenia.control.bean.SwitchResult;
import com.melvenia.control.bean.WorkTimeResult;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.api.SettingRequester;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;

public class SettingService {
    /**
     * Set from SettingRequester.getInstance(); most methods test it for null before use.
     */
    private SettingRequester client = null;

    String phone = "";
    String password = "";
    String mode = "1";
    int serverAddress = 3;
    String saveLogin = "0";
    Context context;
    String clientId;
    String clientKey;

    public SettingService(Context context) {
        this.context = context;
        Setting.initSetting(this.context);
        client = SettingRequester.getInstance();
        CaiXiangSetting setting = new SettingManager(this.context).getSetting();
        if (setting != null) {
            phone = setting.getPhone_num();
            password = setting.getPassword();
            clientId = setting.getClientid();
            clientKey = setting.getClientKey();
            saveLogin = setting.getSavelogin();
            mode = setting.getMode();
            // A stored server address that is null or non-numeric makes Integer.valueOf throw
            // during construction.
            serverAddress = Integer.valueOf(setting.getServerAddress());
        }
    }

    /** 升级 */
    public ResultEntity setCaiYinShow(String contentId, String showCategory,
                                              String resId, String showMode, String description,
                                              String greeting, ArrayList<String> msisdnList, String workTimeSet, String channelCode) {
        // This runs before the login test, so an offline call returns 18 even when the user is
        // logged out.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            // Only "1" passes; null, "" or any other value returns 9.
            if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
                // Argument order differs from the other calls: showCategory comes first, and mode
                // comes after msisdnList.
                return client.setShow2(showCategory, phone
                        , password, contentId, showMode, description, greeting,
                        msisdnList, mode, resId, serverAddress, context, clientId, clientKey, workTimeSet, channelCode);
            } else {
                // With no client check on the path above, a null client here makes the call throw
                // instead of returning 8.
                return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
            }
        } else {
            return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
        }
    }

    /** 订购 */
    public ResultEntity postSetupContent(String cmd, ArrayList<String> proid, String price
            , String productclass, String busstype) {
        // Codes in check order: 18 when offline, 9 when not logged in, 8 for a null client.
        // postSetupBox takes the same arguments and uses the same order.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
                if (client != null)
                    return client.postSetupContent2(phone, password, mode
                            , cmd, proid, price, productclass, busstype, serverAddress, context, clientId, clientKey);
                else
                    return new ResultEntity(8, "未知异常");
            } else {
                return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
            }
        } else {
            return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
        }
    }

    /** 退订 */
    public ResultEntity postSetupBox(String cmd, ArrayList<String> proid, String price
            , String productclass, String busstype) {
        // Same checks and codes as postSetupContent, but the request goes to postSetupBox2.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
                if (client != null)
                    return client.postSetupBox2(phone, password, mode,
                            cmd, proid, price, productclass, busstype, serverAddress, context, clientId, clientKey);
                else
                    return new ResultEntity(8, "未知异常");
            } else {
                return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
            }
        } else {
            return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
        }
    }

    /*只有一个参数：获取订购的产品列表*/
    public ResultEntity postSetSwitch(String busstype) {
        // Only busstype is sent, to postSetSwitch3, compared with the five request arguments of
        // postSetupContent.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
                if (client != null)
                    return client.postSetSwitch3(phone, password, mode, busstype,
                            serverAddress, context, clientId, clientKey);
                else
                    return new ResultEntity(8, "未知异常");
            } else {
                return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
            }
        } else {
            return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
        }
    }

    /* 吐槽模块 */
    /**
     * 获取黑匣子/电视圈/同步影音开关状态
     */
    public ResultUtil<SwitchResult> fetchSwitch() {
        // No network check here, so an offline call still goes to getSwitch2 and the outcome
        // depends on that method.
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            if (client != null)
                return client.getSwitch2(phone, password, mode,
                        serverAddress, context, clientId, clientKey);
            else
                return new ResultUtil<SwitchResult>(8, "未知异常", null);
        } else {
            return new ResultUtil<SwitchResult>(9, "当前状态是未登录状态，请登录之后重试", null);
        }
    }

    /**
     * 对作品评论
     */
    public ResultEntity postCommentForSetting(String comment, String settingId) {
        // comment and settingId are forwarded as given; neither is checked here.
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            // From here on, the request arguments follow the client key instead of sitting between
            // mode and the server index as in the ordering calls.
            if (client != null)
                return client.postCommentForSetting2(phone, password, mode,
                        serverAddress, context, clientId, clientKey, comment, settingId);
            else
                return new ResultEntity(8, "未知异常");
        } else {
            return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
        }
    }

    /**
     * 吐槽、查询机顶盒版本升级(人工吐槽)
     */
    public ResultUtil<SettingCommentResult> fetchComments(String settingId, int offset, int range) {
        // The offset and range are sent as decimal strings; for example 2 and 20 become "2" and
        // "20".
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            // Negative or zero values are not rejected here and are sent as they are.
            if (client != null)
                return client.getSettingComments2(phone, password, mode, serverAddress,
                        context, clientId, clientKey, settingId, String.valueOf(offset), String.valueOf(range));
            else
                return new ResultUtil<SettingCommentResult>(8, "未知异常", null);
        } else {
            return new ResultUtil<SettingCommentResult>(9, "当前状态是未登录状态，请登录之后重试", null);
        }
    }


    /**
     * 获取机顶盒版本升级赞
     */
    public ResultUtil<SettingPraiseResult> fetchPraises(String settingId, int offset, int range) {
        // Same argument layout as fetchComments, including the string conversion of offset and
        // range, but the call goes to getSettingPraise2.
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            if (client != null)
                return client.getSettingPraise2(phone, password, mode, serverAddress, context,
                        clientId, clientKey, settingId, String.valueOf(offset), String.valueOf(range));
            else
                return new ResultUtil<SettingPraiseResult>(8, "未知异常", null);
        } else {
            return new ResultUtil<SettingPraiseResult>(9, "当前状态是未登录状态，请登录之后重试", null);
        }
    }

    /**
     * 设置工作时间
     */
    public ResultEntity postSetWorkTime(String enable, String startTime, String endTime) {
        // enable, startTime and endTime are passed to postSetWorkTime2 after the credentials.
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            // The result of postSetWorkTime2 is returned unchanged; only codes 8 and 9 are built
            // locally.
            if (client != null)
                return client.postSetWorkTime2(phone, password, mode, serverAddress, context,
                        clientId, clientKey, enable, startTime, endTime);
            else
                return new ResultEntity(8, "未知异常");
        } else {
            return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
        }
    }

    /**
     * 获取服务器时间和星级
     */
    public ResultUtil<WorkTimeResult> fetchWorkTime() {
        // Takes no request arguments; on codes 8 and 9 the payload is null.
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            if (client != null)
                return client.getWorkTime2(phone, password, mode, serverAddress,
                        context, clientId, clientKey);
            else
                return new ResultUtil<WorkTimeResult>(8, "未知异常", null);
        } else {
            return new ResultUtil<WorkTimeResult>(9, "当前状态是未登录状态，请登录之后重试", null);
        }
    }

    /**
     * 前期拉票
     */
    public ResultEntity canvassForStar(String starId, String contentId) {
        // starId and contentId are forwarded with no range check here.
        if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
            // The client result is returned as is; the star and content ids go after the client
            // key.
            if (client != null)
                return client.canvassForStar(phone, password, mode, serverAddress, context,
                        clientId, clientKey, starId, contentId);
            else
                return new ResultEntity(8, "未知异常");
        } else {
            return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
        }
    }

}
