package com.melvenia.polychrome.ui.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.enums.PushIdelTypeEnum;
import com.melvenia.loginlib.LoginService;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.pushSdk.PushManager;
import com.melvenia.request.model.CarryInfo;
import com.zaltetro.lib.interfaces.KFAPIs;

/**
 * The app's channel settings: the ids and keys it hands to the sign-in, pay and statistics SDKs,
 * its channel code, and the start of the parts that run beside the screens.
 */
public class AppBootstrap {

    /** 统一认证的应用标识与密钥 */
    public static String appId = "YOUR_SSO_APP_ID";
    public static String appSecret = "YOUR_SSO_APP_SECRET";

    /** 彩印服务端登录用的渠道账号与密钥 */
    public static String loginAccount = "YOUR_LOGIN_ACCOUNT";
    public static String loginSecret = "YOUR_LOGIN_SECRET";

    /** 用户体验统计的 key */
    public static String sdkKey = "YOUR_UEM_SDK_KEY";

    /** 支付服务地址: the server that the setting names */
    public static String payServerUrl = "http://" + ServerSetting.getServer() + "/";

    /** 渠道号: the manifest's CHANNEL meta-data */
    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /**
     * Runs once from MyApp.onCreate: the login SDK gets its context and ids, and a user whose
     * login is saved gets the push client again.
     */
    public static void initApp(Context context) {
        LoginService.init(context, appId, appSecret, getChannelCode(context), AppConfigDP.V);
        if (AppSettings.isSaveLogin()) {
            startPush(context, AppSettings.getPhoneNum());
        }
    }

    /**
     * Starts the push client for this user; it hands each push to the app's receiver
     * (broadcast/PushInfoReceiver, on the package name), which shows it and keeps its messages.
     */
    public static void startPush(Context context, String phoneNum) {
        CarryInfo info = new CarryInfo();
        info.setPhoneNum(phoneNum);
        info.setPackageName(context.getPackageName());
        info.setAppId(appId);
        info.setAppKey(appSecret);
        info.setStartClass("AppStartActivity");
        info.setNotifyIcon(R.drawable.ic_launcher);
        info.setPushIdelType(PushIdelTypeEnum.Custom.toInt());
        PushManager.pushStart(context, info);
    }

    /**
     * 在线客服: asks the customer-service SDK whether the app's workgroup is online; the SDK answers
     * by its WORKGROUP_ONLINESTATUS broadcast.
     */
    public static void openCustomerChat(Activity activity) {
        KFAPIs.checkKeFuIsOnlineAsync("YOUR_WORKGROUP_ID", activity);
    }
}
