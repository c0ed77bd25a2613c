/*
 * Static entry point for login work, with no state of its own: each method hands its arguments to
 * one helper and returns that helper's result unchanged. Input checks go to Utils, the network
 * type to NetworkUtils2, the stored phone, SIM, passwords and anonymous id to UserData, and the
 * auto-login and quick-register flags to LoginPreferences. Every server call builds a new
 * LoginBiz, VersionBiz or AppCheckBiz from the given Context. The only shared state touched
 * directly is the in-memory user in UserInfoDP, which loginOut clears along with the auto-login
 * flag and the plain password.
 */
package com.melvenia.loginsdk.sdk;

import android.content.Context;

import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.CheckAppBean;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.MiguUpgradeInfo;
import com.melnevo.miguqingongsdk.NetworkTypeEnum;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.TipsResponse;
import com.melvenia.loginsdk.bean.VersionBean;
import com.melvenia.loginsdk.bean.VertifyCodeInfoBean;
import com.melvenia.loginsdk.net.AppCheckBiz;
import com.melvenia.loginsdk.net.LoginBiz;
import com.melvenia.loginsdk.net.NetworkUtils2;
import com.melvenia.loginsdk.net.VersionBiz;
import com.melvenia.loginsdk.util.AESUtils;
import com.melvenia.loginsdk.util.LoginPreferences;
import com.melvenia.loginsdk.util.UserData;
import com.melvenia.loginsdk.util.Utils;
import com.hisunflytone.encryptlib.EncryptManager;

public class LoginManager {

    /** 通过id值解析出查看用户协议的URL */
    public static String getProtocolUrl() {
        // The value is stored only in encrypted hex form and becomes readable only after
        // AESUtils.decrypt with the key from EncryptManager, so a new protocol URL must be
        // encrypted under that same key before it goes here.
        String miguEncryptId = "99971EED1C8178BE896DE1BD7834A5E599E613BB496AB03E7447CCD5E9ED528CF42613F67A9986682BB16F0F34E452ED3AC76AED634C5462ABEA18A67F95CCBF";
        // The key is fetched on every call and not cached, so the result always follows what
        // EncryptManager returns at that moment.
        String userKey = EncryptManager.getUserKey();
        return AESUtils.decrypt(userKey, miguEncryptId);
    }

    /** 检查手机号是否合法 */
    public static boolean checkPhoneNumber(String phone) {
        return Utils.checkPhoneNumber(phone);
    }

    /** 检查邮箱是否合法 */
    public static boolean checkEmailAddress(String email) {
        return Utils.checkEmailAddress(email);
    }

    /** 检查自定义账号是否合法 */
    public static boolean checkCustomAccount(String account){
        return Utils.checkCustomAccount(account);
    }

    /** 检查手机或者邮箱是否合法 */
    public static boolean checkPhoneAndEmail(String account) {
        return Utils.checkPhoneAndEmail(account);
    }

    /** 检查密码的长度是否合法 */
    public static boolean checkPassWordIsEffective(String password) {
        return Utils.checkPassWordIsEffective(password);
    }

    /** 检查密码是否全为数字 */
    public static boolean checkPassWordIsNumber(String password) {
        return Utils.checkPassWordIsNumber(password);
    }

    /**
     * Returns NetworkUtils2's classification of the current connection as is, with no mapping
     * here.
     */
    public static NetworkTypeEnum getNetworkType(Context context) {
        return NetworkUtils2.getNetworkType(context);
    }

    /** 判断是否有SIM卡 */
    public static boolean haveSIMCard(Context context) {
        return Utils.haveSIMCard(context);
    }

    /** SIM卡是否改变 */
    public static boolean isSIMChange(Context context) {
        return Utils.isSIMChange(context);
    }

    /** 设置当前登录手机号 */
    public static void setPhoneNumber(Context context, String phoneNumber) {
        UserData.setPhoneNumber(context, phoneNumber);
    }

