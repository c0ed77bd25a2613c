package com.melvenia.loginsdk.bean;

/**
 * 注册结果，注册成功即为登录
 */
public class RegisterBean extends LoginBean {
}
