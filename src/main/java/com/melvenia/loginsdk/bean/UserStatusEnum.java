package com.melvenia.loginsdk.bean;

/**
 * 用户登录状态
 */
public enum UserStatusEnum {
    None, Login, Anonymous
}
