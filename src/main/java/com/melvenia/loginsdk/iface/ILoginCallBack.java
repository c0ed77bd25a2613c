package com.melvenia.loginsdk.iface;

import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;

/**
 * 登录、注册结果回调
 */
public interface ILoginCallBack {

    void response(LoginBean loginBean);

    void onRegisterResponse(RegisterBean registerBean);
}
