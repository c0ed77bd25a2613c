/*
 * Keeps the current user's LoginBean in one static field. getUserInfo creates an empty bean when
 * none is set, so callers such as PayManager never get null, and clear makes the next read start
 * from a new bean.
 */
package com.melvenia.loginsdk.sdk;

import com.melvenia.loginsdk.bean.LoginBean;

public class UserInfoDP {
    /**当前用户登录信息（登录成功时，获取重要存储信息）**/
    private static LoginBean userInfo = null;

    public static void setUserInfo(LoginBean loginBean) {
        userInfo = loginBean;
    }

    public static LoginBean getUserInfo() {
        if (null == userInfo) {
            userInfo = new LoginBean();
        }
        return userInfo;
    }

    public static void clear() {
        userInfo = null;
    }
}
