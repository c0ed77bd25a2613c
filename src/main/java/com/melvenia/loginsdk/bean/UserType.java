package com.melvenia.loginsdk.bean;

/**
 * 登录账号的类型
 */
public enum UserType {
    NONE, MOBILE, EMAIL
}
