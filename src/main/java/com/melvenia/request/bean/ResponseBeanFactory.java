/*
 * Builds ResponseBean objects from a BaseBean, copying resCode into isSuccess and resMsg into
 * message.
 */
package com.melvenia.request.bean;

/**
 * 自处理的ResponseBean生产工厂
 */

public class ResponseBeanFactory {
    /**
     * Returns null when bean is null, so callers must check the result before reading isSuccess.
     */
    public static <T> ResponseBean<T> createResponseBean(BaseBean bean, T result) {
        ResponseBean<T> responseBean = null;
        if (bean != null) {
            responseBean = new ResponseBean<T>(bean.resCode, bean.resMsg, result);
        }
        return responseBean;
    }

    public static <T> ResponseBean<T> createResponseBean(BaseBean bean) {
        ResponseBean<T> responseBean = null;
        if (bean != null) {
            responseBean = new ResponseBean<T>(bean.resCode, bean.resMsg, null);
        }
        return responseBean;
    }

    /**
     * Unlike createResponseBean, this never returns null. With a null bean it gives a Fail bean
     * with an empty message, and the passed result is dropped.
     */
    public static <T> ResponseBean<T> getResponseBean(BaseBean bean, T result) {
        ResponseBean<T> responseBean = new ResponseBean<T>(ResponseBean.Fail, "", null);
        if (bean != null) {
            responseBean.isSuccess = bean.resCode;
            responseBean.message = bean.resMsg;
            responseBean.result = result;
        }
        return responseBean;
    }
}
