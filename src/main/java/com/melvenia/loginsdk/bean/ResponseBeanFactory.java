package com.melvenia.loginsdk.bean;

/**
 * 由服务端返回的BaseBean生成ResponseBean；结果为null时返回null
 */
public class ResponseBeanFactory {

    public static <T> ResponseBean<T> createResponseBean(BaseBean baseBean, T result) {
        if (baseBean != null)
            return new ResponseBean<T>(baseBean.resCode, baseBean.resMsg, result);
        else
            return null;
    }

    public static <T> ResponseBean<T> createResponseBean(BaseBean baseBean) {
        if (baseBean != null)
            return new ResponseBean<T>(baseBean.resCode, baseBean.resMsg, null);
        else
            return null;
    }
}
