/*
 * Holds a login reply mapped from JSON by its Jackson property names, plus client-side state
 * (userType, userStatusEnum, loginType) that is set after parsing. The account-kind checks all
 * read accountType through getUserType. setUserName derives the separate userType field from the
 * format of the name. The payment helpers choose between the login name and the bound mobile,
 * depending on which one is present or valid.
 */
package com.melvenia.loginsdk.bean;

import android.text.TextUtils;

import com.melvenia.loginsdk.util.RegisterUtil;
import com.melvenia.loginsdk.util.Utils;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings("FieldCanBeLocal")
public class LoginBean extends BaseBean {

    public static final int MIGU_USER = 0;
    public static final int GROUP_USER = 1;
    public static final int USER_VIRTUAL = 14;

    @JsonProperty("error_type")
    public int errorType;

    /**
     * 手机号/登录账号
     */


    @JsonProperty("mobile_num")
    public String phoneNum = "";

    /**
     * 绑定手机号
     */

    @JsonProperty("binding_mobile")
    public String bindingMobile = "";


    /*上次登录加密密码*/
    @JsonProperty("encry_password")
    public String encryPassword = "";

    @JsonProperty("account")
    public String account = "";

    @JsonProperty("anonymous_id")
    public String AnonymousId = "";

    @JsonProperty("province_id")
    public String provinceId = "";

    @JsonProperty("province_name")
    public String provinceName = "";


    /**
     * cmwap 登录 ticket
     */
    @JsonProperty("ticket")
    public String ticket = "";
    /**
     * 错误码
     */
    @JsonProperty("error_code")
    public String errorCode = "";
    /**
     * 提示信息
     */
    @JsonProperty("show_info")
    public String showMsg = "";

    /*奖励提示*/
    @JsonProperty("award_hint")
    public String awardHint = "";
    /*积分提示*/
    @JsonProperty("jf_hint")
    public String jfHint = "";
    /*咪币提示*/
    @JsonProperty("mb_hint")
    public String mbHint = "";


    /**
     * Set by setUserName from the format of the name; it stays NONE when no name has been set or
     * the name is neither a phone number nor an email address.
     */
    public UserType userType = UserType.NONE;

    /**
     * LoginBiz sets this to Login, or Anonymous for visitors, once a request succeeds.
     */
    public UserStatusEnum userStatusEnum = UserStatusEnum.None;

    @JsonProperty("user_passwd")
    public String user_password = "";

    /**
     * 账号类型：0--普通手机用户	1--邮箱用户	14--虚拟用户
     */
    @JsonProperty("account_type")
    public int accountType = -1;

    /*高速通道返回，登录号码的解密uSessionID*/
    @JsonProperty("uSessionID")
    public String uSessionID = "";
    /**
     * 是否禁用移动账号登录，1为禁止，0为允许
     */
    @JsonProperty("disable_migu")
    public int disable_migu = -1;

    /*邮箱号*/
    @JsonProperty("email")
    public String email = "";

    public int loginType = -1;

    @JsonProperty("binding_rule")
    public String binding_rule = "";

    /**
     * Defaults to "1" (open) when the reply omits is_open_bind; isOpenBind treats any other text,
     * such as "0", as closed.
     */
    @JsonProperty("is_open_bind")
    private String openBindFlag = "1"; // 是否开放换绑功能 0 不开 1 开放


    /**
     * Besides success, error type 2 is the one case that ends the wap auto-login poll in LoginBiz.
     */
    public boolean isSsoError(){
        return errorType == 2;
    }

    /*设置完账号后，自动解析类型，电话或邮箱*/
    public void setUserName(String mobileNum){
        this.phoneNum = mobileNum;
        // The phone check runs first, so a string that passes both checks is typed MOBILE; one
        // that passes neither leaves userType at its previous value.
        if(Utils.checkPhoneNumber(mobileNum)){
            this.userType = UserType.MOBILE;
        }else if(Utils.checkEmailAddress(mobileNum)){
            this.userType = UserType.EMAIL;
        }
    }

    public int isMiGuDisable() {

        // Only 0 and 1 pass through; any other value gives -1, including the default -1 when the
        // reply lacks disable_migu.
        switch(disable_migu){
            case 0:
                return 0;
            case 1:
                return 1;

        }

        return -1;
    }

    /**
     * 是否是邮箱用户
     *
     * @return true 是 邮箱用户
     */
    public boolean isEmailUser(){
        // Reads accountType, not userType, so the answer comes from the server's account_type;
        // with the default -1, every kind check in this class is false.
        return getUserType() == USER_EMAIL;
    }

    public boolean isVirtualUser(){
        return getUserType() == USER_VIRTUAL;
    }

    /*邮箱未绑定手机*/
    public boolean isEmailUserWithOutBinding(){
        // True only for an email account whose binding_mobile is empty; an email user with a bound
        // phone gives false.
        return getUserType() == USER_EMAIL && !haveMobileBindinged();
    }

    public boolean isMobileUserWithOutBindingEmail(){
        return getUserType() == USER_PHONE && !haveEmailBindinged();
    }

    /*邮箱是否绑定了手机*/
    public boolean haveMobileBindinged() {
        return !TextUtils.isEmpty(bindingMobile);
    }

    /*用于支付走用什么号码支付*/
    public String getPayMobile(){
        // A phone-format name pays with itself and an email name pays with the bound mobile, which
        // may be empty; anything else gives an empty string.
        if(RegisterUtil.vaildPhoneNumber(phoneNum)){
            return phoneNum;
        }else if(RegisterUtil.vaildEmailAddress(phoneNum)){
            return bindingMobile;
        }
        return "";
    }

    public boolean haveEmailBindinged(){
        return !TextUtils.isEmpty(email);
    }

    public boolean isOpenBind() {
        return openBindFlag.equals("1");
    }

    public static final int USER_INVALID = -1;

    public static final int USER_PHONE = 0;//普通手机账户
    public static final int USER_EMAIL = 1;//邮箱账户

    public boolean isPhoneUser(){
        return getUserType() == USER_PHONE; //普通手机用户
    }


    /**
     * The value is compared against USER_PHONE (0), USER_EMAIL (1) and USER_VIRTUAL (14) by the
     * checks above.
     */
    public int getUserType(){
        return accountType;
    }

    /*获取当前登录用户，用于支付时的号码*/
    public String getPayAccount(){

        if(!TextUtils.isEmpty(bindingMobile)){
            return bindingMobile;
        }
        return phoneNum;
    }

    public boolean isUserLogin(){
        // Logged in means phoneNum is non-empty; the LoginBiz flows fill it through setUserName on
        // success.
        return !TextUtils.isEmpty(phoneNum);
    }
}
