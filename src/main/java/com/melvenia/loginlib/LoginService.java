package com.melvenia.loginlib;

import android.content.Context;
import android.content.Intent;

import com.melvenia.loginlib.ui.ChangePasswordActivity;
import com.melvenia.loginsdk.iface.ILoginCallBack;
import com.melvenia.loginsdk.sdk.AppContext;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.SettingDP;

public class LoginService {
    /**
     * 登录，注册等界面的提示语
     */
    private static String[] loginTips = {"动漫任意门 尽在星河漫画",
            "玩转星河漫画 畅游动漫海洋", "关注星河漫画 做动漫达人", "精彩内容 尽在星河漫画",
            "加入星河漫画 体验精彩作品"};

    /**
     * copyRight空缺问题
     */
    private static boolean copyRightNotClear = false;

    /**
     * 初始化
     */
    public static void init(Context context, String appId, String appKey,
                            String channelId, String version) {
        AppContext.setContext(context);
        SettingDP.init(appId, appKey, channelId, version);
        LoginManager.checkVersionUpdate(context);
    }

    /**
     * params: 是否开启日志接口
     */

    public static void setPrintLog(boolean enabled) {
        SettingDP.setPrintLog(enabled);
    }

    /**
     * params: 是否开启邮箱注册功能
     */
    public static void setEmailAccountEnabled(boolean enabled) {
        SettingDP.setEmailAccountEnabled(enabled);
    }

    /**
     * params: 是否开启自定义注册功能
     */
    public static void setCustomAccountEnabled(boolean enabled) {
        SettingDP.setCustomAccountEnabled(enabled);
    }

    /**
     * params: 是否开启自动登录功能
     */
    public static void setAutoLogin(boolean autoLogin) {
        LoginManager.setAutoLogin(AppContext.getContext(), autoLogin);
    }

    /**
     * 获取自动登录状态
     */
    public static boolean getAutoLogin() {
        return LoginManager.getAutoLogin(AppContext.getContext());
    }

    /**
     * 登出
     */
    public static void logout() {
        LoginManager.loginOut();
    }

    /**
     * 修改密码
     */
    public static void startChangePasswordActivity(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 通用登录
     */
    public static void login(Context context, ILoginCallBack callBack,
                             boolean isBackGroundLogin) {
        LoginProxy.getInstance().login(context, callBack, isBackGroundLogin);
    }

    /**
     * 游客登陆接口
     */
    public static void loginByVisitor(Context context, ILoginCallBack callBack) {
        LoginProxy.getInstance().loginByVisitor(context, callBack);
    }

    public static void loginBySmsForWap(Context context, ILoginCallBack callBack) {
        LoginProxy.getInstance().loginBySmsForWap(context, callBack);
    }

    /**
     * 功能: 获取登录，注册等界面的提示语
     */
    public static String[] getLoginTips() {
        // Returns the stored array itself, so a caller's edits to it are seen by later callers.
        return loginTips;
    }

    /**
     * 功能:设置登录，注册等界面的提示语
     */
    public static void setLoginTips(String[] tips) {
        // Keeps the caller's array by reference; a null is stored as is and returned by
        // getLoginTips.
        loginTips = tips;
    }

    /**
     * 检查应用
     */
    public static void checkApp(ICheckCallBack backCallBack) {
        // Each call starts a new CheckAppTask with a single empty-string argument.
        new CheckAppTask(backCallBack).execute("");
    }

    public static boolean isCopyRightNotClear() {
        return copyRightNotClear;
    }

    /**
     * Within this class, this setter is the only way to change the flag, and isCopyRightNotClear
     * the only way to read it.
     */
    public static void setCopyRightNotClear(boolean copyRightNotClear) {
        LoginService.copyRightNotClear = copyRightNotClear;
    }

}
