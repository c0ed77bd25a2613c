package com.melvenia.loginlib;

import com.melvenia.loginsdk.bean.CheckAppBean;
import com.melvenia.loginsdk.bean.ResponseBean;

/**
 * 应用检查结果回调
 */
public interface ICheckCallBack {

    void response(ResponseBean<CheckAppBean> response);
}
