/*
 * Sends monthly-package product requests through ProductService, using credentials, mode and
 * server index copied from the stored setting in the constructor. Both request methods check
 * network availability first, then the login flag, then the client, and return codes 18, 9 or 8
 * when one of these checks fails. The request is sent only when all three checks pass.
 * fetchBusinessPackages returns a typed ResultUtil whose payload is null on failure, while
 * fetchPackageInfo returns a plain ResultEntity.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.bean.BusinessPackageResult;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.api.ProductService;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * 包月产品查询操作
 */
public class PackageService {

    private ProductService client = null;

    String phone = "";
    String password = "";
    String mode = "1";
    boolean enabled = false;
    int serverAddress = 3;
    String saveLogin = "0";
    Context context;
    String clientId;
    String clientKey;

    public PackageService(Context context) {
        this.context = context;
        Setting.initSetting(this.context);
        client = ProductService.getInstance();
        CaiXiangSetting setting = new SettingManager(this.context).getSetting();
        if (setting != null) {
            phone = setting.getPhone_num();
            password = setting.getPassword();
            clientId = setting.getClientid();
            clientKey = setting.getClientKey();
            saveLogin = setting.getSavelogin();
            mode = setting.getMode();
            // As in the other service constructors, a stored server address that is not a decimal
            // integer throws here.
            serverAddress = Integer.valueOf(setting.getServerAddress());
        }
    }

    public ResultUtil<BusinessPackageResult> fetchBusinessPackages(String taskid) {
        // Offline returns 18 before the login flag is looked at, so a logged-out user who is
        // offline sees the network error.
        if (NetworkUtils2.isNetworkAvailable(context)){
            if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")) {
                if (client != null)
                    return client.getProductInfo2(phone, password,
                            mode, taskid, serverAddress, context, clientId, clientKey);
                else
                    return new ResultUtil<BusinessPackageResult>(8, "未知异常", null);
            } else {
                return new ResultUtil<BusinessPackageResult>(9, "当前状态是未登录状态，请登录之后重试", null);
            }
        } else {
            return new ResultUtil<BusinessPackageResult>(18, "当前网络连接异常，请稍候重试!", null);
        }
    }

    /**
     * Here mode is passed after prodid, authvalue and cmd, not right after the password as in
     * fetchBusinessPackages.
     */
    public ResultEntity fetchPackageInfo(String prodid,
                                         String authvalue, String cmd) {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            // This if has no braces. The else below pairs with this login test, not with the
            // client test, because the inner if/else is already complete.
            if (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1"))
                if (client != null)
                    return client.postProductInfo2(phone, password,
                            prodid, authvalue, cmd, mode, serverAddress, context, clientId, clientKey);
                else
                    return new ResultEntity(8, "未知异常");
            else {
                return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
            }
        } else {
            return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
        }
    }

}