    /** 获取当前登录手机号 */
    public static String getPhoneNumber(Context context) {
        return UserData.getPhoneNumber(context);
    }

    /** 设置当前SIM卡 */
    public static void setSIM(Context context, String sim) {
        UserData.setSIM(context, sim);
    }

    /** 获取当前SIM卡 */
    public static String getSIM(Context context) {
        return UserData.getSIM(context);
    }

    /** 设置密码 */
    public static void setPassword(Context context, String password) {
        // loginOut calls this with an empty string to clear the stored plain password.
        UserData.setPassword(context, password);
    }

    /** 获取密码 */
    public static String getPassword(Context context) {
        return UserData.getPassword(context);
    }

    /** 设置加密后的密码 */
    public static void setEncryptedPassword(Context context, String password) {
        // loginOut resets only the plain password through setPassword and leaves this encrypted
        // value untouched.
        UserData.setEncryptedPassword(context, password);
    }

    /** 获取加密后的密码 */
    public static String getEncryptedPassword(Context context) {
        return UserData.getEncryptedPassword(context);
    }


    /** 设置自动登录 */
    public static void setAutoLogin(Context context, boolean autoLogin) {
        LoginPreferences.setAutoLogin(context, autoLogin);
    }

    /** 获取自动登录 */
    public static boolean getAutoLogin(Context context) {
        return LoginPreferences.getAutoLogin(context);
    }

    /** 是否是快速注册方式注册的用户 */
    public static void setIsQuickRegister(Context context, boolean isQuickRegister) {
        LoginPreferences.setIsQuickRegister(context, isQuickRegister);
    }

    /** 是否是快速注册方式注册的用户 */
    public static boolean getIsQuickRegister(Context context) {
        return LoginPreferences.getIsQuickRegister(context);
    }

    /** 设置匿名用户id */
    public static void setAnonymousId(Context context, String anonymousId) {
        UserData.setAnonymousId(context, anonymousId);
    }

    /** 用户登出 */
    public static void loginOut(){
        //取消自动登陆
        setAutoLogin(AppContext.getContext(), false);
        // Drops the in-memory LoginBean, so the next UserInfoDP.getUserInfo call builds a fresh
        // empty bean instead of returning the logged-out user's data.
        UserInfoDP.clear();
        //清除密码
        setPassword(AppContext.getContext(), "");
    }
    
    /** 获取匿名用户id */
    public static String getAnonymousId(Context context) {
        return UserData.getAnonymousId(context);
    }

    /** 流量登录 */
    public static ResponseBean<LoginBean> loginByCmwap(Context context) {
        // Each login method builds a new LoginBiz from the given Context and returns its
        // ResponseBean directly, so the result comes back as a return value on the caller's
        // thread, not through a callback.
        return new LoginBiz(context).loginByCmwap();
    }

    /** 账号登录 */
    public static ResponseBean<LoginBean> loginByAccount(Context context, String account, String password) {
        return new LoginBiz(context).loginByAccount(account, password);
    }

    /** 自定义账号登录*/
    public static ResponseBean<LoginBean> loginByCustomAccount(Context context, String account, String password) {
        return new LoginBiz(context).loginByCustomAccount(account, password);
    }

    /** 短信登录 */
    public static ResponseBean<LoginBean> loginBySms(Context context) {
        return new LoginBiz(context).loginBySms();
    }
    
    /** 一键注册登录 */
    public static ResponseBean<LoginBean> loginByQuickRegister(Context context) {
        return new LoginBiz(context).loginByQuickRegister();
    }

    /** 短信直登登录*/
    public static ResponseBean<LoginBean> loginBySmsForWap(Context context) {
        return new LoginBiz(context).loginBySmsForWap();
    }

    /** 通过key登录 */
    public static ResponseBean<LoginBean> loginByKey(Context context, String account, String key) {
        return new LoginBiz(context).loginByKey(account, key);
    }

