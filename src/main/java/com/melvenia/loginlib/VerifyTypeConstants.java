package com.melvenia.loginlib;

/**
 * 获取短信验证码的业务类型
 */
public class VerifyTypeConstants {

    /** 注册 */
    public static final int VERIFY_TYPE_REGISTER = 1;
    /** 重置密码 */
    public static final int VERIFY_TYPE_RESET_PWD = 2;
    /** 账号升级 */
    public static final int VERIFY_TYPE_ACCOUNT_UPGRADE = 3;
}