    /** 匿名登录 */
    public static ResponseBean<LoginBean> loginByVisitor(Context context) {
        // The anonymous id is read back from what setAnonymousId stored earlier, so it should be
        // set before a visitor login. If nothing was stored, UserData's value for an unset id is
        // passed on.
        return new LoginBiz(context).loginByVisitor(getAnonymousId(context));
    }

    /** 获取图片验证码 */
    public static ResponseBean<BaseBean> getImgCAPTCHA(Context context) {
        return new LoginBiz(context).getImageVerification();
    }
    /** 获取验证码 */
    public static ResponseBean<VertifyCodeInfoBean> getCAPTCHA(Context context, String phone, int type) {
        // phone and type are forwarded to LoginBiz without any check here.
        return new LoginBiz(context).getCAPTCHA(phone, type);
    }
    /** 检查验证码 */
    public static ResponseBean<BaseBean> checkCAPTCHA(Context context, String phone, String captcha){
        return new LoginBiz(context).checkCAPTCHA(phone, captcha);
    }
    /** 修改密码 */
    public static ResponseBean<BaseBean> changePassword(Context context, String phoneNumber, String oldPassword, String newPassword){
        return new LoginBiz(context).changePassword(phoneNumber, oldPassword, newPassword);
    }
    /** 注册 */
    public static ResponseBean<RegisterBean> register(Context context, String phone, String password, String captcha, String sessionId){
        // Nothing is validated here. checkPhoneNumber and the password checks above are separate
        // calls the caller has to make first if it wants them.
        return new LoginBiz(context).register(phone, password, captcha, sessionId);
    }
    /** 使用邮箱注册 */
    public static ResponseBean<TipsResponse> registerWithEmail(Context context, String email, String password){
        // Unlike phone registration, which returns a RegisterBean, email registration takes no
        // captcha or session id and returns a TipsResponse.
        return new LoginBiz(context).registerByEmail(email, password);
    }
    /** 找回密码 */
    public static ResponseBean<BaseBean> getBackPassword(Context context, String phone, String password,  String captcha, String sessionId){
        return new LoginBiz(context).getBackPassword(phone, password, captcha, sessionId);
    }
    /** 找回邮箱密码 */
    public static ResponseBean<BaseBean> getBackEmailPassword(Context context, String email, String password){
        return new LoginBiz(context).getBackEmailPassword(email, password);
    }

    /** 版本更新检测 **/
    public static void checkVersionUpdate(Context context) {
        // Unlike getVersion, this goes through UserData and returns nothing, so whatever the check
        // finds is handled inside UserData.
        UserData.checkVersionUpdate(context);
    }
    /** 版本升级 */
    public static ResponseBean<VersionBean> getVersion(Context context, String version){
        return new VersionBiz(context).checkVersion(version);
    }

    /** sdk升级检测 */
    public static ResponseBean<CheckAppBean> checkApp(Context context) {
        return new AppCheckBiz(context).checkApp();
    }
    /**
     * The email and password are passed to LoginBiz as given, and nothing is encrypted here.
     */
    public static ResponseBean<TipsResponse> resetEmailUpgrade(Context context, String email, String password) {
        return new LoginBiz(context).resetEmailUpgrade(email, password);
    }

    /**
     * All six values, including both the current and the new password, are forwarded to LoginBiz
     * in the same order with no checks or encryption here.
     */
    public static ResponseBean<MiguUpgradeInfo> upgradeMiGuByPhoneNumber(Context context, String phoneNumber, String email, String password,String newPassword, String validateCode, String sessionId) {
        return new LoginBiz(context).upgradeMiGuByPhoneNumber(phoneNumber, email, password,newPassword,validateCode,sessionId);
    }

    /** 查询流量券提示*/
    public static ResponseBean<TipsResponse> queryTrafficCouponTips(Context context, String phoneNumber) {
        return new LoginBiz(context).queryTrafficCouponTips(phoneNumber);
    }
}
